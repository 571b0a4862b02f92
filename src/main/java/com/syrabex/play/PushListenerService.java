/*
 * Turns incoming push messages into system notifications unless a receiver in the app claims them
 * first. onMessageReceived initializes preferences and drops the message when notifications are
 * off or the body is blank. Otherwise it stores the message for logged-in users, builds the
 * notification, and sends an ordered broadcast. The broadcast starts with result RESULT_CANCELED,
 * and the final receiver posts the notification only if no receiver changed that code. Posting
 * also sets up crash reporting and the analytics client when the analytics client does not exist
 * yet.
 */
package com.syrabex.play;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.core.CrashlyticsCore;
import com.syrabex.analytics.know.KNOWMobileClient;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.BackgroundExecutor;
import com.syrabex.play.utils.Logger;
import com.google.android.gms.gcm.GcmListenerService;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class PushListenerService extends GcmListenerService {

  public static final String ACTION_SNS_NOTIFICATION = "sns-notification";
  public static final String EXTRA_FROM = "from";
  public static final String EXTRA_DATA = "data";

  private static final String TAG = "PushListenerService";

  /**
   * The "default" key takes precedence over "message"; when neither key is present the body is an
   * empty string.
   */
  public static String getMessageBody(Bundle bundle) {
    Logger.debug(PushListenerService.class.getSimpleName(), bundle.toString());

    return bundle.containsKey("default")
        ? bundle.getString("default")
        : bundle.getString("message", "");
  }

  public static String getBundleString(Bundle bundle, String key) {
    // A null bundle and a missing key both give an empty string.
    return (bundle != null && bundle.containsKey(key)) ? bundle.getString(key) : "";
  }

  private void showNotification(Notification notification) {
    NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    // With a fixed id of 0, each new push replaces the previous notification instead of stacking.
    notificationManager.notify(0 /* ID of notification */, notification);

    /**
     * enable push analytics here
     */
    if (KNOWMobileClient.defaultMobileClient() == null) {
      // Runs only while no analytics client exists, so later pushes do not set it up again.
      initCrashReporting();
      KNOWMobileClient.initializeMobileClientIfNecessary(getApplicationContext());
    }
  }

  private Notification buildNotification(Bundle bundle) {
    String notificationTitle = getBundleString(bundle, "title");
    String notificationBody = getMessageBody(bundle);
    String notificationUrl = getBundleString(bundle, "url");
    String analyticsTagForPush = getBundleString(bundle, "af");
    String bigImageForPush = getBundleString(bundle, "bigImage");
    String smallImageForPush = getBundleString(bundle, "smallImage");

    Intent intent = new Intent(this, MainActivity.class);
    // The millisecond clock truncated to int is used as both the request code and an extra.
    // Distinct request codes keep each notification's PendingIntent separate, because
    // FLAG_UPDATE_CURRENT would overwrite the extras of a matching one.
    int notificationId = (int) System.currentTimeMillis();
    // SINGLE_TOP with CLEAR_TOP reuses a running MainActivity instead of stacking a new one.
    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("extraURLFromPush", notificationUrl);
    intent.putExtra("FromPush", true);
    intent.putExtra("af", analyticsTagForPush);
    intent.putExtra("notificationId", notificationId);
    // Message
    intent.putExtra("message", notificationBody);
    PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
        PendingIntent.FLAG_UPDATE_CURRENT);

    Bitmap bigImage = null;
    // Images are fetched synchronously from the given URL; on an IOException the image stays null
    // and the notification is built without it.
    if (bigImageForPush != null && !bigImageForPush.equals("")) {
      try {
        URL url = new URL(bigImageForPush);
        bigImage = BitmapFactory.decodeStream((InputStream) url.getContent());
      } catch (IOException e) {
        e.printStackTrace();
      }

    }
    Bitmap smallImage = null;
    if (smallImageForPush != null && !smallImageForPush.equals("")) {
      try {
        URL url = new URL(smallImageForPush);
        smallImage = BitmapFactory.decodeStream((InputStream) url.getContent());
      } catch (IOException e) {
        e.printStackTrace();
      }

    }

    // Sound-only defaults, high priority, and auto-cancel, so a tap removes the notification.
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
        getApplicationContext()).setContentIntent(pendingIntent)
        .setSmallIcon(AppUtils.getNotificationIcon())
        .setDefaults(Notification.DEFAULT_SOUND).setPriority(Notification.PRIORITY_HIGH)
        .setAutoCancel(true);
    if (notificationTitle != null && !notificationTitle.equals("")) {
      notificationBuilder.setContentTitle(notificationTitle);
    }
    if (notificationBody != null && !notificationBody.equals("")) {
      // The body is treated as HTML for both the expanded and the collapsed text.
      notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(notificationBody)))
          .setContentText(Html.fromHtml(notificationBody));
    }
    if (smallImage != null) {
      // The small image is used as the notification's large icon.
      notificationBuilder.setLargeIcon(smallImage);
    }
    if (bigImage != null) {
      // A big picture style replaces the big text style set above, and the HTML body then becomes
      // its summary text.
      if (notificationBody != null && !notificationBody.equals("")) {
        notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigImage)
            .setSummaryText(Html.fromHtml(notificationBody)));
      } else {
        notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigImage));
      }
    }

    return notificationBuilder.build();
  }

  private void broadcastNotification(String from, Bundle data, final Notification notification) {
    // This id is read from the clock again, so it can differ from the one inside the
    // notification's intent.
    final int notificationId = (int) System.currentTimeMillis();
    Intent intent = new Intent(ACTION_SNS_NOTIFICATION);
    intent.putExtra(EXTRA_FROM, from);
    intent.putExtra(EXTRA_DATA, data);
    intent.putExtra("notificationId", notificationId);
    // RESULT_CANCELED is the initial code. A receiver that handles the push itself changes it, and
    // this final receiver then skips the system notification.
    sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
      @Override public void onReceive(Context context, Intent intent) {
        if (getResultCode() == Activity.RESULT_CANCELED) {
          showNotification(notification);
        }
      }
    }, null, Activity.RESULT_CANCELED, null, null);
  }

  // [START receive_message]
  @Override
  public void onMessageReceived(String from, Bundle data) {
    AppPreferences.getInstance().initPreferences(getApplicationContext());
    UserPreferences.getInstance().initPreferences(getApplicationContext());

    if (AppUtils.isNotificationEnabled()) {
      // Blank or whitespace-only bodies are dropped before anything is stored or shown.
      String notificationBody = getMessageBody(data).trim();
      if (TextUtils.isEmpty(notificationBody)) {
        return;
      }

      if (UserPreferences.getInstance().isLoggedIn()) {
        // Only logged-in users get a stored copy; the notification is shown either way.
        saveNotification(data);
      }

      Notification notification = buildNotification(data);

      // broadcast notification
      broadcastNotification(from, data, notification);
    }
  }
  // [END receive_message]

  private void saveNotification(Bundle data) {
    // The timestamp and payload are captured on the receiving thread, and only the database write
    // runs in the background.
    final long timestamp = System.currentTimeMillis();
    final String message = getMessageBody(data);
    final String payload = buildPayloadJson(data);
    BackgroundExecutor.execute(new Runnable() {
      @Override
      public void run() {
        com.syrabex.play.models.Notification.createOrUpdate(message, payload, timestamp, 0L, timestamp, 0,
            com.syrabex.play.models.Notification.TYPE_PUSH);
      }
    });
  }

  private String buildPayloadJson(Bundle data) {
    JSONObject payload = new JSONObject();
    try {
      // The payload keeps the url and the raw "message" key. A body sent under "default" is not
      // copied here, and missing keys become empty strings.
      payload.put("url", getBundleString(data, "url"));
      payload.put("message", getBundleString(data, "message"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return payload.toString();
  }

  private void initCrashReporting() {
    // Set up Crashlytics
    Crashlytics crashlyticsKit = new Crashlytics.Builder().core(new CrashlyticsCore.Builder()
        .disabled(false)
        .build()).build();

    // Registers the crash reporting kits with Fabric before the analytics client starts.
    Fabric.with(this, crashlyticsKit);

    //initialize the crashlytics
    Fabric.with(this, new Answers(), new Crashlytics());
  }

}
