/*
 * Builds the paged source for one tag's clips. Each source that create returns fetches through the
 * REST service on the first page only and posts loading, loaded or failed to a single LiveData.
 * Observers therefore see the state of whichever source is loading now.
 */
package com.syrabex.play.detail.more_details.behind_the_scenes.data;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.detail.more_details.behind_the_scenes.BehindTheScenesResponse;
import com.syrabex.play.rest.model.content.Elements;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.utils.DataSourceHolder;
import com.syrabex.play.utils.MediaSortResult;

import java.util.concurrent.ExecutorService;

/**
 * The behind-the-scenes clips of a title: the media listing filtered by the tag its clips carry
 * (mediaId here is that tag, e.g. "bts-media-101"). The clips come in one answer (the call takes
 * no limit or offset), so the list has no page after the first.
 */
public class BehindTheScenesDataSource extends DataSource.Factory<Integer, MediaModel> {

    /**
     * The same path goes to the holder and to the REST call.
     */
    private static final String PATH = "media/videos";

    /**
     * Shared by every source create returns; postValue lets the state be set from the background
     * thread a fetch runs on.
     */
    private final MutableLiveData<NetworkState> networkState = new MutableLiveData<>();
    private final String mediaId;

    /** The clips load on the paged list's fetch executor, so executorService is not kept. */
    public BehindTheScenesDataSource(String mediaId, ExecutorService executorService) {
        this.mediaId = mediaId;
    }

    public LiveData<NetworkState> getNetworkState() {
        return networkState;
    }

    @NonNull
    @Override
    public DataSource<Integer, MediaModel> create() {
        return new DataSourceHolder(PATH) {
            @Override
            protected void fetch(int limit, int offset, final ServiceCallback<Elements> page) {
                // Any later page gets an empty response without a request, which ends the list
                // after the first answer.
                if (offset > 0) {
                    page.onSuccess(new BehindTheScenesResponse());
                    return;
                }
                // Loading is posted before the call, so the failure message hides while a retry
                // runs.
                networkState.postValue(new NetworkState(MediaSortResult.loading()));
                RestServiceFactory.getInstance().getBehindTheScenes(PATH, limit, offset, mediaId, new ServiceCallback<BehindTheScenesResponse>() {
                    @Override
                    public void onSuccess(BehindTheScenesResponse clips) {
                        // The count is the number of clips returned, e.g. four clips post
                        // loaded(4).
                        networkState.postValue(new NetworkState(MediaSortResult.loaded(clips.getMedia().size())));
                        page.onSuccess(clips);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // The failure carries the throwable's message, which may be null, and the
                        // failure is still passed on to the page.
                        networkState.postValue(new NetworkState(MediaSortResult.failed(throwable.getMessage())));
                        page.onFailure(throwable);
                    }
                });
            }
        };
    }
}
