/*
 * A stateless wrapper: each show call passes straight to the app's showToast helper.
 */
package com.lanvevan.alt.customviews

import android.content.Context
import com.syrabex.play.utils.AppUtils

/** A short message at the bottom of the screen. */
class CustomToast {
    fun show(context: Context, message: String?) {
        AppUtils.showToast(context, message)
    }
}
