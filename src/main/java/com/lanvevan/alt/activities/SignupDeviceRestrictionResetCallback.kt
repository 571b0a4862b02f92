/*
 * Passes the device-restriction dialog's reset action to the signup activity, which logs out the
 * device with the stored index and device id.
 */
package com.lanvevan.alt.activities

import com.lanvevan.alt.uttils.dialog.device_restrictions.DeviceRestrictionDialog

class SignupDeviceRestrictionResetCallback(
    private val activity: SubscriptionSignupActivity,
    private val index: Int,
    private val deviceId: String
) : DeviceRestrictionDialog.DeviceRestrictionListener {
    override fun reset() {
        SubscriptionSignupActivity.logoutDeviceFor(activity, index, deviceId)
    }
}
