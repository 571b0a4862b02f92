/*
 * Handles install-referrer broadcasts only once per install. The first broadcast sets the
 * installed flag in app preferences. It then passes the same intent in turn to the campaign
 * InstallReferrerReceiver, the WebEngage InstallTracker and the AppsFlyer
 * SingleInstallBroadcastReceiver. Later broadcasts are only logged.
 */
package com.syrabex.play.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.appsflyer.SingleInstallBroadcastReceiver;
import com.syrabex.play.campaign.InstallReferrerReceiver;
import com.syrabex.play.datamanager.AppPreferences;
import com.webengage.sdk.android.InstallTracker;

public class InstallReferrerCommonReceiver extends BroadcastReceiver {
    private static String TAG = "InstallReferrerCommonReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.logInfo(TAG, "onReceive");
        if (!AppPreferences.getInstance().getBoolean("installed")) {
            Logger.logInfo(TAG, "firstTime");
            // The flag is set before forwarding, so if a forwarded receiver throws, later
            // broadcasts are still skipped.
            AppPreferences.getInstance().putBoolean("installed", true);
            new InstallReferrerReceiver().onReceive(context, intent);
            Logger.logInfo(TAG, "InstallReferrerReceiver");
            new InstallTracker().onReceive(context, intent);
            Logger.logInfo(TAG, "InstallTracker");
            new SingleInstallBroadcastReceiver().onReceive(context, intent);
            Logger.logInfo(TAG, "SingleInstallBroadcastReceiver");
        }
    }
}
