// Stand-in for the AppsFlyer SDK's SingleInstallBroadcastReceiver: keeps the install referrer from the
// INSTALL_REFERRER broadcast in memory and logs it.
package com.appsflyer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SingleInstallBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "AppsFlyerInstall";
    private static String referrer;

    @Override
    public void onReceive(Context context, Intent intent) {
        String value = intent == null ? null : intent.getStringExtra("referrer");
        if (value == null) {
            return;
        }
        synchronized (SingleInstallBroadcastReceiver.class) {
            if (referrer != null) {
                return; // a single install: only the first referrer counts
            }
            referrer = value;
        }
        Log.i(TAG, "Install referrer: " + value);
    }
}
