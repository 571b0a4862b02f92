/*
 * Handles download-notification broadcasts that carry a DownloadedMedia extra; broadcasts without
 * that extra are ignored. A click broadcast opens the main activity with the "Downloads" action. A
 * download broadcast with status 6 fetches the server time, stores it in preferences and in the
 * download manager, sets the media's expiry, and logs "complete". A download broadcast with status
 * 1 logs "start".
 */
package com.zendenor.play.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendenor.analytics.AnalyticsTracker;
import com.zendenor.downloadmanager.DownloadBroadcasts;
import com.zendenor.downloadmanager.DownloadManager;
import com.zendenor.downloadmanager.database.models.DownloadedMedia;
import com.zendenor.play.MainActivity;
import com.zendenor.play.datamanager.AppPreferences;
import com.zendenor.play.rest.model.content.Time;
import com.zendenor.play.rest.services.RestServiceFactory;
import com.zendenor.play.rest.services.ResponseCallback;

/**
 * Listens to notifications and open activity
 */

public class DownloadNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The cast requires the extra to be a DownloadedMedia. If the extra is missing, even a
        // click broadcast does nothing.
        DownloadedMedia downloadedMedia = (DownloadedMedia) intent.getSerializableExtra(DownloadBroadcasts.MEDIA);
        if (downloadedMedia == null)
            return;

        // The two action checks are independent, but an intent has one action, so at most one
        // branch runs.
        if (DownloadBroadcasts.ACTION_NOTIFICATION_CLICK.equals(intent.getAction())) {
            openMainActivity(context);
        }

        if (DownloadBroadcasts.ACTION_NOTIFICATION_DOWNLOAD.equals(intent.getAction())) {
            // Statuses other than 6 and 1 are ignored.
            if (downloadedMedia.getStatus() == 6) {
                completeDownload(context, downloadedMedia);
            } else if (downloadedMedia.getStatus() == 1) {
                logDownloadStatus2(downloadedMedia, "start");
            }
        }
    }

    /**
     * The expiry is set inside the asynchronous callback, so the media is updated only after the
     * server time arrives.
     */
    private void completeDownload(final Context context, final DownloadedMedia downloadedMedia) {
        final AppPreferences appPreferences= AppPreferences.getInstance();

        RestServiceFactory.getInstance().getServerTime2(new ResponseCallback<Time>() {

            @Override
            public void onSuccess(Time time) {
                DownloadManager manager = DownloadManager.getInstance(context);
                long now = TimeUtils.parseTimestamp(time.getTime());
                appPreferences.putLong("serverTime", now);
                appPreferences.putString("serverTimeString", time.getTime());
                // The timestamp is stored in the manager before the expiry is computed from the
                // manager's timestamp plus its license validity. For example, a timestamp of 1000
                // and a validity of 500 give an expiry of 1500.
                saveServerTime(context, now);
                downloadedMedia.setExpiresAt(manager.getServerTimestamp() + manager.getLicenseValidity());
                manager.updateMedia(downloadedMedia);
                logDownloadStatus2(downloadedMedia, "complete");
            }

            @Override
            public void onFailure(Throwable t) {
                // On failure the stack trace is printed. The media keeps its earlier expiry, and
                // no "complete" event is logged.
                t.printStackTrace();
            }
        });
    }

    private void logDownloadStatus2(DownloadedMedia downloadedMedia, String downloadStatus) {
        AnalyticsTracker.getInstance().logDownloadStatus(downloadStatus, downloadedMedia, "download");
    }

    public static void openMainActivity(Context context) {
        Intent i = new Intent(context, MainActivity.class);
        // NEW_TASK is needed because a receiver's context is not an activity. SINGLE_TOP reuses a
        // MainActivity that is already on top instead of stacking a new one.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.setAction("Downloads");
        context.startActivity(i);
    }


    private void saveServerTime(Context context, long now) {
        DownloadManager manager = DownloadManager.getInstance(context);
        manager.setServerTimestamp(now);
    }
}
