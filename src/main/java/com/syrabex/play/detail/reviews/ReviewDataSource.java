/*
 * Serves one title's reviews to a PagedList from memory. loadInitial fetches the whole list once,
 * keeps it in reviews, and answers with the first page and the total count; loadRange later slices
 * further pages from that kept list. networkState reports loading, then either loaded with the
 * count or failed with the message.
 */
package com.syrabex.play.detail.reviews;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PositionalDataSource;

import com.syrabex.play.utils.MediaSortResult;
import com.zendenor.play.detail.reviews.UserReviewsController;
import com.zendenor.play.detail.reviews.model.UserReviewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user reviews of one title (contentId) in pages: the reviews come in one answer from
 * UserReviewsController (the app data file), and the list hands them out a page at a time.
 */
public class ReviewDataSource extends PositionalDataSource<UserReviewModel> {

    private final MutableLiveData<MediaSortResult> networkState = new MutableLiveData<>();
    private final int contentId;
    private List<UserReviewModel> reviews = new ArrayList<>();

    ReviewDataSource(int contentId) {
        this.contentId = contentId;
    }

    public LiveData<MediaSortResult> getNetworkState() {
        return networkState;
    }

    @Override
    public void loadInitial(@NonNull final LoadInitialParams params, @NonNull final LoadInitialCallback<UserReviewModel> callback) {
        networkState.postValue(MediaSortResult.loading());
        UserReviewsController.getInstance().loadUserReviews(contentId, new UserReviewsController.IUserControllerCallback() {
            @Override
            public void onUserReviewSuccess(List<UserReviewModel> userReviewResponse) {
                reviews = userReviewResponse != null ? userReviewResponse : new ArrayList<>();
                networkState.postValue(MediaSortResult.loaded(reviews.size()));
                // Position 0 and the full count tell the list how many reviews exist in total. For
                // example, 25 reviews and a requested size of 10 give items 0 to 9 with a total of
                // 25.
                callback.onResult(page(0, params.requestedLoadSize), 0, reviews.size());
            }

            @Override
            public void onUserReviewFailed(int code, String msg) {
                networkState.postValue(MediaSortResult.failed(msg));
                // A failed load ends the list empty: a total of 0 means loadRange is never asked
                // for more.
                callback.onResult(new ArrayList<>(), 0, 0);
            }
        });
    }

    @Override
    public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<UserReviewModel> callback) {
        // Depends on reviews filled by loadInitial; until that has succeeded the kept list is
        // empty and every range comes back empty.
        callback.onResult(page(params.startPosition, params.loadSize));
    }

    /**
     * Clamps both bounds to the list size: with 25 reviews, start 20 and size 10 give items 20 to
     * 24, and start 30 gives an empty page. The copy keeps each page apart from the kept list.
     */
    private List<UserReviewModel> page(int start, int size) {
        return new ArrayList<>(reviews.subList(Math.min(start, reviews.size()), Math.min(start + size, reviews.size())));
    }
}
