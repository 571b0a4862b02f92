/*
 * Posts, replaces and removes download notifications for media items through the system
 * NotificationManager. Each media id is turned into one int by getNotificationId. That int is the
 * notification id, the PendingIntent request code and the base of the when value, so the progress
 * and completion notices for one item replace each other. The text comes from static, mutable
 * message fields that setNotificationMessage can change for every later notification.
 */
package com.syrabex.downloadmanager.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationCompat;

import com.syrabex.downloadmanager.DownloadBroadcasts;
import com.syrabex.downloadmanager.R;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;

import java.util.Locale;

public class NotificationUtils {
    /**
     * These are static and non-final, so every caller shares them. setNotificationMessage swaps
     * the other two at run time; this one is read only by the foreground notification.
     */
    public static String DOWNLOADING_MESSAGE = "Downloading";
    public static String DOWNLOADED_MESSAGE = "downloaded";
    public static String DOWNLOAD_COMPLETE_MESSAGE = "Download completed";


    /**
     * Rebuilds the whole notification on every call and posts it under the media's derived id, so
     * repeated calls for one media keep a single entry. max must not be zero.
     */
    public static void notifyProgress(Context context, DownloadedMedia media, int progress, int max) {
        // status 4 is the paused state
        Notification notification = buildProgressNotification(context, media.getStatus() == 4, media.getTitle(), progress, max)
                .setWhen(NotificationUtils.getWhen(media.getMediaId())).setShowWhen(false)
                .setContentIntent(getPendingIntent(context, media)).build();
        notify(context, getNotificationId(media.getMediaId()), notification);
    }

    public static Notification getForegroundNotification(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder
            .setContentTitle("ZendeNor")
            .setAutoCancel(true)
            .setContentText(DOWNLOADING_MESSAGE)
            .setSmallIcon(android.R.drawable.stat_sys_download);
        return builder.build();
    }

    public static void notifyComplete(Context context, DownloadedMedia media, String message) {
        Notification notification = buildCompleteNotification(context, message).setWhen(NotificationUtils.getWhen(media.getMediaId()))
                .setShowWhen(false).setContentIntent(getPendingIntent(context, media)).build();
        notify(context, getNotificationId(media.getMediaId()), notification);
    }

    public static void removeNotification(Context context, String id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(getNotificationId(id));
    }

    public static void removeAllNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Cancels whatever is already posted under this id first, so the new notification is posted
     * anew rather than updated in place.
     */
    private static void notify(Context context, int id, Notification notification) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
        notificationManager.notify(id, notification);
    }

    private static NotificationCompat.Builder buildProgressNotification(Context context, boolean isPaused, String title, int progress, int max) {
        // This is integer math: progress 37 of max 200 gives 3700/200 = 18. A max of 0 throws
        // ArithmeticException, and progress*100 must fit in an int.
        int progressPercent = (progress*100/max);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder
            .setContentTitle(title)
            .setContentText(String.format(Locale.ENGLISH, DOWNLOADED_MESSAGE, progressPercent))
            .setProgress(max, progress, false)
            .setOngoing(!isPaused)
            .setSmallIcon(isPaused ? R.drawable.download_pause_item : android.R.drawable.stat_sys_download);
        return builder;
    }

    private static NotificationCompat.Builder buildCompleteNotification(Context context, String message) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder
            .setContentTitle(message)
            .setOngoing(false)
            .setAutoCancel(true)
            .setContentText(DOWNLOAD_COMPLETE_MESSAGE)
            .setSmallIcon(R.drawable.download_tick_item);
        return builder;
    }

    // Builds the id from "1" followed by the leading digits of the given id
    private static int getNotificationId(String id) {
        // Id "42abc" keeps "42" and gives 142. An id that starts with a non-digit keeps nothing
        // and gives 1, which all such ids share. Ten or more leading digits can pass the int range
        // and make Integer.valueOf throw NumberFormatException.
        return Integer.valueOf("1"+id.replaceAll("(\\d*).*", "$1"));
    }

    private static PendingIntent getPendingIntent(Context context, DownloadedMedia media) {
        Intent intent = new Intent(DownloadBroadcasts.ACTION_NOTIFICATION_CLICK);
        intent.setAction(DownloadBroadcasts.ACTION_NOTIFICATION_CLICK);
        intent.putExtra(DownloadBroadcasts.MEDIA, media);
        // status 6 is the completed state
        return PendingIntent.getBroadcast(context, getNotificationId(media.getMediaId()), intent, media.getStatus()==6 ? PendingIntent.FLAG_ONE_SHOT : PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private static long getWhen(String id) {
        // Tied to the notification id, so each media's notification keeps the same when value
        // across updates. setShowWhen(false) keeps it hidden.
        return getNotificationId(id) + 1320917972L;
    }

    public static void setNotificationMessage(String downloadedMessage, String downloadCompleteMessage) {
        DOWNLOADED_MESSAGE = downloadedMessage;
        DOWNLOAD_COMPLETE_MESSAGE = downloadCompleteMessage;
    }
}
