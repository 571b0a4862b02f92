/*
 * On a click, runs the callback first and then dismisses the dialog it was given.
 */
package com.syrabex.play.altplayer.views

import androidx.appcompat.app.AlertDialog
import android.view.View

internal class PlayerActivityT(private val callback: () -> Unit, private val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        callback()
        dialog.dismiss()
    }
}
