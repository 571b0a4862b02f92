/*
 * Handles broadcasts from the download manager about a downloaded media item. A notification click
 * opens the Downloads action of the main activity. A download broadcast with status 1 logs a
 * start. Status 6 fetches the server time, stores it in app preferences and the download manager,
 * sets the item's expiry to that timestamp plus the licence validity, saves the item and logs
 * completion. Broadcasts without a media extra are ignored.
 */
package com.syrabex.play.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.downloadmanager.DownloadBroadcasts;
import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.play.MainActivity;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.rest.model.content.Time;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;

public class DownloadNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        DownloadedMedia media = (DownloadedMedia) intent.getSerializableExtra(DownloadBroadcasts.MEDIA);
        if(media == null){
            return;
        }
        // The two action checks run independently; an intent with neither action does nothing.
        if(DownloadBroadcasts.ACTION_NOTIFICATION_CLICK.equals(intent.getAction())) {
            openMainActivity(context);
        }
        if(DownloadBroadcasts.ACTION_NOTIFICATION_DOWNLOAD.equals(intent.getAction())) {
            if(media.getStatus() == 6) {
                fetchServerTime(context,media);
            }else if(media.getStatus() == 1){
                logDownloadStatus3(media, "start");
            }
        }
    }

    public static void openMainActivity(Context context){
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is required to start an activity from a receiver's context. SINGLE_TOP reuses a
        // main activity already on top instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction("Downloads");
        context.startActivity(intent);
    }

    private void fetchServerTime(final Context context, final DownloadedMedia media) {

        final AppPreferences prefs = AppPreferences.getInstance();

        RestServiceFactory.getInstance().getServerTime(new ServiceCallback() {
            @Override
            public void onSuccess(Object data) {
                handleServerTime((Time) data);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On failure the expiry is not changed and no completion is logged.
                throwable.printStackTrace();
            }

            public void handleServerTime(Time time) {
                DownloadManager manager = DownloadManager.getInstance(context);
                long millis = DateConverter.toMillis(time.getTime());
                prefs.putLong("serverTime", millis);
                prefs.putString("serverTimeString", time.getTime());
                // The timestamp is saved in the manager before the expiry is computed, because the
                // expiry reads it back through getServerTimestamp.
                saveServerTimestamp(context, millis);
                media.setExpiresAt(manager.getServerTimestamp() + manager.getLicenseValidity());
                manager.updateMedia(media);
                logDownloadStatus3(media, "complete");
            }
        });
    }

    private void logDownloadStatus3(DownloadedMedia media, String status) {
        AnalyticsTracker.getInstance().logDownloadStatus(status, media, "download");
    }

    private void saveServerTimestamp(final Context context, final long timestamp) {
        DownloadManager manager = DownloadManager.getInstance(context);
        manager.setServerTimestamp(timestamp);
    }
}
