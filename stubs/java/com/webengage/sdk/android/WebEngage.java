// Stand-in for the WebEngage SDK's WebEngage: keeps the config, push token, user attributes and received push
// messages in memory, hands each received push to the registered push callbacks and logs it all; nothing is shown
// and nothing goes over the network.
package com.webengage.sdk.android;

import android.content.Context;
import android.util.Log;

import com.webengage.sdk.android.actions.render.PushNotificationData;
import com.webengage.sdk.android.callbacks.PushNotificationCallbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WebEngage {
    private static final String TAG = "WebEngage";
    private static final WebEngage instance = new WebEngage();
    private static final List<PushNotificationCallbacks> pushCallbacks = new ArrayList<>();

    private final User user = new User();
    private final Analytics analytics = new Analytics();
    private final List<PushNotificationData> received = new ArrayList<>();
    private Context context;
    private WebEngageConfig config;
    private String registrationId;

    private WebEngage() {
    }

    public static WebEngage get() {
        return instance;
    }

    public static void engage(Context context, WebEngageConfig config) {
        synchronized (instance) {
            instance.context = context == null ? null : context.getApplicationContext();
            instance.config = config;
        }
        Log.i(TAG, "Engaged with " + config);
    }

    public static synchronized void registerPushNotificationCallback(PushNotificationCallbacks callbacks) {
        if (callbacks != null && !pushCallbacks.contains(callbacks)) {
            pushCallbacks.add(callbacks);
        }
    }

    public User user() {
        return user;
    }

    public Analytics analytics() {
        return analytics;
    }

    public synchronized void setRegistrationID(String registrationId) {
        this.registrationId = registrationId;
        Log.i(TAG, "Registration id: " + registrationId);
    }

    /** Takes a push data message; each registered callback sees it in turn and may hand back a changed copy. */
    public void receive(Map<String, String> data) {
        if (data == null) {
            return;
        }
        PushNotificationData notification = new PushNotificationData(data);
        List<PushNotificationCallbacks> callbacks;
        synchronized (WebEngage.class) {
            callbacks = new ArrayList<>(pushCallbacks);
        }
        for (PushNotificationCallbacks callback : callbacks) {
            PushNotificationData changed = callback.onPushNotificationReceived(context, notification);
            if (changed != null) {
                notification = changed;
            }
        }
        synchronized (this) {
            received.add(notification);
        }
        Log.i(TAG, "Push received: " + notification);
    }
}
