/*
 * A new formatter per call, so none is shared across threads; it uses the default time zone.
 */
package com.lanvevan.alt.uttils.dialog.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates as the sign-up API takes them, e.g. "21-04-1990". */
object DateFormatUtil {
    @JvmStatic
    fun format(date: Date): String = SimpleDateFormat("dd-MM-yyyy", Locale.US).format(date)
}
