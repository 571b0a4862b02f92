/*
 * Delegates entirely to EmailLoginTask.offerDeviceReset, passing show's context and null as the
 * second argument; the listener's reset runs only when that offer calls back.
 */
package com.lanvevan.alt.uttils.dialog.device_restrictions

import android.content.Context
import com.syrabex.play.tasks.EmailLoginTask

/**
 * At the account's device limit: the sign-in screen's question whether this device may take the
 * place of the others (EmailLoginTask.offerDeviceReset); yes resets them.
 */
class DeviceRestrictionDialog(context: Context) {

    interface DeviceRestrictionListener {
        fun reset()
    }

    fun show(context: Context, listener: DeviceRestrictionListener) {
        EmailLoginTask.offerDeviceReset(context, null) { listener.reset() }
    }
}
