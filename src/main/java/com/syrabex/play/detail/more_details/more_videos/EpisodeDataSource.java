/*
 * Builds the paged source for a series' episodes. The url, offset and load size set here are read
 * only when create runs, so a change takes effect at the next reload. Every new source is posted
 * to sourceLiveData. Pages that sources store with putPage are kept by offset across reloads until
 * clear.
 */
package com.syrabex.play.detail.more_details.more_videos;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.syrabex.play.altplayer.models.MediaModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * The paged episodes of one series (mediaId, contentType) from its episodes URL. Setting a page
 * key reloads the list from the offset and load size set before it; the pages loaded so far stay
 * at hand by their offset until clear. queuedIds are the ids of the episodes queued for download.
 */
public class EpisodeDataSource extends DataSource.Factory<Integer, MediaModel> {

    /**
     * A public set that is kept here but neither read nor changed by this class.
     */
    public final HashSet<Integer> queuedIds = new HashSet<>();

    private final MutableLiveData<SortedMediaSource> sourceLiveData = new MutableLiveData<>();
    /**
     * Keyed by the offset each page was loaded from.
     */
    private final Map<Integer, List<MediaModel>> pages = new HashMap<>();
    private String url;
    private int loadSize;
    private int offset;
    /**
     * -1 until setPageKey is first called.
     */
    private int pageKey = -1;
    private SortedMediaSource current;

    /** The pages load on the paged list's fetch executor, so executorService is not kept. */
    public EpisodeDataSource(Integer mediaId, String url, String contentType, ExecutorService executorService) {
        this.url = url;
    }

    @NonNull
    @Override
    public DataSource<Integer, MediaModel> create() {
        // The source gets the url, offset and load size as they are now, e.g. setOffset(20)
        // followed by a reload starts the new source at 20.
        current = new SortedMediaSource(this, url, offset, loadSize);
        // postValue because create may run off the main thread.
        sourceLiveData.postValue(current);
        return current;
    }

    /** Makes the list load again (from the current offset), if it has loaded at all. */
    public void reload() {
        if (current != null) {
            // Invalidating makes the paged list call create again for a new source.
            current.invalidate();
        }
    }

    public MutableLiveData<SortedMediaSource> getSourceLiveData() {
        return sourceLiveData;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLoadSize(int loadSize) {
        this.loadSize = loadSize;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** The page the list is to show (-3: the first load, -2: the whole list); the list reloads. */
    public void setPageKey(int pageKey) {
        this.pageKey = pageKey;
        // -3 drops the offset back to 0 before the reload, so an offset of 20 left over is
        // ignored.
        if (pageKey == -3) {
            offset = 0;
        }
        reload();
    }

    public boolean hasPage(int offset) {
        return pages.containsKey(offset);
    }

    public List<MediaModel> getPage(int offset) {
        return pages.get(offset);
    }

    void putPage(int offset, List<MediaModel> page) {
        pages.put(offset, page);
    }

    /**
     * Only the stored pages are dropped; the list does not reload.
     */
    public void clear() {
        pages.clear();
    }
}
