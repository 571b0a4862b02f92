/*
 * Passes download state changes between components as broadcasts within the app. broadcast() puts
 * a Type and a DownloadedMedia in an ACTION_DOWNLOAD_UPDATE intent. A receiver built by
 * broadcastSubscriber and registered with INTENT_FILTER reads them back and calls the matching
 * OnDownloadStatusChanged method. On STARTING, the receiver also sends a second intent with
 * ACTION_NOTIFICATION_DOWNLOAD.
 */
package com.zendenor.downloadmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zendenor.downloadmanager.database.models.DownloadedMedia;

public class DownloadBroadcasts {
    public static String ACTION_DOWNLOAD_UPDATE = DownloadBroadcasts.class.getName() + ".download_updated";
    public static String ACTION_NOTIFICATION_CLICK = "com.zendenor.downloadmanager.alt_notification_clicked";
    public static String ACTION_NOTIFICATION_DOWNLOAD = "com.zendenor.downloadmanager.alt_notification_download";
    public static String ACTION_DOWNLOAD_COMPLETE = "downloadCompleted";
    public static String TYPE = DownloadBroadcasts.class.getName() + ".type";
    public static String MEDIA = DownloadBroadcasts.class.getName() + ".media";
    public static String MEDIA_ID = DownloadBroadcasts.class.getName() + ".media_id";

    /**
     * Matches only ACTION_DOWNLOAD_UPDATE, the action used by broadcast().
     */
    public static IntentFilter INTENT_FILTER = new IntentFilter(ACTION_DOWNLOAD_UPDATE);

    public enum Type {PAUSE, RESUME, DELETE, UPDATED, ALLOW_MOBILE_DATA_USE, DELETEALL, STARTING}

    private DownloadBroadcasts() {
        // static class
    }

    static void broadcast(Context context, Type type, DownloadedMedia media) {
        Intent intent = new Intent(ACTION_DOWNLOAD_UPDATE);
        // Restricting the intent to this app's package keeps the media data away from receivers in
        // other apps.
        intent.setPackage(context.getPackageName());
        // Type is an enum, so it travels as a Serializable extra and is read back with
        // getSerializableExtra.
        intent.putExtra(TYPE, type);
        intent.putExtra(MEDIA, media);
        context.sendBroadcast(intent);
    }

    static void broadcastDownloadStatus(Context context, DownloadedMedia media) {
        // Carries only the media, with no Type, under a different action from broadcast().
        Intent intent = new Intent(ACTION_NOTIFICATION_DOWNLOAD);
        intent.setPackage(context.getPackageName());
        intent.putExtra(MEDIA, media);
        context.sendBroadcast(intent);
    }


    public static BroadcastReceiver broadcastSubscriber(DownloadBroadcasts.OnDownloadStatusChanged callback) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                DownloadBroadcasts.Type type = (DownloadBroadcasts.Type) intent.getSerializableExtra(TYPE);
                // The casts rely on the sender putting these exact types under these keys, as
                // broadcast() does.
                DownloadedMedia media = (DownloadedMedia) intent.getSerializableExtra(MEDIA);

                // Intents without media are dropped, including DELETEALL, whose callback takes no
                // media.
                if (media != null) {

                    // ALLOW_MOBILE_DATA_USE has no case here, so it reaches no callback.
                    switch (type) {
                        case UPDATED:
                            callback.onUpdate(media);
                            break;
                        case DELETE:
                            callback.onDelete(media);
                            break;
                        case PAUSE:
                            callback.onPause(media);
                            break;
                        case RESUME:
                            callback.onResume(media);
                            break;
                        case DELETEALL:
                            callback.onDeleteAll();
                            break;
                        case STARTING:
                            callback.onStartingDownload(media);
                            // The re-broadcast uses ACTION_NOTIFICATION_DOWNLOAD, which
                            // INTENT_FILTER does not match, so this receiver is not triggered
                            // again by it.
                            DownloadBroadcasts.broadcastDownloadStatus(context, media);
                            break;
                    }

                }
            }
        };
    }

    public interface OnDownloadStatusChanged {
        void onUpdate(DownloadedMedia media);

        void onDelete(DownloadedMedia media);

        void onPause(DownloadedMedia media);

        void onResume(DownloadedMedia media);

        void onDeleteAll();

        void onStartingDownload(DownloadedMedia media);

    }
}
