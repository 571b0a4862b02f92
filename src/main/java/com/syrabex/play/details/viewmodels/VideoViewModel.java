/*
 * Exposes a video as LiveData through the process-wide VideoRepository, which the nested Factory
 * obtains from the application's database and database executor. Unlike the trailer view model,
 * nothing loads at construction; the caller passes the uid each time it asks.
 */
package com.syrabex.play.details.viewmodels;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.annotation.NonNull;

import com.syrabex.play.BaseApplication;
import com.syrabex.play.details.db.entity.VideoEntity;
import com.syrabex.play.details.repository.VideoRepository;

public class VideoViewModel extends AndroidViewModel {
    private final VideoRepository repository;
    private String uid;
    private int ttl;
    private LiveData<VideoEntity> video;

    public VideoViewModel(@NonNull BaseApplication application, VideoRepository repository, String uid, int ttl) {
        super(application);
        this.repository = repository;
        this.uid = uid;
        this.ttl = ttl;
    }

    public LiveData<VideoEntity> getVideo(String uid) {
        // Each call queues a new freshness check, and possibly a network fetch, in the repository
        // before returning its LiveData.
        return repository.loadVideo(uid);
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        @NonNull
        private final BaseApplication application;

        private final VideoRepository repository;
        private final String uid;
        private final int ttl;

        public Factory(@NonNull BaseApplication application, String uid, int ttl) {
            this.application = application;
            this.uid = uid;
            this.ttl = ttl;
            // VideoRepository keeps its first instance, so this ttl matters only when none exists
            // yet.
            this.repository = VideoRepository.getInstance(application.getDatabase(), application.getDbHelper().getExecutor(), ttl);
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new VideoViewModel(application, repository, uid, ttl);
        }
    }
}
