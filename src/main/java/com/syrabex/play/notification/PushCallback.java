/*
 * Implements every WebEngage push callback with the neutral answer. Received data goes back
 * unchanged, the shown and dismissed hooks do nothing, and both click hooks return false.
 */
package com.syrabex.play.notification;

import android.content.Context;

import com.webengage.sdk.android.actions.render.PushNotificationData;
import com.webengage.sdk.android.callbacks.PushNotificationCallbacks;

/**
 * The app's answer to WebEngage pushes: shown as they come, with clicks and actions left to
 * WebEngage's own handling.
 */
public class PushCallback implements PushNotificationCallbacks {

    @Override
    public PushNotificationData onPushNotificationReceived(Context context, PushNotificationData data) {
        // Returning the same data means nothing in the push is rewritten before it is displayed.
        return data;
    }

    @Override
    public void onPushNotificationShown(Context context, PushNotificationData data) {
    }

    @Override
    public boolean onPushNotificationClicked(Context context, PushNotificationData data) {
        // False here and in onPushNotificationActionClicked means the app consumes neither a tap
        // on the body nor a tap on a button.
        return false;
    }

    @Override
    public void onPushNotificationDismissed(Context context, PushNotificationData data) {
    }

    @Override
    public boolean onPushNotificationActionClicked(Context context, PushNotificationData data, String buttonId) {
        return false;
    }
}
