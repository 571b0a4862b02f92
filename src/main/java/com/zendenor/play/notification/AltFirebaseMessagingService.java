/*
 * Handles Firebase data messages and token refreshes. Messages whose source is "webengage" go
 * straight to the WebEngage SDK. Other messages need both a title and a pay_status key and a
 * logged-in user; then a "success" status sends a sign-in broadcast and a notification is built.
 * The picture is fetched with Glide first, and its callback hands the bitmap, or null on failure,
 * to showNotification, which posts under one fixed channel and id. New tokens are logged and
 * passed to AppsFlyer and WebEngage.
 */
package com.zendenor.play.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.syrabex.play.datamanager.UserPreferences;
import com.zendenor.play.utils.AltUtil;
import com.zendenor.play.utils.AppLogger;
import com.appsflyer.AppsFlyerLib;
import com.lanvevan.alt.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.webengage.sdk.android.WebEngage;

import java.util.Map;

public class AltFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Channel used for every notification this service posts; on Android O and later
     * showNotification creates it as needed.
     */
    public static String channelId = "alt-subscription-01";
    /**
     * Every post uses this id, so a new notification replaces the one still showing; the action
     * intents also carry it as an extra.
     */
    public static final int notificationId = 1001;
    public static CharSequence channelName = "alt-subscription";

    /**
     * Only reorders the arguments so the bitmap comes first for showNotification; the callback in
     * onMessageReceived calls it once the image load ends.
     */
    private void showNotificationWithBitmap(String title, String body, String payStatus, String contentUrl, String action2, String action2Name, String action4, String action4Name, Bitmap bitmap) {
        showNotification(bitmap, title, body, payStatus, contentUrl, action2, action2Name, action4, action4Name);
    }

    /**
     * Receives the loaded picture, or null when loading fails.
     */
    interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * submit starts the load without blocking this thread, and the result arrives through the
     * listener rather than the returned future. Returning false from both listener methods leaves
     * Glide's own handling in place.
     */
    private void loadBitmapAndNotify(String pictureUrl, BitmapCallback callback) {
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(pictureUrl)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // A failed load still reports, with null, so the notification appears
                        // without the big picture instead of being dropped.
                        callback.onBitmapLoaded(null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        callback.onBitmapLoaded(resource);
                        return false;
                    }
                })
                .submit();
    }

    /**
     * Builds and posts one notification with the title and body, the launcher icon as the large
     * icon, the bitmap as a big picture when one is given, a tap intent that opens contentUrl, and
     * up to two buttons that open their own URIs.
     */
    private void showNotification(Bitmap bitmap, String title, String body, String payStatus, String contentUrl,
                                  String action2, String action2Name,
                                  String action3, String action3Name) {

        try {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist only from Android O onward. Creating one with an existing id is
            // accepted, so this can run for every message; older versions use the builder's
            // priority instead.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
                mNotificationManager.createNotificationChannel(mChannel);
            }

            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
            builder.setAutoCancel(true);
            builder.setSound(notificationSound);
            builder.setSmallIcon(AltUtil.getNotificationIcon());
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setDefaults(NotificationCompat.DEFAULT_ALL);
            builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
            builder.setContentTitle(title);
            builder.setContentText(body);

            // Without a bitmap the notification keeps the default style.
            if (bitmap != null) {
                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
            }

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            // With no URL, the ACTION_VIEW intent has no data to open.
            if (contentUrl != null) {
                intent.setData(Uri.parse(contentUrl));
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Every PendingIntent here uses request code 0. FLAG_IMMUTABLE states the intent's
            // mutability, which Android 12 and later require.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            // A button is added only when both its label and its URI are present.
            if (action2Name != null && action2 != null) {
                Intent intent2 = new Intent();
                intent2.setAction(Intent.ACTION_VIEW);

                intent2.setData(Uri.parse(action2));
                intent2.putExtra("notificationId", notificationId);

                builder.addAction(R.drawable.action_button_bg, action2Name, PendingIntent.getActivity(this, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }

            if (action3Name != null && action3 != null) {
                Intent intent3 = new Intent();
                intent3.setAction(Intent.ACTION_VIEW);

                intent3.setData(Uri.parse(action3));
                intent3.putExtra("notificationId", notificationId);

                builder.addAction(R.drawable.action_button_bg, action3Name, PendingIntent.getActivity(this, 0, intent3, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }

            builder.setContentIntent(pendingIntent);
            mNotificationManager.notify(notificationId, builder.build());
        } catch (Exception e) {
            // Any exception while building or posting stops here; it is printed and no
            // notification is shown.
            e.printStackTrace();
        }

    }

    /**
     * Implicit broadcast with a MIME type set, so a receiver's filter must declare both this
     * action and a matching text/plain type to get it.
     */
    private void sendSignInBroadcast() {
        Intent signInIntent = new Intent("BROADCAST_UPDATE_SIGNIN");
        signInIntent.setType("text/plain");

        sendBroadcast(signInIntent);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();

        if (data != null) {
            // WebEngage messages are checked first and never reach the pay_status path.
            if (data.containsKey("source") && "webengage".equals(data.get("source"))) {
                WebEngage.get().receive(data);
            } else if (data.containsKey("title") && data.containsKey("pay_status")) {

                UserPreferences prefs = UserPreferences.getInstance();

                // A logged-out user gets neither the notification nor the broadcast.
                if (prefs.isLoggedIn()) {
                    String title = data.get("title");
                    String body = data.get("body");
                    String payStatus = data.get("pay_status");
                    // The tap target and the first button both come from cta1, so both open the
                    // same URI.
                    String contentUrl = data.get("cta1");
                    String pictureUrl = data.get("picture");
                    String cta1 = data.get("cta1");
                    String cta2 = data.get("cta2");
                    String cta1Name = data.get("cta1_name");
                    String cta2Name = data.get("cta2_name");

                    // The containsKey check above guarantees the pay_status key is present. The
                    // broadcast goes out before the image load starts and does not depend on it.
                    if (payStatus.equals("success")) {
                        sendSignInBroadcast();
                    }

                    // body, picture and the cta fields may be missing and arrive as null;
                    // showNotification leaves out the parts that need them.
                    loadBitmapAndNotify(pictureUrl, bitmap -> showNotificationWithBitmap(title, body, payStatus, contentUrl, cta1, cta1Name, cta2, cta2Name, bitmap));
                }
            }
        }
    }

    @Override
    public void onNewToken(String s) {
        // Forwards the token the same way AltFirebaseInstanceIDService does, after logging a line
        // first.
        AppLogger.log(AltFirebaseMessagingService.class.getSimpleName(), "onNewToken");
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), s);
        WebEngage.get().setRegistrationID(s);
    }
}
