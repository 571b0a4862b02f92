/*
 * Adapts the download manager's six status callbacks to the downloads page. Each callback calls
 * the page's single onDownloadEvent with the media and a matching DownloadBroadcasts.Type, so the
 * page handles every kind of event in one place.
 */
package com.syrabex.play.views;

import com.syrabex.downloadmanager.DownloadBroadcasts;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;

/**
 * Passes each download broadcast on to the downloads page as one event with its type.
 */
class DownloadBroadcastListener implements DownloadBroadcasts.OnDownloadStatusChanged {

    /**
     * Every event goes to this page, and the listener keeps no other state.
     */
    private final DownloadsFragment fragment;

    DownloadBroadcastListener(DownloadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdate(DownloadedMedia media) {
        fragment.onDownloadEvent(media, DownloadBroadcasts.Type.UPDATED);
    }

    @Override
    public void onPause(DownloadedMedia media) {
        fragment.onDownloadEvent(media, DownloadBroadcasts.Type.PAUSE);
    }

    @Override
    public void onResume(DownloadedMedia media) {
        fragment.onDownloadEvent(media, DownloadBroadcasts.Type.RESUME);
    }

    @Override
    public void onDelete(DownloadedMedia media) {
        fragment.onDownloadEvent(media, DownloadBroadcasts.Type.DELETE);
    }

    @Override
    public void onStartingDownload(DownloadedMedia media) {
        fragment.onDownloadEvent(media, DownloadBroadcasts.Type.STARTING);
    }

    @Override
    public void onDeleteAll() {
        // Delete-all concerns no single item, so the media is null here, and onDownloadEvent must
        // accept null for the DELETEALL type.
        fragment.onDownloadEvent(null, DownloadBroadcasts.Type.DELETEALL);
    }
}
