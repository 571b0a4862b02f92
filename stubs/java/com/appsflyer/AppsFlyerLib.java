// Stand-in for the AppsFlyer SDK's AppsFlyerLib: keeps the push token handed to updateServerUninstallToken in
// memory and logs it and the events logged; nothing goes over the network.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private String uninstallToken;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public synchronized void updateServerUninstallToken(Context context, String token) {
        if (token == null || token.equals(uninstallToken)) {
            return;
        }
        uninstallToken = token;
        Log.i(TAG, "Uninstall token updated: " + token);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "Event " + eventName + ": " + eventValues);
    }
}
