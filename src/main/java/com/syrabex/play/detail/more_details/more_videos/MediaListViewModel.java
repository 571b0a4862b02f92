/*
 * Keeps the episode list for one media item in two forms. One is a paged list built on
 * EpisodeDataSource. The other is a short "recent" list, episodesLive, fetched at an offset into
 * the series. Download broadcasts are mirrored onto the matching models in both. The order of use
 * matters: set media, contentType and episodesUrl, then call initDataSource, then initPagedList,
 * and call loadPreferences before fetchRemoteEpisodes. onDownloadUpdate shares currentIndex,
 * offset, pageSize and loadedPageKey with its helpers, and it caches each media id's index in
 * downloadIndexMap.
 */
package com.syrabex.play.detail.more_details.more_videos;

import android.app.Application;
import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.lanvevan.alt.R;
import com.syrabex.downloadmanager.DownloadBroadcasts;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.rest.model.content.Elements;
import com.syrabex.play.rest.model.content.Link;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.utils.MediaSortResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class MediaListViewModel extends AndroidViewModel {

    /**
     * When the "initialLoadFrom" preference equals this, the recent list starts at the first
     * episode; any other value makes it take the last initialLoadSize episodes.
     */
    private static final String INITIAL_LOAD_FROM_START = "start";
    private static final String ORDER_ASC = "asc";
    private static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * The paged list uses 20 items both for its first load and for every later page.
     */
    private static final int DEFAULT_PAGE_SIZE_FETCH = DEFAULT_PAGE_SIZE * 2;
    private static final int DEFAULT_INITIAL_LOAD_SIZE = 10;

    private LiveData<MediaSortResult> sortResults;

    String allEpisodesLabel;
    String recentLabel;
    String contentType;
    String episodesUrl;

    boolean hasPendingLoad;
    /**
     * Decides how onDownloadUpdate indexes an episode: by episode number minus one when true, or
     * by position in the paged list when false.
     */
    boolean isPagedMode;
    boolean hasLoaded;

    int pageIndex;
    MediaModel media;
    LiveData<PagedList<MediaModel>> pagedEpisodes;
    EpisodeDataSource episodeDataSource;
    /**
     * Index of the episode touched by the latest download update; every helper below reads it
     * instead of taking a parameter.
     */
    public int currentIndex;

    private boolean initialLoadFromStart = true;
    private int initialLoadSize = 5;
    /**
     * Position in the whole series of the first entry in episodesLive, set by fetchRemoteEpisodes.
     */
    private int offset = 0;
    private MutableLiveData<DownloadedMedia> downloadedMediaLiveData;
    /**
     * Maps a media id string to its episode index, so repeat updates skip the search; an entry
     * also marks the episode as tracked for delete handling.
     */
    private HashMap<String, Integer> downloadIndexMap = new HashMap<>();
    boolean ascending = true;
    /**
     * When true, download updates look only at episodesLive and never touch the paged-list
     * branches.
     */
    boolean useLocalList = true;
    int pageSize = DEFAULT_PAGE_SIZE;
    int episodeCount = 0;
    /**
     * Key of the page on screen. refreshData sets -1, and updatePageModel treats -2 as the paged
     * list being indexed directly by currentIndex.
     */
    int loadedPageKey = -1;
    MutableLiveData<List<MediaModel>> episodesLive = new MutableLiveData<>();
    int listPosition = 0;

    public MediaListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns without creating anything if any required field is missing, and each later method
     * that dereferences episodeDataSource depends on this having succeeded. Each successful call
     * makes a new five-thread pool.
     */
    void initDataSource() {
        if (media == null || media.getId() == null ||
                TextUtils.isEmpty(contentType) ||
                TextUtils.isEmpty(episodesUrl))
            return;
        ExecutorService executorService = Executors.newFixedThreadPool(5);
        episodeDataSource = new EpisodeDataSource(media.getId(), episodesUrl,
                contentType, executorService);

        episodeDataSource.reload(); // Initial state

        downloadedMediaLiveData = new MutableLiveData<>();
    }

    /**
     * A preference stored as 0 falls back to the defaults, e.g. pageSize 0 becomes 10. The labels
     * fall back to string resources when they are empty. The order is ascending only when the
     * "order" preference equals "asc".
     */
    void loadPreferences() {
        initialLoadFromStart = INITIAL_LOAD_FROM_START.equals(AppPreferences
                .getInstance().getString("initialLoadFrom"));
        ascending = ORDER_ASC.equals(AppPreferences.getInstance()
                .getString("order"));

        pageSize = AppPreferences.getInstance().getInt("pageSize");
        initialLoadSize = AppPreferences.getInstance().getInt("initialLoad");
        recentLabel = AppPreferences.getInstance().getString("recentLabel");
        allEpisodesLabel = AppPreferences.getInstance().getString("allEpisodesLabel");

        if (TextUtils.isEmpty(recentLabel)) {
            recentLabel = getApplication().getString(R.string.recent);
        }

        if (TextUtils.isEmpty(allEpisodesLabel)) {
            allEpisodesLabel = getApplication().getString(R.string.all_episodes);
        }

        if (pageSize == 0) {
            pageSize = DEFAULT_PAGE_SIZE;
        }

        if (initialLoadSize == 0) {
            initialLoadSize = DEFAULT_INITIAL_LOAD_SIZE;
        }
    }

    void initPagedList() {
        // Needs initDataSource to have created episodeDataSource first.
        MutableLiveData<SortedMediaSource> sourceLiveData = episodeDataSource.getSourceLiveData();

        PagedList.Config myPagingConfig = new PagedList.Config.Builder()
                .setPageSize(DEFAULT_PAGE_SIZE_FETCH)
                .setInitialLoadSizeHint(DEFAULT_PAGE_SIZE_FETCH)
                .setPrefetchDistance(2)
                .setEnablePlaceholders(false)
                .build();
        // switchMap follows whichever SortedMediaSource is current, so replacing the source
        // re-points sortResults without observers subscribing again.
        sortResults = Transformations.switchMap(sourceLiveData,
                new Function<SortedMediaSource, LiveData<MediaSortResult>>() {
                    @Override
                    public LiveData<MediaSortResult> apply(
                            SortedMediaSource input) {
                        return input.getSortResult();
                    }
                });

        pagedEpisodes = (new LivePagedListBuilder<>(episodeDataSource,
                myPagingConfig)).build();
    }

    void fetchSelfLink(MediaModel media, final ServiceCallback<MediaModel> mServiceCallback) {
        // Assumes the media has a "self" link; the callback is passed to the service unchanged.
        Link selflink = media.getLinks().get("self");
        RestServiceFactory.getInstance().getDetails(selflink.getHref(), mServiceCallback);
    }

    void loadEpisodesFor(MediaModel response) {

        episodesUrl = response.getLinks().get("self").getHref();
        // Derives the episodes endpoint, e.g. ".../series/7" becomes ".../series/7/episodes",
        // while an href already ending in "episodes" is kept.
        if (!episodesUrl.endsWith("episodes"))
            episodesUrl = episodesUrl + "/episodes";
        episodeCount = response.getEpisode_count();
        episodeDataSource.setUrl(episodesUrl);
        refreshData();
    }

    void refreshData() {
        // Resetting the key first stops updatePageModel from writing into a page from the previous
        // load.
        loadedPageKey = -1;
        episodeDataSource.clear();
        episodeDataSource.reload();
    }

    void setMediaInfo(String url, String contentType, MediaModel media) {
        episodesUrl = url;
        this.contentType = contentType;
        this.media = media;
        // episodeDataSource must already exist here, unlike the two load methods below, which
        // check for it.
        episodeDataSource.setUrl(episodesUrl);
    }

    // Load First initial data
    void loadInitialPage() {
        if (episodeDataSource == null)
            return;
        episodeDataSource.setLoadSize(DEFAULT_PAGE_SIZE_FETCH);
        episodeDataSource.setPageKey(-3);
    }

    void loadPage(int pageKey) {

        if (episodeDataSource == null)
            return;
        // Key -2 maps to offset 0, and any other key is used as the offset, e.g. key 20 loads
        // pageSize items from item 20.
        int key = pageKey == -2 ? 0 : pageKey;
        episodeDataSource.setLoadSize(pageSize);
        episodeDataSource.setOffset(key);
        episodeDataSource.setPageKey(pageKey);
    }

    LiveData<PagedList<MediaModel>> getEpisodes() {
        return pagedEpisodes;
    }

    MutableLiveData<DownloadedMedia> getDownloadedMediaLive() {
        return downloadedMediaLiveData;
    }

    public LiveData<MediaSortResult> getSortResults() {
        return sortResults;
    }

    void onDownloadUpdate(DownloadedMedia media, DownloadBroadcasts.Type type) {

        // Ignores updates until initDataSource has run. Status 5 drops the cached index, so the
        // next lookup searches the list again.
        if (media == null || downloadedMediaLiveData == null)
            return;

        if (media.getStatus() == 5)
            downloadIndexMap.remove(media.getMediaId());

        if (useLocalList) {

            if (episodesLive.getValue() == null)
                return;

            for (MediaModel mediaModel : episodesLive.getValue()) {
                // Ids are compared as strings because the broadcast carries the media id as a
                // String.
                if (String.valueOf(mediaModel.getId())
                        .equals(media.getMediaId())) {
                    listPosition = episodesLive.getValue()
                            .indexOf(mediaModel);
                    // Episode numbers are 1-based, e.g. episode 3 becomes index 2.
                    currentIndex = mediaModel.getEpisode().intValue() - 1;
                    if (!downloadIndexMap.containsKey(media.getMediaId())) {
                        downloadIndexMap.put(media.getMediaId(), currentIndex);
                    }

                    if (type == DownloadBroadcasts.Type.DELETE &&
                            downloadIndexMap.containsKey(media.getMediaId())) {
                        downloadedMediaLiveData.setValue(null);
                        updateModelAtCurrent(null);
                        // Removing the id from queuedIds keeps later list refreshes from marking
                        // the episode as queued again.
                        episodeDataSource.queuedIds.remove(mediaModel.getId());

                    } else {
                        downloadedMediaLiveData.setValue(media);
                        updateModelAtCurrent(media);
                    }

                    break;
                }
            }

            // Local-list mode stops here, so none of the paged-list handling below runs for it.
            return;
        }

        if (!downloadIndexMap.containsKey(media.getMediaId())) {
            // If paged loaded list contains this model.
            List<MediaModel> episodes = pagedEpisodes.getValue();
            if (episodes == null)
                return;

            if (isPagedMode) {

                if (episodes == null)
                    return;

                for (MediaModel mediaModel : episodes) {
                    if (String.valueOf(mediaModel.getId())
                            .equals(media.getMediaId())) {
                        // In paged mode the index comes from the episode number, so it matches the
                        // page arithmetic in getPageStart.
                        currentIndex = mediaModel.getEpisode().intValue() - 1;
                        downloadIndexMap.put(media.getMediaId(), currentIndex);
                        mediaModel.setDownloadedMedia(media);
                        updateOffsetModel(media);
                        if (currentIndex - getPageStart(currentIndex) < pageSize) {
                            downloadedMediaLiveData.setValue(media);
                        }
                        break;
                    }
                }

            } else {

                if (episodes == null)
                    return;

                for (MediaModel mediaModel : episodes) {
                    if (String.valueOf(mediaModel.getId()).equals(media.getMediaId())) {
                        // Outside paged mode the index is the position in the loaded paged list
                        // instead.
                        currentIndex = episodes.indexOf(mediaModel);
                        downloadIndexMap.put(media.getMediaId(), currentIndex);
                        downloadedMediaLiveData.setValue(media);
                        break;
                    }
                }
            }
        } else {
            // A cached index lets the update go straight to the right page without searching.
            currentIndex = downloadIndexMap.get(media.getMediaId());
            if (isPagedMode) {
                updatePageModel(getPageStart(currentIndex), media);
            } else {
                currentIndex = downloadIndexMap.get(media.getMediaId());
                downloadedMediaLiveData.setValue(media);
            }
        }

        // If the download was deleted, clear it from the UI
        if (type == DownloadBroadcasts.Type.DELETE &&
                downloadIndexMap.containsKey(media.getMediaId())) {
            if (isPagedMode) {
                // The String id is converted to Integer, because queuedIds holds Integer values.
                episodeDataSource.queuedIds.remove(Integer.valueOf(media.getMediaId()));
                updatePageModel(getPageStart(currentIndex), null);
            } else if (pagedEpisodes.getValue() != null &&
                    pagedEpisodes.getValue().get(currentIndex) != null) {
                pagedEpisodes.getValue().get(currentIndex).setDownloadedMedia(null);
                downloadedMediaLiveData.setValue(null);
            }
        }
    }

    private void updateModelAtCurrent(DownloadedMedia downloadedMedia) {
        // Finds the item inside its cached page, e.g. pageSize 10 and currentIndex 23 give page
        // 20, item 3. Nothing changes if that page is not cached.
        int pageStart = getPageStart(currentIndex);
        if (episodeDataSource.hasPage(pageStart)) {
            MediaModel mediaModel = episodeDataSource.getPage(pageStart).get(currentIndex % pageSize);
            mediaModel.setDownloadedMedia(downloadedMedia);
            if (downloadedMedia == null)
                mediaModel.setQueued(false);
        }
    }

    /**
     * Rounds down to a multiple of pageSize, e.g. 23 with pageSize 10 gives 20.
     */
    private int getPageStart(int key) {
        return (key / pageSize) * pageSize;
    }

    /**
     * Updates the model at currentIndex in the page starting at key.
     */
    private void updatePageModel(int key, DownloadedMedia downloadedMedia) {

        // The recent list is updated first on every call, whichever page branch follows.
        updateOffsetModel(downloadedMedia);

        if (key == loadedPageKey) {

            List<MediaModel> list = episodeDataSource.getPage(key);

            if (list == null)
                return;

            // The position within the page is the index minus the page start, e.g. 23 − 20 = 3.
            list.get(currentIndex - key)
                    .setDownloadedMedia(downloadedMedia);

            // Only the on-screen page and the -2 case publish to observers; other pages change
            // silently.
            downloadedMediaLiveData.setValue(downloadedMedia);

        } else if (loadedPageKey == -2) {

            if (pagedEpisodes.getValue() != null &&
                    currentIndex < pagedEpisodes.getValue().size()) {
                pagedEpisodes.getValue()
                        .get(currentIndex)
                        .setDownloadedMedia(downloadedMedia);
                downloadedMediaLiveData.setValue(downloadedMedia);
            }

        } else {
            // Page isn't the loaded one: update the cached model only
            List<MediaModel> list = episodeDataSource.getPage(key);

            if (list == null)
                return;

            list.get(currentIndex - key)
                    .setDownloadedMedia(downloadedMedia);
        }
    }

    /**
     * The window check uses offset, e.g. offset 40 and initialLoadSize 10 update currentIndex 45
     * at position 5 but skip 52. A cleared download also clears the queued flag.
     */
    private void updateOffsetModel(DownloadedMedia downloadedMedia) {
        // Keep the recent episodes list in sync with the paged list
        if (currentIndex - offset < initialLoadSize &&
                currentIndex - offset >= 0 && getCurrentEpisodes() != null) {

            MediaModel mediaModel = getCurrentEpisodes()
                    .get(currentIndex - offset);

            mediaModel.setDownloadedMedia(downloadedMedia);

            if (downloadedMedia == null)
                mediaModel.setQueued(false);
        }
    }

    void fetchRemoteEpisodes() {

        // Loading from the end takes the last initialLoadSize episodes, e.g. 25 episodes and a
        // size of 10 give offset 15, covering episodes 15 to 24. A series no longer than
        // initialLoadSize starts at 0.
        if (initialLoadFromStart) {
            offset = 0;
        } else {
            if (episodeCount > initialLoadSize) {
                offset = episodeCount - initialLoadSize;
            } else {
                offset = 0;
            }
        }

        RestServiceFactory.getInstance()
                .getPaginatedElements(episodesUrl, initialLoadSize, offset,
                        new ServiceCallback<Elements>() {

                            @Override
                            public void onSuccess(Elements data) {
                                handleElements(data);
                            }

                            @Override
                            public void onFailure(Throwable th) {

                            }

                            public void handleElements(Elements elements) {

                                final List<MediaModel> response = elements.getEpisodes();
                                ArrayList<MediaModel> episodes = prepareEpisodes(response);

                                if (episodes != null) {
                                    episodesLive.setValue(episodes);
                                    postSelectedEpisode(episodes);
                                }
                            }
                        });
    }

    private ArrayList<MediaModel> prepareEpisodes(List<MediaModel> response) {
        // Each model gets its progress, poster and queued flag from the data source's queuedIds.
        // The full list is posted on the EventBus before it is returned.
        HashSet<Integer> queuedIds = episodeDataSource.queuedIds;
        ArrayList<MediaModel> episodes = new ArrayList<>();

        for (MediaModel mediaModel : response) {

            mediaModel.setPlayedProgress(mediaModel.getWatchedPercentage());
            mediaModel.setImageMap(mediaModel.getImageMap());
            mediaModel.setPoster();

            mediaModel.setQueued(queuedIds.contains(mediaModel.getId()));
            episodes.add(mediaModel);
        }

        EventBus.getDefault().post(episodes);
        return episodes;
    }

    /**
     * The queued flags are refreshed on every read. Before the first fetch there is no list, so
     * this returns null.
     */
    List<MediaModel> getCurrentEpisodes() {
        List<MediaModel> list = episodesLive.getValue();
        HashSet<Integer> queuedIds = episodeDataSource.queuedIds;

        if (list != null) {
            for (MediaModel mediaModel : list) {
                mediaModel.setQueued(queuedIds.contains(mediaModel.getId()));
            }
        }

        return list;
    }

    void postSelectedEpisode(List<MediaModel> episodes) {

        // Descending order selects the last episode and ascending the first, e.g. 10 episodes in
        // descending order post index 9. An empty list posts nothing.
        int targetPosition = !ascending ? episodes.size() - 1 : 0;

        if (targetPosition < 0 || episodes.isEmpty())
            return;

        if (episodes != null) {
            EventBus.getDefault().post(episodes.get(targetPosition));
        }
    }


}
