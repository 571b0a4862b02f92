/*
 * Runs only while the "installed" preference is false. It sets the flag, then passes the same
 * intent to three other install receivers, one after another. Later broadcasts are only logged.
 */
package com.zendenor.play.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendenor.play.datamanager.AppPreferences;

public class InstallReferrerCommonReceiver extends BroadcastReceiver {
    private static String TAG = InstallReferrerCommonReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.log(TAG, "onReceive");
        // The flag is set before any forwarding, so a receiver that throws leaves it set and the
        // receivers are not called again.
        if (!AppPreferences.getInstance().getBoolean(
                "installed")) {
            AppLogger.log(TAG, "firstTime");
            AppPreferences.getInstance().putBoolean(
                    "installed", true);
            // Each receiver is created directly and its onReceive is called synchronously on the
            // same context and intent, in this fixed order.
            new com.zendenor.play.campaign.InstallReferrerReceiver().onReceive(context, intent);
            AppLogger.log(TAG, "InstallReferrerReceiver");
            new com.webengage.sdk.android.InstallTracker().onReceive(context, intent);
            AppLogger.log(TAG, "InstallTracker");
            new com.appsflyer.SingleInstallBroadcastReceiver().onReceive(context, intent);
            AppLogger.log(TAG, "SingleInstallBroadcastReceiver");
        }
    }
}
