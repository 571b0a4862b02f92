/*
 * Each method is one call on the shared analytics instance with fixed arguments, so event names
 * stay identical wherever they are logged.
 */
package com.lanvevan.alt.npaanalatics

import com.syrabex.analytics.AnalyticsTracker as PlayAnalytics

/** The sign-up screen's and the pushes' analytics, through the app's analytics. */
object AnalyticsTracker {
    @JvmStatic
    fun logSignup() = PlayAnalytics.getInstance().logActivityEvent("signup", "subscribe")

    @JvmStatic
    fun trackLoginView() = PlayAnalytics.getInstance().logPageView("login", "push", "")

    @JvmStatic
    fun trackSubscriptionView() = PlayAnalytics.getInstance().logPageView("subscribe", "push", "")
}
