/*
 * Builds a paged list of user reviews for contentId, plus a network-state stream that follows
 * whichever review data source the factory currently holds. setupReviews must run after contentId
 * is set and before either getter is observed, because both getters return null until then. Every
 * call builds a new factory and replaces both LiveData fields, so observers of the earlier
 * instances get no further updates. The thread pool outlives repeated setups and is shut down in
 * onCleared.
 */
package com.syrabex.play.detail.reviews;

import android.app.Application;
import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.annotation.NonNull;

import com.zendenor.play.detail.reviews.model.UserReviewModel;
import com.syrabex.play.utils.MediaSortResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UserReviewViewModel extends AndroidViewModel {
    /**
     * Serves as both the page size and the initial load hint, so the first load fetches 10
     * reviews, the same as each later page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Read only when setupReviews builds the factory, so changing it later has no effect until
     * setupReviews runs again.
     */
    int contentId;
    private LiveData<PagedList<UserReviewModel>> pagedReviews;
    private LiveData<MediaSortResult> networkState;
    private ExecutorService executorService;

    public UserReviewViewModel(@NonNull Application application) {
        super(application);
    }

    void setupReviews() {
        // One five-thread pool is shared by every call and shut down when the view model is cleared.
        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(5);
        }
        ReviewDataSourceFactory factory = new ReviewDataSourceFactory(contentId, executorService);
        MutableLiveData<ReviewDataSource> itemLiveData = factory.getSourceLiveData();
        // Placeholders are off, so the list only grows as pages arrive and never holds null
        // entries for rows not yet loaded.
        PagedList.Config config = (new PagedList.Config.Builder())
                .setPageSize(PAGE_SIZE)
                .setInitialLoadSizeHint(PAGE_SIZE)
                .setEnablePlaceholders(false)
                .build();
        // Follow the network state of whichever data source is current
        networkState = Transformations.switchMap(itemLiveData,
                new Function<ReviewDataSource, LiveData<MediaSortResult>>() {
                    @Override
                    public LiveData<MediaSortResult> apply(ReviewDataSource input) {
                        return input.getNetworkState();
                    }
                });
        // The builder gets its data sources from the same factory whose source LiveData drives
        // networkState above.
        pagedReviews = (new LivePagedListBuilder<>(factory, config))
                .build();
    }

    public LiveData<PagedList<UserReviewModel>> getPagedReviews() {
        return pagedReviews;
    }

    public LiveData<MediaSortResult> getNetworkState() {
        return networkState;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (executorService != null) {
            executorService.shutdown();
        }
    }
}
