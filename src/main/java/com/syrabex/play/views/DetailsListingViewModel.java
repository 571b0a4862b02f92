/*
 * Holds the paged media listing for a details screen. fetchList must run first, because it builds
 * the data source factory, the network-state stream, downloadedMedia and the paged list on a fixed
 * thread pool. fetchEpisodes later points that same factory at an episodes href and invalidates
 * the current source. onDownloadUpdated maps media ids to list positions, caches the positions and
 * publishes the media. onCleared shuts the pool down.
 */
package com.syrabex.play.views;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.syrabex.downloadmanager.DownloadBroadcasts;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.altplayer.player.MediaUrlResolver;
import com.syrabex.play.detail.more_details.suggestions.SuggestionsResult;
import com.syrabex.play.rest.model.content.Link;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.utils.DataSourceHolder;
import com.syrabex.play.utils.ListingDataSourceFactory;
import com.syrabex.play.utils.Logger;
import com.syrabex.play.utils.MediaSortResult;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DetailsListingViewModel extends ViewModel {

    /**
     * Read only when fetchList creates the pool, so a change after the first fetch has no effect
     * on an existing pool.
     */
    public static int THREAD_COUNT = 5;
    private String tag = DetailsListingViewModel.class.getSimpleName();
    public LiveData<PagedList<MediaModel>> pagedList;
    public LiveData<MediaSortResult> networkState;
    public ListingDataSourceFactory dataSourceFactory;
    public Executor fetchExecutor;
    public String href;
    public MutableLiveData<DataSourceHolder> sourceLiveData;
    public MutableLiveData<SuggestionsResult> moreDetails = new MutableLiveData<>();
    public MutableLiveData<DownloadedMedia> downloadedMedia;
    public static int INITIAL_LOAD_SIZE = 20;
    public static int PAGE_SIZE = 20;

    /**
     * Caches the index found in the paged list for each media id, so repeat updates for the same
     * id skip the linear scan.
     */
    private HashMap<String, Integer> positionsByMediaId = new HashMap<>();
    public int selectedPosition;

    public void setHref(String href) {
        Logger.debug("HREF", "setHref: " + href);
        this.href = href;
    }

    public void fetchList() {
        Logger.debug("HREF", "fetchList: " + href);
        // Each call builds a new factory, networkState and pagedList on a shared pool. Observers of the
        // objects from a previous call never see the new ones.
        if (fetchExecutor == null) {
            fetchExecutor = Executors.newFixedThreadPool(THREAD_COUNT);
        }
        dataSourceFactory = new ListingDataSourceFactory(fetchExecutor, href);
        sourceLiveData = dataSourceFactory.getSourceData();
        // Each time sourceLiveData gets a new holder, networkState switches to that holder's state
        // LiveData.
        networkState = Transformations.switchMap(sourceLiveData, DetailsListingViewModel::toNetworkState);
        // With placeholders off, the list holds only loaded items, and both the first load and
        // later pages ask for 20 items with the defaults above.
        PagedList.Config pagedListConfig = (new PagedList.Config.Builder())
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(INITIAL_LOAD_SIZE)
                .setPageSize(PAGE_SIZE).build();

        downloadedMedia = new MutableLiveData<>();

        pagedList = (new LivePagedListBuilder<>(dataSourceFactory, pagedListConfig))
                .setFetchExecutor(fetchExecutor)
                .build();
    }

    /**
     * The callback reads dataSourceFactory and pagedList, so fetchList must already have produced
     * a list before a successful response arrives.
     */
    public void fetchEpisodes(MediaModel model) {
        String href = MediaUrlResolver.resolveUrl(model);
        RestServiceFactory.getInstance().getDetails(href, new EpisodesCallback(href));
    }

    public void fetchMoreDetails(String href) {
        RestServiceFactory.getInstance().getDetails(href, new ServiceCallback() {

            @Override
            public void onSuccess(Object object) {
                SuggestionsResult result = (SuggestionsResult) object;
                setMoreDetails(result);
            }

            public void setMoreDetails(SuggestionsResult moreDetailsResult) {
                moreDetails.setValue(moreDetailsResult);
            }

            @Override
            public void onFailure(Throwable error) {
                moreDetails.setValue(null);
            }
        });
    }


    /**
     * Example: id "42" is not cached and the item whose getId() is 42 sits at index 3. The result
     * is selectedPosition 3, the cache entry "42" mapped to 3, and the media posted. When no item
     * matches, nothing is posted and the checks below see no entry.
     */
    public void onDownloadUpdated(DownloadedMedia media, DownloadBroadcasts.Type type) {
        if (media == null) return;

        if (!positionsByMediaId.containsKey(media.getMediaId())) {
            Logger.warn("ViewModel", "hashMap doesn't contain " + media.getMediaId());
            if (pagedList == null) return;
            PagedList<MediaModel> list = pagedList.getValue();
            if (list == null) return;

            for (MediaModel m : list) {
                if (String.valueOf(m.getId()).equals(media.getMediaId())) {
                    selectedPosition = list.indexOf(m);
                    positionsByMediaId.put(media.getMediaId(), selectedPosition);
                    downloadedMedia.setValue(media);
                    break;
                }
            }

        } else {
            Logger.warn("ViewModel", "hashMap contains " + media.getMediaId());
            selectedPosition = positionsByMediaId.get(media.getMediaId());
            downloadedMedia.setValue(media);
        }
        // For a DELETE on a cached id, the media value just posted is replaced by null, and the
        // cache entry is kept.
        if (type == DownloadBroadcasts.Type.DELETE && positionsByMediaId.containsKey(media.getMediaId())) {
            downloadedMedia.setValue(null);
            return;
        }
        // Status 6 drops the cached index, so the next update for this id scans the list again.
        if (media.getStatus() == 6 && positionsByMediaId.containsKey(media.getMediaId())) {
            Logger.warn("ViewModel", "hashMap contains remove " + media.getMediaId());
            positionsByMediaId.remove(media.getMediaId());
        }

    }


    @Override
    protected void onCleared() {
        super.onCleared();
        if (fetchExecutor instanceof ExecutorService) {
            ((ExecutorService) fetchExecutor).shutdown();
        }
        // Nulling the field makes a later fetchList create a fresh pool.
        fetchExecutor = null;
    }

    private static LiveData toNetworkState(DataSourceHolder dataSourceHolder) {
        return dataSourceHolder.getNetworkState();
    }

    private class EpisodesCallback extends ServiceCallback {
        String mediaId;

        public EpisodesCallback(String mediaId) {
            this.mediaId = mediaId;
        }

        @Override
        public void onSuccess(Object object) {
            MediaModel mediaModel = (MediaModel) object;
            loadEpisodes(mediaModel);
        }

        public void loadEpisodes(MediaModel mediaModel) {
            Map<String, Link> links = mediaModel.getLinks();
            Link self = links.get("self");
            String href = self.getHref();

            // Example: a self href ending in "/shows/7" becomes "/shows/7/episodes", and one
            // already ending in "episodes" is kept as is.
            if (!href.endsWith("episodes")) {
                href += "/episodes";
            }

            // Both this model and the factory get the new href before invalidating, so the next
            // source the factory builds loads episodes. This requires pagedList to already hold a
            // value.
            setHref(href);
            dataSourceFactory.setHref(href);
            pagedList.getValue().getDataSource().invalidate();
        }

        @Override
        public void onFailure(Throwable error) {

        }
    }
}
