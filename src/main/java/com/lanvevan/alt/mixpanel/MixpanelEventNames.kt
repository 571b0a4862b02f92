/*
 * Each function returns a fixed string, so every caller shares one spelling per event.
 */
package com.lanvevan.alt.mixpanel

/** The names of the events sent to Mixpanel. */
object MixpanelEventNames {
    @JvmStatic
    fun paymentPageEvent() = "Payment Page"

    @JvmStatic
    fun subscriptionView() = "Subscription View"
}
