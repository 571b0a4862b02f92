/*
 * Keeps the list of downloaded media for a list screen or a season screen and reports changes to a
 * caller-supplied OnListUpdate. In list mode it loads downloads off the main thread with RxJava.
 * It then keeps every item without a season id and one episode per season, and publishes the
 * result on the main thread. In season mode it reads one season's episodes synchronously from the
 * passed manager. updateMedia reloads the same way and then replaces or appends the changed item,
 * reporting its position through showProgress.
 */
package com.zendenor.play.altdownload.viewmodels;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zendenor.downloadmanager.DownloadBroadcasts;
import com.zendenor.downloadmanager.DownloadManager;
import com.zendenor.downloadmanager.database.models.DownloadedMedia;
import com.zendenor.play.settings.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadDataViewModel extends BaseViewModel {
    //Constants
    private static String TAG = "DownloadDataViewModel";

    /**
     * Mode values for fetchDownloads and updateMedia; any other value makes both calls do nothing.
     */
    public static final int MODE_LIST = 1;
    public static final int MODE_SEASON = 2;

    /**
     * Each load replaces this list. updateMediaItem edits the held list in place without setValue,
     * so observers learn of a single-item change only through showProgress.
     */
    private MutableLiveData<List<DownloadedMedia>> downloads = new MutableLiveData<>();
    /**
     * Created on the first list load; it keeps the Rx subscriptions so onCleared can cancel loads
     * still running.
     */
    private CompositeDisposable disposables;

    public DownloadDataViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<DownloadedMedia>> getDownloads() {
        return downloads;
    }

    public void fetchDownloads(DownloadManager manager, boolean isFiltered, int mode, String seasonId, OnListUpdate listener) {
        this.listener = listener;
        dispatchLoad(manager, isFiltered, mode, seasonId);
    }

    @Override
    protected void onCleared() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }

        super.onCleared();
    }

    public void updateMedia(DownloadManager manager, boolean isFiltered, DownloadedMedia media, DownloadBroadcasts.Type type, int mode, String seasonId, OnListUpdate listener) {
        this.listener = listener;
        dispatchMediaUpdate(manager, isFiltered, media, type, mode, seasonId);
    }

    /**
     * Searches for the first entry with the same media id and replaces it; otherwise appends only
     * when the media type equals the broadcast type. Example: in a three-item list, a match at the
     * second entry reports index 1, an append reports index 3, and neither reports -1.
     */
    private void updateMediaItem(DownloadedMedia media, DownloadBroadcasts.Type type) {
        if (media != null && media.getMediaId() != null) {
            boolean isUpdated = false;
            int index = -1;

            List<DownloadedMedia> updatedMedias = downloads.getValue();
            for (DownloadedMedia downloadPresent : updatedMedias) {
                index++;

                if (downloadPresent.getMediaId().equals(media.getMediaId())) {
                    updatedMedias.set(index, media);
                    isUpdated = true;
                    break;
                }
            }

            if (!isUpdated) {
                index = -1;
                if (media.getType().equals(type)) {
                    updatedMedias.add(media);
                    index = updatedMedias.size() - 1;
                }
            }

            // index is the replaced or appended entry, or -1 when nothing changed.
            listener.showProgress(index, type);
        }
    }

    /**
     * List mode must wait for the asynchronous reload, so the item update runs as its callback;
     * season mode reloads synchronously, so the update follows directly. An empty seasonId returns
     * without calling the listener.
     */
    private void dispatchMediaUpdate(DownloadManager manager, boolean isFiltered, DownloadedMedia media, DownloadBroadcasts.Type type, int mode, String seasonId) {
        if (mode == MODE_LIST) {
            loadDownloads(isFiltered, () -> notifyMediaChanged(media, type));
        } else if (mode == MODE_SEASON) {
            if (TextUtils.isEmpty(seasonId)) {
                return;
            }

            loadSeasonDownloads(manager, isFiltered, seasonId);
            updateMediaItem(media, type);
        }
    }


    private void dispatchLoad(DownloadManager manager, boolean isFiltered, int mode, String seasonId) {
        if (mode == MODE_LIST) {
            // A plain fetch has nothing to do once the list is published, so the callback is
            // empty.
            loadDownloads(isFiltered, () -> {

            });
        } else if (mode == MODE_SEASON) {
            if (TextUtils.isEmpty(seasonId)) {
                return;
            }

            loadSeasonDownloads(manager, isFiltered, seasonId);
        }
    }

    private void notifyMediaChanged(DownloadedMedia media, DownloadBroadcasts.Type type) {
        updateMediaItem(media, type);
    }

    /**
     * Runs on the calling thread using the passed manager, and setValue needs the main thread;
     * isFiltered picks every episode of the season instead of only the playable ones.
     */
    private void loadSeasonDownloads(DownloadManager manager, boolean isFiltered, String seasonId) {
        List<DownloadedMedia> downloadedMedia = new ArrayList<>();
        if (isFiltered) {
            downloadedMedia.addAll(manager.getAllSeasonDownloadedEpisode(seasonId));
        } else {
            downloadedMedia.addAll(manager.getPlayableDownloadsOfSeason(seasonId));
        }

        downloads.setValue(downloadedMedia);
        listener.listUpdate(downloads.getValue().size());
    }

    /**
     * Uses the DownloadManager singleton rather than a passed manager. Work runs on the io
     * scheduler and results arrive on the main thread, where setValue is allowed. On error only
     * the callback runs, so listUpdate is skipped and an update applies to the list already held.
     */
    private void loadDownloads(boolean isFiltered, Runnable callback) {
        ArrayList<DownloadedMedia> mediaList = new ArrayList<>();

        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }

        if (isFiltered) {
            disposables.add(DownloadManager.getInstance(getApplication()).rxGetAll()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(playableDownloads -> {
                        onDownloadsLoaded(mediaList, callback, playableDownloads);
                    }, throwable -> {
                        callback.run();
                    }));
        } else {
            disposables.add(DownloadManager.getInstance(getApplication()).getRxPlayableDownloads()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(playableDownloads -> {
                        onPlayableDownloadsLoaded(mediaList, callback, playableDownloads);
                    }, throwable -> {
                        callback.run();
                    }));
        }
    }

    private void onPlayableDownloadsLoaded(ArrayList<DownloadedMedia> mediaList, Runnable callback, List<DownloadedMedia> playableDownloads) throws Exception {
        mediaList.addAll(filterUniqueSeasons(playableDownloads));
        downloads.setValue(mediaList);
        listener.listUpdate(downloads.getValue().size());

        callback.run();
    }

    /**
     * mediaList is new for each load, so the published list never keeps entries from an earlier
     * load.
     */
    private void onDownloadsLoaded(ArrayList<DownloadedMedia> mediaList, Runnable callback, List<DownloadedMedia> downloadedMedia) throws Exception {
        mediaList.addAll(filterUniqueSeasons(downloadedMedia));
        downloads.setValue(mediaList);
        listener.listUpdate(downloads.getValue().size());

        callback.run();
    }

    /**
     * Overwritten by each public call before dispatch, so results go to whichever caller asked
     * last.
     */
    OnListUpdate listener;

    /**
     * Example: a movie with no season id, two episodes of season A and one of season B give the
     * movie, the first A episode and the B episode; items with a season id that are not episodes
     * are dropped.
     */
    private List<DownloadedMedia> filterUniqueSeasons(List<DownloadedMedia> playableDownloads) {
        List<DownloadedMedia> mDownloadedMedia = new ArrayList<>();
        Set<String> seasonIds = new HashSet<>();

        for (DownloadedMedia downloadedMedia : playableDownloads) {
            String seasonId = downloadedMedia.getSeasonId();

            if (TextUtils.isEmpty(seasonId)) {
                mDownloadedMedia.add(downloadedMedia);
            } else {
                if (downloadedMedia.getType().equalsIgnoreCase("Episode")) {
                    if (!TextUtils.isEmpty(seasonId)) {
                        if (seasonIds.add(seasonId)) {
                            mDownloadedMedia.add(downloadedMedia);
                        }
                    }
                }
            }
        }
        return mDownloadedMedia;
    }

    /**
     * listUpdate gets the list size after each successful load; showProgress gets the changed
     * index or -1.
     */
    public interface OnListUpdate {
        void listUpdate(int count);

        void showProgress(int index, DownloadBroadcasts.Type type);
    }


}
