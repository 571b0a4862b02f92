/*
 * Holds one trailer's LiveData for a screen, built from a uid and href fixed when the Factory is
 * made. The Factory takes the process-wide TrailerRepository. The view model starts the load in
 * its constructor, so the cache check and any fetch run once per view model instance rather than
 * once per observer.
 */
package com.syrabex.play.details.viewmodels;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.annotation.NonNull;

import com.syrabex.play.BaseApplication;
import com.syrabex.play.details.db.entity.TrailerEntity;
import com.syrabex.play.details.repository.TrailerRepository;

public class TrailerViewModel extends AndroidViewModel {
    private final TrailerRepository repository;
    private String uid;
    private String href;
    private int ttl;

    private LiveData<TrailerEntity> trailer;

    public TrailerViewModel(@NonNull BaseApplication application, TrailerRepository repository, String uid, String href, int ttl) {
        super(application);
        this.repository = repository;
        this.uid = uid;
        this.href = href;
        this.ttl = ttl;

        // Loading here rather than in getTrailer means repeated getTrailer calls return the same
        // LiveData without queuing more refreshes.
        this.trailer = repository.loadTrailer(uid, href);
    }

    public LiveData<TrailerEntity> getTrailer() {
        return trailer;
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        @NonNull
        private final BaseApplication application;

        private final TrailerRepository repository;
        private final String uid;
        private final String href;
        private final int ttl;

        public Factory(@NonNull BaseApplication application, String uid, String href, int ttl) {
            this.application = application;
            this.uid = uid;
            this.href = href;
            this.ttl = ttl;
            // Because TrailerRepository keeps its first instance, this ttl only applies if no
            // repository was created before.
            this.repository = TrailerRepository.getInstance(application.getDatabase(), application.getDbHelper().getExecutor(), ttl);
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new TrailerViewModel(application, repository, uid, href, ttl);
        }
    }
}
