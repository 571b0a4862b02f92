/*
 * Holds the trailer for one uid and href as LiveData fetched from a TrailerRepository. The nested
 * Factory gets the repository from TrailerRepository.getInstance with the application's database,
 * database helper and ttl. It then creates a TrailerViewModel from that repository and its stored
 * uid, href and ttl.
 */
package com.zendenor.play.details.viewmodels;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zendenor.play.BaseApplication;
import com.zendenor.play.details.db.entity.TrailerEntity;
import com.zendenor.play.details.repository.TrailerRepository;

public class TrailerViewModel extends AndroidViewModel {
    private final TrailerRepository repository;
    private LiveData<TrailerEntity> trailer;
    private String uid;
    private String href;
    private int ttl;

    public TrailerViewModel(BaseApplication application, TrailerRepository repository, String uid, String
            href, int ttl) {
        super(application);
        this.repository = repository;
        this.uid = uid;
        this.href = href;
        this.ttl = ttl;
        // Unlike the other details view models, this one requests its data once here. Every later
        // getTrailer call returns this same LiveData for the uid and href fixed at construction.
        trailer = repository.loadTrailer(uid, href);
    }

    public LiveData<TrailerEntity> getTrailer() {
        return trailer;
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final BaseApplication application;
        private final TrailerRepository repository;
        private final String uid;
        private final String href;
        private final int ttl;

        public Factory(BaseApplication application, String uid, String href, int ttl) {
            this.application = application;
            this.uid = uid;
            this.href = href;
            this.ttl = ttl;
            this.repository = TrailerRepository.getInstance(application.getAppDatabase(),
                    application.getDbHelper().get(), ttl);
        }

        /**
         * Ignores modelClass and always builds a TrailerViewModel from the factory's repository,
         * uid, href and ttl, cast to T.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new TrailerViewModel(application, repository, uid, href, ttl);
        }
    }
}
