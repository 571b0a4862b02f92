/*
 * Shows its dialog as soon as it is constructed, so there is nothing to call afterwards.
 */
package com.lanvevan.alt.uttils.dialog.country

import android.app.AlertDialog
import android.content.Context
import android.widget.TextView

/** Offers the names (states or countries) in a list; the one picked goes into the text view. */
class CountryPickerDialog(context: Context, names: List<String>?, target: TextView) {
    init {
        // A null list shows an empty dialog, and the array keeps each tapped index matched to the
        // shown order.
        val items = names.orEmpty().toTypedArray()
        AlertDialog.Builder(context)
            .setItems(items) { dialog, which ->
                target.text = items[which]
                dialog.dismiss()
            }
            .show()
    }
}
