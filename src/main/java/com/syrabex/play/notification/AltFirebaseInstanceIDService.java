/*
 * Passes each new Firebase messaging token to two services whenever Firebase calls onNewToken:
 * AppsFlyer gets it for uninstall tracking, and WebEngage gets it as its push registration ID.
 */
package com.syrabex.play.notification;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.webengage.sdk.android.WebEngage;

public class AltFirebaseInstanceIDService extends FirebaseMessagingService {

    /**
     * The Firebase Instance ID token used by this device.
     */
    @Override
    public void onNewToken(String token) {
        AppsFlyerLib.getInstance().updateServerUninstallToken(this.getApplicationContext(), token);
        WebEngage.get().setRegistrationID(token);
    }
}
