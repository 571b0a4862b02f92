/*
 * Gives a details screen the metadata of a series as LiveData by delegating to a SeriesRepository.
 * The nested Factory fetches that repository once, when the factory itself is built, from
 * SeriesRepository.getInstance with the application's database, its database helper and the ttl.
 * It then passes the repository, uid and ttl to every SeriesViewModel it creates.
 */
package com.zendenor.play.details.viewmodels;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zendenor.play.BaseApplication;
import com.zendenor.play.catalog.db.entity.MediaEntity;
import com.zendenor.play.details.db.entity.SeriesEntity;
import com.zendenor.play.details.repository.SeriesRepository;

import java.util.List;

public class SeriesViewModel extends AndroidViewModel {
    private final SeriesRepository repository;
    private LiveData<SeriesEntity> series;
    private String uid;
    private int ttl;
    private LiveData<List<MediaEntity>> episodesMetadata;

    public SeriesViewModel(BaseApplication application, SeriesRepository repository, String uid, int ttl) {
        super(application);
        this.repository = repository;
        this.uid = uid;
        this.ttl = ttl;
    }

    /**
     * Queries the repository with the uid argument, not the one kept by the constructor, and asks
     * again on every call.
     */
    public LiveData<SeriesEntity> getSeries(String uid) {
        return repository.loadSeries(uid);
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final BaseApplication application;
        private final SeriesRepository repository;
        private final String uid;
        private final int ttl;

        public Factory(BaseApplication application, String uid, int ttl) {
            this.application = application;
            this.uid = uid;
            this.ttl = ttl;
            this.repository = SeriesRepository.getInstance(application.getAppDatabase(),
                    application.getDbHelper().get(), ttl);
        }

        /**
         * Ignores modelClass and always returns a SeriesViewModel cast to T.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new SeriesViewModel(application, repository, uid, ttl);
        }
    }
}
