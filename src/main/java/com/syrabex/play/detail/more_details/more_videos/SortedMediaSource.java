/*
 * Hooks into DataSourceHolder's page loading: each page that arrives has its queued flags set from
 * the factory's queued ids and is then stored in the factory under its offset.
 */
package com.syrabex.play.detail.more_details.more_videos;

import androidx.lifecycle.LiveData;

import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.utils.DataSourceHolder;
import com.syrabex.play.utils.MediaSortResult;

import java.util.List;

/**
 * One source of a series' episode pages, made by EpisodeDataSource: its first page starts at the
 * offset and holds the load size the factory had when it was made. Every page it loads is kept in
 * the factory (by its offset), its episodes marked queued when their ids are queued for download.
 */
public class SortedMediaSource extends DataSourceHolder {

    private final EpisodeDataSource episodes;

    SortedMediaSource(EpisodeDataSource episodes, String url, int offset, int loadSize) {
        super(url, offset, loadSize);
        this.episodes = episodes;
    }

    /**
     * Returns the same LiveData as getNetworkState, under a sort-result name.
     */
    public LiveData<MediaSortResult> getSortResult() {
        return getNetworkState();
    }

    @Override
    protected void onPage(int offset, List<MediaModel> page) {
        // Flags are set before putPage, so a stored page already shows which episodes are queued;
        // an id not found in queuedIds resets the flag to false.
        for (MediaModel episode : page) {
            episode.setQueued(episodes.queuedIds.contains(episode.getId()));
        }
        episodes.putPage(offset, page);
    }
}
