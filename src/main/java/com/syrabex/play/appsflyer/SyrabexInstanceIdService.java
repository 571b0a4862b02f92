/*
 * Listens for instance ID token refreshes, fetches a new token for the configured sender ID and
 * hands it to AppsFlyer as the uninstall token. A failed fetch is reported to Crashlytics and
 * logged instead of propagating.
 */
package com.syrabex.play.appsflyer;

import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.iid.InstanceIDListenerService;

public class SyrabexInstanceIdService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        String senderId = AppsFlyerConfig.SENDER_ID;

        InstanceID instanceID = InstanceID.getInstance(this.getApplicationContext());
        try {
            String token = instanceID.getToken(senderId, "GCM", null);
            // A null token leaves the token AppsFlyer already holds unchanged.
            if (token != null) {
                AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), token);
            }
        } catch (Throwable e) {
            Crashlytics.logException(e);
            Log.e("InstanceIdService", "Couldn't get the refreshed token.");
        }
    }
}
