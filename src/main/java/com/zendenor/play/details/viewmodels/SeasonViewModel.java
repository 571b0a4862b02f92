/*
 * Supplies a details screen with season metadata and per-season episode lists as LiveData, and
 * every read is passed straight through to a SeasonRepository. The nested Factory gets that
 * repository from SeasonRepository.getInstance, using the application's database, its database
 * helper and the ttl. It then hands the repository to each view model it creates, and the view
 * model keeps only the repository.
 */
package com.zendenor.play.details.viewmodels;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zendenor.play.BaseApplication;
import com.zendenor.play.details.db.entity.SeasonEntity;
import com.zendenor.play.details.db.entity.VideoEntity;
import com.zendenor.play.details.repository.SeasonRepository;

import java.util.List;

public class SeasonViewModel extends AndroidViewModel {
    private final SeasonRepository repository;
    private LiveData<List<VideoEntity>> episodes;

    public SeasonViewModel(BaseApplication application, SeasonRepository repository, List<String> uids, int ttl) {
        super(application);
        this.repository = repository;
    }

    /**
     * Each call goes to the repository again instead of returning a stored LiveData.
     */
    public LiveData<List<SeasonEntity>> getSeasons(List<String> uids) {
        return repository.loadSeasonMetadata(uids);
    }

    /**
     * Stores the latest episodes LiveData in the field, replacing whatever an earlier season uid
     * produced.
     */
    public LiveData<List<VideoEntity>> getEpisodes(String season_uid) {
        episodes = repository.loadEpisodes(season_uid);
        return episodes;
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final BaseApplication application;
        private final SeasonRepository repository;
        private final List<String> uids;
        private final int ttl;

        public Factory(BaseApplication application, List<String> uids, int ttl) {
            this.application = application;
            this.uids = uids;
            this.ttl = ttl;
            this.repository = SeasonRepository.getInstance(application.getAppDatabase(),
                    application.getDbHelper().get(), ttl);
        }

        /**
         * Ignores modelClass and always builds a SeasonViewModel, cast to T.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new SeasonViewModel(application, repository, uids, ttl);
        }
    }
}
