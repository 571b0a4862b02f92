/*
 * Paging calls create for each new source, for example after an invalidation. Every source made
 * here is for the same contentId and is posted to sourceLiveData, so observers can always reach
 * the current source's network state.
 */
package com.syrabex.play.detail.reviews;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.zendenor.play.detail.reviews.model.UserReviewModel;

import java.util.concurrent.ExecutorService;

/**
 * Makes the review source of one title; each source made is published through getSourceLiveData.
 */
public class ReviewDataSourceFactory extends DataSource.Factory<Integer, UserReviewModel> {

    private final MutableLiveData<ReviewDataSource> sourceLiveData = new MutableLiveData<>();
    private final int contentId;

    /** The reviews load on the paged list's fetch executor, so executorService is not kept. */
    public ReviewDataSourceFactory(int contentId, ExecutorService executorService) {
        this.contentId = contentId;
    }

    @NonNull
    @Override
    public DataSource<Integer, UserReviewModel> create() {
        ReviewDataSource source = new ReviewDataSource(contentId);
        // Uses postValue rather than setValue because create may be called off the main thread.
        sourceLiveData.postValue(source);
        return source;
    }

    public MutableLiveData<ReviewDataSource> getSourceLiveData() {
        return sourceLiveData;
    }
}
