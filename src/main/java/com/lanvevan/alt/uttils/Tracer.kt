/*
 * Logs at debug level only; a null message is logged as the text "null".
 */
package com.lanvevan.alt.uttils

import android.util.Log

/** Debug logging of the sign-up screen and the push handling. */
object Tracer {
    @JvmStatic
    fun log(tag: String, message: String?) {
        Log.d(tag, message.toString())
    }
}
