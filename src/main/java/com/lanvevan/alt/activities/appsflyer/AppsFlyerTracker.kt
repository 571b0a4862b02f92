/*
 * Sends one named in-app event through the AppsFlyer SDK, with a single attribute, "screen",
 * holding the given value.
 */
package com.lanvevan.alt.activities.appsflyer

import android.content.Context
import com.appsflyer.AppsFlyerLib

/** Sign-in and sign-up events for AppsFlyer, with the screen they came from. */
object AppsFlyerTracker {
    @JvmStatic
    fun logEvent(context: Context, event: String, screen: String) {
        AppsFlyerLib.getInstance().logEvent(context, event, mapOf<String, Any>("screen" to screen))
    }
}
