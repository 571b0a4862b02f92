/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed registration token goes to a private
 * method with an empty body. Each incoming message's data map is checked by the MoEngage push
 * helper, and only a match is passed to the MoEngage Firebase helper along with the application
 * context. Other messages get no handling.
 */
package com.lanvevan.alt.webengage

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.moengage.firebase.MoEFireBaseHelper
import com.moengage.pushbase.MoEPushHelper

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(refreshedToken: String) {
        sendRegistrationTokenToServer2(refreshedToken)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val moengageInternal = MoEPushHelper.getInstance()
        // Only MoEngage payloads are handed over to the MoEngage SDK.
        if (moengageInternal.isFromMoEngagePlatform(remoteMessage.data)) {
            MoEFireBaseHelper.getInstance().passPushPayload(applicationContext, remoteMessage.data)
            remoteMessage.data
        } else {
            remoteMessage.data
        }
    }
    private fun sendRegistrationTokenToServer2(refreshedToken: String) {
        // The token is not forwarded anywhere.
    }
}
