/*
 * Forwards a dialog cancel event to an optional callback; if the callback is null, cancelling does
 * nothing.
 */
package com.syrabex.play.altplayer.views

import android.content.DialogInterface

internal class PlayerActivityS(private val callback: (() -> Unit)?) : DialogInterface.OnCancelListener {

    override fun onCancel(di: DialogInterface?) {
        callback?.invoke()
    }
}
