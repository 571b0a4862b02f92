/*
 * Loads downloaded media from a DownloadManager into a LiveData list, holding either all downloads
 * or the episodes of one season, and reports changes through a callback supplied by the caller.
 * Both public entry points store the callback first and then dispatch on mode. Each load replaces
 * the whole list and reports its size. An update reloads the list, merges one changed item into
 * it, and reports the index where that item ended up.
 */
package com.syrabex.play.altdownload.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import android.text.TextUtils;

import com.syrabex.downloadmanager.DownloadBroadcasts;
import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadDataViewModel extends ViewModel {
    private static String TAG = DownloadDataViewModel.class.getSimpleName();
    /**
     * Replaced on every load or update. The loaders and updateMedia use it without a null check.
     */
    DownloadCallback callback;
    public static final int MODE_ALL = 1;
    public static final int MODE_SEASON = 2;
    private MutableLiveData<List<DownloadedMedia>> downloads = new MutableLiveData<>();

    public interface DownloadCallback {
        void onCountChanged(int count);
        void onItemChanged(int changedIndex, DownloadBroadcasts.Type type);
    }

    public void loadDownloads(DownloadManager downloadManager, boolean isPlayable, int mode, String seasonId, DownloadCallback callback) {
        // Must come before the load, because the loaders call onCountChanged on this field.
        this.callback = callback;
        loadByMode(downloadManager, isPlayable, mode, seasonId);
    }

    public void updateDownloads(DownloadManager downloadManager, boolean isPlayable, DownloadedMedia downloadedMedia, DownloadBroadcasts.Type type, int mode, String seasonId, DownloadCallback callback) {
        this.callback = callback;
        updateByMode(downloadManager, isPlayable, downloadedMedia, type, mode, seasonId);
    }

    public LiveData<List<DownloadedMedia>> getDownloads() {
        return downloads;
    }

    private void loadByMode(DownloadManager downloadManager, boolean isPlayable, int mode, String seasonId) {
        switch (mode) {
            case MODE_ALL:
                loadAllDownloads(downloadManager, isPlayable);
                break;
            case MODE_SEASON:
                // A null or empty season id skips loading, so the previous list and count stay and
                // no callback fires. Any other mode value also does nothing.
                if (TextUtils.isEmpty(seasonId)) {
                    return;
                }
                loadSeasonDownloads(downloadManager, isPlayable, seasonId);
                break;
            default:
                break;
        }
    }

    private void updateByMode(DownloadManager downloadManager, boolean isPlayable, DownloadedMedia downloadedMedia, DownloadBroadcasts.Type type, int mode, String seasonId) {
        switch (mode) {
            case MODE_ALL:
                loadAllDownloads(downloadManager, isPlayable);
                // Runs after the reload, so the changed item is merged into the fresh list and not
                // the old one.
                updateMedia(downloadedMedia, type);
                break;
            case MODE_SEASON:
                if (TextUtils.isEmpty(seasonId)) {
                    return;
                }
                loadSeasonDownloads(downloadManager, isPlayable, seasonId);
                updateMedia(downloadedMedia, type);
                break;
            default:
                break;
        }
    }

    private void loadAllDownloads(DownloadManager downloadManager, boolean isPlayable) {
        List<DownloadedMedia> downloadList = new ArrayList<>();
        downloadList.addAll(isPlayable ? filterEpisodesBySeason(downloadManager.getAll()) : filterEpisodesBySeason(downloadManager.getPlayableDownloads()));
        // Sets a new list instance each time, so observers are notified of the replacement.
        downloads.setValue(downloadList);
        callback.onCountChanged(downloads.getValue().size());
    }

    private void updateMedia(DownloadedMedia downloadedMedia, DownloadBroadcasts.Type type) {
        if (downloadedMedia == null || downloadedMedia.getMediaId() == null) {
            return;
        }
        // Incremented before each comparison, so after a match it holds that item's position. For
        // example, a match on the third item gives 2.
        int updateIndex = -1;
        boolean isNewItem = true;
        List<DownloadedMedia> list = downloads.getValue();
        for (DownloadedMedia media : list) {
            updateIndex++;
            if (media.getMediaId().equals(downloadedMedia.getMediaId())) {
                // Replaces the item in the list that the LiveData already holds, without calling
                // setValue, so observers are not notified. The index passed to the callback is
                // what signals the change.
                list.set(updateIndex, downloadedMedia);
                isNewItem = false;
                break;
            }
        }
        // With no match, the loop leaves the index at the last position, so it is reset to -1. The
        // callback receives -1 if the item is not appended either; an empty list also ends here.
        if (isNewItem) {
            updateIndex = -1;
        }
        if (isNewItem && downloadedMedia.getType().equals(type)) {
            list.add(downloadedMedia);
            updateIndex = list.size() - 1;
        }
        callback.onItemChanged(updateIndex, type);
    }

    private void loadSeasonDownloads(DownloadManager downloadManager, boolean isPlayable, String seasonId) {
        List<DownloadedMedia> downloadList = new ArrayList<>();
        downloadList.addAll(isPlayable ? downloadManager.getAllSeasonDownloadedEpisode(seasonId) : downloadManager.getPlayableDownloadsOfSeason(seasonId));
        downloads.setValue(downloadList);
        callback.onCountChanged(downloads.getValue().size());
    }

    // Keeps media without a season, and only the first episode of each season.
    private List<DownloadedMedia> filterEpisodesBySeason(List<DownloadedMedia> allData) {
        List<DownloadedMedia> list = new ArrayList<>();
        // Set.add returns false for a season already seen, which drops later episodes of that
        // season. For example, [movie without season, S1 episode, S1 episode, non-episode in S2]
        // yields the movie and the first S1 episode. The S2 item is dropped because items with a
        // season are kept only if they are episodes.
        Set<String> seasonIds = new HashSet<>();
        for (DownloadedMedia downloadedMedia : allData) {
            if (TextUtils.isEmpty(downloadedMedia.getSeasonId())) {
                list.add(downloadedMedia);
                continue;
            }
            if (downloadedMedia.getType().equalsIgnoreCase("Episode") &&
                    !TextUtils.isEmpty(downloadedMedia.getSeasonId()) && seasonIds.add(downloadedMedia.getSeasonId())) {
                list.add(downloadedMedia);
            }
        }

        return list;
    }
}
