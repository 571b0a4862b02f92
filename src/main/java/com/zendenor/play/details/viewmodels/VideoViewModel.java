/*
 * Exposes a video's details as LiveData by delegating to a VideoRepository. The nested Factory
 * obtains that repository from VideoRepository.getInstance with the application's database,
 * database helper and ttl, then passes it to each VideoViewModel it creates.
 */
package com.zendenor.play.details.viewmodels;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zendenor.play.BaseApplication;
import com.zendenor.play.details.db.entity.VideoEntity;
import com.zendenor.play.details.repository.VideoRepository;

public class VideoViewModel extends AndroidViewModel {
    private final VideoRepository repository;
    private LiveData<VideoEntity> video;
    private String uid;
    private int ttl;

    public VideoViewModel(BaseApplication application, VideoRepository repository, String uid, int ttl) {
        super(application);
        this.repository = repository;
        this.uid = uid;
        this.ttl = ttl;
    }

    /**
     * Goes to the repository with the given uid on every call instead of returning the stored
     * video field.
     */
    public LiveData<VideoEntity> getVideo(String uid) {
        return repository.loadVideo(uid);
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final BaseApplication application;
        private final VideoRepository repository;
        private final String uid;
        private final int ttl;

        public Factory(BaseApplication application, String uid, int ttl) {
            this.application = application;
            this.uid = uid;
            this.ttl = ttl;
            this.repository = VideoRepository.getInstance(application.getAppDatabase(),
                    application.getDbHelper().get(), ttl);
        }

        /**
         * Ignores modelClass and always builds a VideoViewModel from the factory's repository, uid
         * and ttl, cast to T.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new VideoViewModel(application, repository, uid, ttl);
        }
    }
}
