/*
 * Forwards every refreshed Firebase messaging token to AppsFlyer for uninstall tracking and to
 * WebEngage as its push registration id.
 */
package com.zendenor.play.notification;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.webengage.sdk.android.WebEngage;

public class AltFirebaseInstanceIDService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), s);
        WebEngage.get().setRegistrationID(s);
    }

}
