/*
 * Each call fetches the Mixpanel instance for the app context and the mixpanel_token string
 * resource, then sends the bare event. trackEvent only forwards to track.
 */
package com.lanvevan.alt.mixpanel

import com.lanvevan.alt.R
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.syrabex.play.BaseApplication

/** Sends events to the app's Mixpanel project. */
object MixpanelTracker {
    @JvmStatic
    fun track(event: String) {
        val context = BaseApplication.getAppContext()
        MixpanelAPI.getInstance(context, context.getString(R.string.mixpanel_token)).track(event)
    }

    @JvmStatic
    fun trackEvent(event: String) = track(event)
}
