/*
 * One eagerly created instance; trackEvent sends only the event name, with no attributes, through
 * WebEngage's analytics.
 */
package com.lanvevan.alt.uttils

import com.webengage.sdk.android.WebEngage

/** Events sent to WebEngage's analytics. */
class WebEngageEventUttils private constructor() {

    fun trackEvent(name: String) {
        WebEngage.get().analytics().track(name)
    }

    companion object {
        private val instance = WebEngageEventUttils()

        @JvmStatic
        fun getInstance() = instance
    }
}
