/*
 * ViewModel for the watching history screen that forwards its calls to the shared
 * WatchingHistoryRepository. Its Factory gets that repository with the application's disk executor
 * and hands it to each new ViewModel. getList() returns the Room-backed paged list. initialize()
 * starts the network sync, and clearAll() deletes a profile's rows.
 */
package com.syrabex.play.account.viewmodels;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.annotation.NonNull;

import com.syrabex.play.BaseApplication;
import com.syrabex.play.account.repository.WatchingHistoryRepository;
import com.syrabex.play.catalog.common.ListMediaEntity;

public class WatchingHistoryViewModel extends AndroidViewModel {
    private final WatchingHistoryRepository repository;
    private LiveData<PagedList<ListMediaEntity>> history;

    /**
     * Only the application and repository are kept; the page size, list id, profile id and ttl are
     * not stored.
     */
    public WatchingHistoryViewModel(@NonNull BaseApplication application,
                                    WatchingHistoryRepository repository,
                                    int pageSize,
                                    int list_id1,
                                    String profileId,
                                    int ttl) {
        super(application);
        this.repository = repository;
    }

    /**
     * Each call builds a new LiveData and replaces the one held in history, so observers of an
     * earlier result keep the old stream.
     */
    public LiveData<PagedList<ListMediaEntity>> getList(int list_id, String profileId) {
        history = repository.loadWatchingHistory(list_id, profileId);
        return history;
    }

    public void initialize(int list_id, String profileId) {
        repository.initialize(list_id, profileId);
    }

    public void clearAll(String profileId) {
        repository.clearAll(profileId);
    }

    /**
     * Builds the ViewModel with constructor arguments that the default factory cannot supply.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final WatchingHistoryRepository repository;
        private final int pageSize;
        @NonNull
        private final BaseApplication application;
        private final int list_id;
        private final String profile_id;
        private final int ttl;

        public Factory(@NonNull BaseApplication application, final int pageSize, int list_id, String profile_id, int ttl) {
            this.application = application;
            this.pageSize = pageSize;
            this.list_id = list_id;
            this.profile_id = profile_id;
            this.ttl = ttl;

            // getInstance() returns the existing singleton if there is one, so the pageSize and
            // executor of the first Factory created are the ones used.
            this.repository = WatchingHistoryRepository.getInstance(application.getDatabase(), application.getDbHelper().diskIO(),
                    pageSize, ttl);
        }

        @SuppressWarnings("unchecked")
        @Override
        public @NonNull
        <T extends ViewModel> T create(Class<T> modelClass) {
            // The unchecked cast returns a WatchingHistoryViewModel whatever modelClass is asked
            // for.
            return (T) new WatchingHistoryViewModel(application, repository, pageSize, list_id, profile_id, ttl);
        }
    }
}
