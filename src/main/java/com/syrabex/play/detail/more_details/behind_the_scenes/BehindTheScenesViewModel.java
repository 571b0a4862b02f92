/*
 * Builds a paged list of behind-the-scenes media for mediaId and exposes it with the data source's
 * network state. initialize must run after mediaId is set, and the two getters return null until
 * it has run. Each call creates a new data source and replaces both LiveData objects, so observers
 * must subscribe again after a re-initialize. Loading runs on a fixed pool owned by this view
 * model, and the pool is shut down when the view model is cleared.
 */
package com.syrabex.play.detail.more_details.behind_the_scenes;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.annotation.NonNull;

import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.detail.more_details.behind_the_scenes.data.BehindTheScenesDataSource;
import com.syrabex.play.detail.more_details.behind_the_scenes.data.NetworkState;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BehindTheScenesViewModel extends AndroidViewModel {

    private static final int THREAD_COUNT = 5;
    private static final int PAGE_SIZE = 10;
    /**
     * The first load asks for 20 items and later pages for 10 each.
     */
    private static final int INITIAL_LOAD_SIZE = PAGE_SIZE * 2;

    String mediaId;

    private LiveData<PagedList<MediaModel>> pagedList;
    private LiveData<NetworkState> networkState;
    private ExecutorService executorService;

    public BehindTheScenesViewModel(@NonNull Application application) {
        super(application);
    }

    public void initialize() {
        // The first call builds a pool of five threads for the data source; calling initialize
        // again reuses that pool, which is shut down when the view model is cleared.
        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(THREAD_COUNT);
        }
        BehindTheScenesDataSource dataSource = new BehindTheScenesDataSource(mediaId, executorService);
        networkState = dataSource.getNetworkState();

        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(INITIAL_LOAD_SIZE)
                .setPageSize(PAGE_SIZE).build();

        pagedList = new LivePagedListBuilder<>(dataSource, config).build();
    }

    public LiveData<PagedList<MediaModel>> getPagedList() {
        return pagedList;
    }

    public LiveData<NetworkState> getNetworkState() {
        return networkState;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (executorService != null) {
            // shutdown lets queued loads finish but rejects any new ones.
            executorService.shutdown();
        }
    }
}
