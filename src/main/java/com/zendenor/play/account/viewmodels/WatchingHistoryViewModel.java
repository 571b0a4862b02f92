/*
 * Android ViewModel that gives the watching-history screen its paged list and a continue-watch
 * signal, and leaves the data work to the shared repository. initialize() starts the network
 * refresh, and getList() returns the locally stored pages. The repository posts true to
 * updateContinueWatch after each fetched page is stored. The nested Factory holds the constructor
 * arguments and the repository so ViewModelProvider can build the view model with them.
 */
package com.zendenor.play.account.viewmodels;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;

import com.zendenor.play.BaseApplication;
import com.zendenor.play.account.repository.WatchingHistoryRepository;
import com.zendenor.play.catalog.common.ListMediaEntity;

public class WatchingHistoryViewModel extends AndroidViewModel {
    private final WatchingHistoryRepository repository;
    private LiveData<PagedList<ListMediaEntity>> history;
    /**
     * The same object is passed to every repository.initialize call, so one observer of
     * getUpdateContinueWatch sees every refresh.
     */
    private MutableLiveData<Boolean> updateContinueWatch = new MutableLiveData();

    /**
     * Only application and repository are kept; the list and profile ids come in through each
     * method call.
     */
    public WatchingHistoryViewModel (BaseApplication application,WatchingHistoryRepository repo,
                                     int pgsize, int list_id, String profile_id, int ttl) {
        super(application);

        repository = repo;
    }

    public void clearAll(String profile_id) {repository.clearAll(profile_id); }

    /**
     * Each call replaces history with a new LiveData, so callers must observe the returned object
     * rather than an earlier one.
     */
    public LiveData<PagedList<ListMediaEntity>> getList(int list_id, String profile_id) {
        history = repository.loadWatchingHistory(list_id, profile_id);
        return history;
    }

    public MutableLiveData<Boolean> getUpdateContinueWatch() {
        return updateContinueWatch;
    }

    public void initialize(int list_id, String profile_id) {
        repository.initialize(list_id, profile_id, updateContinueWatch);
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private WatchingHistoryRepository repository;
        private final BaseApplication application;
        private final int pageSize;
        private final int list_id;
        private final String profile_id;
        private final int ttl;

        public Factory(BaseApplication application, int pgsize, int list_id, String profile_id, int ttl) {
            this.application = application;
            this.pageSize = pgsize;
            this.list_id = list_id;
            this.profile_id = profile_id;
            this.ttl = ttl;
            // getInstance returns the existing repository once one exists, so pgsize and the
            // executor here take effect only for the first factory built.
            this.repository = WatchingHistoryRepository.getInstance(
                    application.getAppDatabase(),
                    application.getDbHelper().getExecutor(),
                    pgsize,
                    ttl
            );
        }

        @androidx.annotation.NonNull
        @Override
        public <T extends ViewModel> T create(@androidx.annotation.NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new WatchingHistoryViewModel(application,
                repository, pageSize, list_id, profile_id, ttl);
        }
    }
}
