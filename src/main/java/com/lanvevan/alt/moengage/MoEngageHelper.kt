/*
 * A stateless wrapper that reaches MoEngage's helper for the given context on each call.
 */
package com.lanvevan.alt.moengage

import android.content.Context
import com.moengage.core.MoEHelper

object MoEngageHelper {
    /** MoEngage forgets the user: the pushes and events that follow are anonymous. */
    @JvmStatic
    fun logoutUser(context: Context) {
        MoEHelper.getInstance(context).logoutUser()
    }
}
