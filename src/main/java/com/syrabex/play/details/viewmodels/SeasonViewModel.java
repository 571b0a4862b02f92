/*
 * Gives season screens LiveData for season metadata and for episode lists, both read through a
 * shared SeasonRepository. The nested Factory resolves that repository once from the application's
 * database and database executor. It then hands the same repository to every SeasonViewModel it
 * creates.
 */
package com.syrabex.play.details.viewmodels;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.annotation.NonNull;

import com.syrabex.play.BaseApplication;
import com.syrabex.play.details.db.entity.SeasonEntity;
import com.syrabex.play.details.db.entity.VideoEntity;
import com.syrabex.play.details.repository.SeasonRepository;

import java.util.List;

public class SeasonViewModel extends AndroidViewModel {
    private final SeasonRepository repository;
    private LiveData<List<VideoEntity>> episodes;

    public SeasonViewModel(@NonNull BaseApplication application, SeasonRepository repository, List<String> uids, int ttl) {
        super(application);
        this.repository = repository;
    }

    /**
     * Takes the uids on each call and returns whatever LiveData the repository builds for them.
     */
    public LiveData<List<SeasonEntity>> getSeasons(List<String> uids) {
        return repository.loadSeasonMetadata(uids);
    }

    public LiveData<List<VideoEntity>> getEpisodes(String id) {
        // Each call replaces the stored LiveData, so the field holds only the list for the last id
        // requested.
        episodes = repository.loadEpisodes(id);
        return episodes;
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        @NonNull
        private final BaseApplication application;

        private final SeasonRepository repository;
        private final List<String> uids;
        private final int ttl;

        public Factory(@NonNull BaseApplication application, List<String> uids, int ttl) {
            this.application = application;
            this.uids = uids;
            this.ttl = ttl;
            this.repository = SeasonRepository.getInstance(application.getDatabase(), application.getDbHelper().getExecutor(), ttl);
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // The cast is unchecked: a SeasonViewModel is returned whatever modelClass is
            // requested.
            return (T) new SeasonViewModel(application, repository, uids, ttl);
        }
    }
}
