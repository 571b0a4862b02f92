/*
 * Exposes a series as LiveData by delegating to a SeriesRepository obtained once in the nested
 * Factory from the application's database and database executor. Every SeriesViewModel created by
 * one Factory shares that repository and receives the Factory's uid and ttl.
 */
package com.syrabex.play.details.viewmodels;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.annotation.NonNull;

import com.syrabex.play.BaseApplication;
import com.syrabex.play.catalog.db.entity.MediaEntity;
import com.syrabex.play.details.db.entity.SeriesEntity;
import com.syrabex.play.details.repository.SeriesRepository;

import java.util.List;

public class SeriesViewModel extends AndroidViewModel {
    private final SeriesRepository repository;
    private String uid;
    private int ttl;
    private LiveData<SeriesEntity> series;
    private LiveData<List<MediaEntity>> episodesMetadata;

    public SeriesViewModel(@NonNull BaseApplication application, SeriesRepository repository, String uid, int ttl) {
        super(application);
        this.repository = repository;
        this.uid = uid;
        this.ttl = ttl;
    }

    public LiveData<SeriesEntity> getSeries(String uid) {
        // The uid argument, not the stored field, selects the series, and each call asks the
        // repository again for its LiveData.
        return repository.loadSeries(uid);
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        @NonNull
        private final BaseApplication application;

        private final SeriesRepository repository;
        private final String uid;
        private final int ttl;

        public Factory(@NonNull BaseApplication application, String uid, int ttl) {
            this.application = application;
            this.uid = uid;
            this.ttl = ttl;
            // Resolved once per Factory, so all view models it creates use the same repository.
            this.repository = SeriesRepository.getInstance(application.getDatabase(), application.getDbHelper().getExecutor(), ttl);
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // The cast is unchecked: a SeriesViewModel is returned for any requested modelClass.
            return (T) new SeriesViewModel(application, repository, uid, ttl);
        }
    }
}
