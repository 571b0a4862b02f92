// Stand-in for the WebEngage SDK's InstallTracker: keeps the install referrer from the INSTALL_REFERRER broadcast
// in memory and logs it.
package com.webengage.sdk.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class InstallTracker extends BroadcastReceiver {
    private static final String TAG = "WebEngageInstall";
    private static String referrer;

    @Override
    public void onReceive(Context context, Intent intent) {
        String value = intent == null ? null : intent.getStringExtra("referrer");
        if (value == null) {
            return;
        }
        synchronized (InstallTracker.class) {
            referrer = value;
        }
        Log.i(TAG, "Install referrer: " + value);
    }
}
