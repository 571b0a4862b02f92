/*
 * Builds and shows a new platform DatePickerDialog on each call.
 */
package com.lanvevan.alt.uttils.dialog.date

import android.app.DatePickerDialog
import android.content.Context
import java.util.Calendar

/** A date picker for the date of birth, up to today, starting 18 years back. */
object BirthDateDialog {
    @JvmStatic
    fun show(context: Context, onPicked: (day: Int, month: Int, year: Int) -> Unit) {
        val start = Calendar.getInstance()
        // Calendar.add keeps the day where it can, so starting from a leap day lands on the 28th.
        start.add(Calendar.YEAR, -18)
        // onPicked gets day, month and year, with the picker's zero-based month: January is 0.
        val dialog = DatePickerDialog(context, { _, year, month, day -> onPicked(day, month, year) },
            start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH))
        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.show()
    }
}
