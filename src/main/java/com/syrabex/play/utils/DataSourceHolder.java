/*
 * Feeds a paged list from one href by offset. loadInitial starts at start, using either the fixed
 * first size or the list's requested size, and each later page uses the previous page's end as its
 * key. Both go through load, which posts a loading state, calls fetch, then posts loaded or failed
 * before handing the items to the paging callback. Subclasses can override fetch to change the
 * request and onPage to see each page with its offset. The network state is set with postValue, so
 * observers see only the latest state.
 */
package com.syrabex.play.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.rest.model.content.Elements;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the media behind an href (limit/offset; the key of a page is its offset), and the state
 * of the last load. A page holds the answer's episodes, or its media when it has no episodes; the
 * list ends when the answer's count is reached or a page comes back empty.
 */
public class DataSourceHolder extends PageKeyedDataSource<Integer, MediaModel> {

    private final MutableLiveData<MediaSortResult> networkState = new MutableLiveData<>();
    private final String href;
    private final int start;
    private final int firstLoadSize;

    public DataSourceHolder(String href) {
        this(href, 0, 0);
    }

    /** A source whose first page starts at start and holds firstLoadSize items (0: as the list asks). */
    protected DataSourceHolder(String href, int start, int firstLoadSize) {
        this.href = href;
        this.start = start;
        this.firstLoadSize = firstLoadSize;
    }

    public LiveData<MediaSortResult> getNetworkState() {
        return networkState;
    }

    /** Asks for the page of limit items from offset; the answer goes to page. */
    protected void fetch(int limit, int offset, ServiceCallback<Elements> page) {
        RestServiceFactory.getInstance().getPaginatedElements(href, limit, offset, page);
    }

    /** Hears of each page that came in, with the offset it starts at. */
    protected void onPage(int offset, List<MediaModel> page) {
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull final LoadInitialCallback<Integer, MediaModel> callback) {
        // No previous key is given, so the list never asks for pages before the first one.
        load(start, firstLoadSize > 0 ? firstLoadSize : params.requestedLoadSize, (items, next) -> callback.onResult(items, null, next));
    }

    /**
     * Left empty: because loadInitial gives a null previous key, the paging library does not call
     * this.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, MediaModel> callback) {
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull final LoadCallback<Integer, MediaModel> callback) {
        // params.key is the end offset handed out by the previous page.
        load(params.key, params.requestedLoadSize, callback::onResult);
    }

    private interface PageResult {
        void deliver(List<MediaModel> items, Integer nextKey);
    }

    private void load(final int offset, int limit, final PageResult result) {
        // postValue is used instead of setValue because paging loads can run off the main thread.
        networkState.postValue(MediaSortResult.loading());
        fetch(limit, offset, new ServiceCallback<Elements>() {
            @Override
            public void onSuccess(Elements elements) {
                // Episodes win when they are present and non-empty. A missing media list becomes
                // an empty page rather than null.
                List<MediaModel> items = elements.getEpisodes() != null && !elements.getEpisodes().isEmpty()
                        ? elements.getEpisodes() : elements.getMedia();
                if (items == null) {
                    items = new ArrayList<>();
                }
                onPage(offset, items);
                // For example, offset 20 with 10 items gives end 30. The next key is 30 when count
                // is above 30; otherwise it is null, which ends the list. An empty page also ends
                // the list, even when count says more items exist.
                int end = offset + items.size();
                networkState.postValue(MediaSortResult.loaded(items.size()));
                result.deliver(items, !items.isEmpty() && end < elements.getCount() ? end : null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                networkState.postValue(MediaSortResult.failed(throwable.getMessage()));
                // A failed page is delivered as empty with no next key, which ends the list. The
                // failure shows only through the network state.
                result.deliver(new ArrayList<>(), null);
            }
        });
    }
}
