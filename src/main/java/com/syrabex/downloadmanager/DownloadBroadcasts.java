/*
 * Passes download status events between components of the same app as Android broadcasts.
 * broadcast packs a Type and a Serializable DownloadedMedia into an ACTION_DOWNLOAD_UPDATE intent.
 * broadcastSubscriber returns a receiver that unpacks those extras and dispatches them to an
 * OnDownloadStatusChanged callback. The caller registers the returned receiver with INTENT_FILTER
 * to get events and uses the same object to unregister. A STARTING event does not reach the
 * callback; it is sent out again on the notification action.
 */
package com.syrabex.downloadmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.syrabex.downloadmanager.database.models.DownloadedMedia;

/**
 * Static Helper methods to broadcasting and subscribing to changes in Downloads.
 */

public class DownloadBroadcasts {


  public enum Type {
    PAUSE, RESUME, DELETE, UPDATED,ALLOW_MOBILE_DATA_USE, DELETEALL,STARTING
  }

  private DownloadBroadcasts() {
  }

  public interface OnDownloadStatusChanged {
    void onUpdate(DownloadedMedia media);

    void onPause(DownloadedMedia media);

    void onResume(DownloadedMedia media);

    void onDelete(DownloadedMedia media);

    void onStartingDownload(DownloadedMedia media);

    void onDeleteAll();
  }


  /**
   * Built from the class's fully qualified name, so the action string follows any rename or move
   * of this class.
   */
  public static String ACTION_DOWNLOAD_UPDATE = DownloadBroadcasts.class.getName() + ".download_updated";

  public static String ACTION_NOTIFICATION_CLICK= "com.syrabex.downloadmanager.alt_notification_clicked";
  public static String ACTION_NOTIFICATION_DOWNLOAD= "com.syrabex.downloadmanager.alt_notification_download";

  public static String TYPE = DownloadBroadcasts.class.getName() + ".type";
  public static String MEDIA = DownloadBroadcasts.class.getName() + ".media";
  public static String MEDIA_ID = DownloadBroadcasts.class.getName() + ".media_id";
  /**
   * Matches only ACTION_DOWNLOAD_UPDATE, so a receiver registered with it never sees the
   * notification actions.
   */
  public static IntentFilter INTENT_FILTER = new IntentFilter(ACTION_DOWNLOAD_UPDATE);



  public static String ACTION_DOWNLOAD_COMPLETE = "downloadCompleted";

  /**
   * Subscribe to download status changes.
   *
   * @param callback Callback to listen to each change
   * @return the receiver that we can use to unsubscribe
   */
  public static BroadcastReceiver broadcastSubscriber(OnDownloadStatusChanged callback) {
    return new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // If the TYPE extra is missing, type is null and the switch below throws
        // NullPointerException.
        Type type = (Type) intent.getSerializableExtra(TYPE);
        DownloadedMedia media = (DownloadedMedia) intent.getSerializableExtra(MEDIA);
        // ALLOW_MOBILE_DATA_USE has no case, so such events are dropped; this receiver never calls
        // onStartingDownload.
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
            // Re-sends the media on ACTION_NOTIFICATION_DOWNLOAD, which INTENT_FILTER does not
            // match, so the event does not loop back into this receiver.
            broadcastDownloadStatus(context,media);
            break;


        }
      }
    };
  }

  /**
   * Sends to any receiver in this app registered with INTENT_FILTER; the media object travels
   * as a Serializable extra.
   */
  static void broadcast(Context context, Type type, DownloadedMedia media) {
    Intent intent = new Intent(ACTION_DOWNLOAD_UPDATE);
    // setPackage limits delivery to receivers inside this app.
    intent.setPackage(context.getPackageName());
    intent.putExtra(TYPE, type);
    intent.putExtra(MEDIA, media);
    context.sendBroadcast(intent);
  }

  static void broadcastDownloadStatus(Context context, DownloadedMedia media) {
    Intent intent = new Intent(ACTION_NOTIFICATION_DOWNLOAD);
    intent.setPackage(context.getPackageName());
    intent.putExtra(MEDIA, media);
    context.sendBroadcast(intent);
  }

}
