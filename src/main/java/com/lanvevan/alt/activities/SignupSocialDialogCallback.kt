/*
 * Works like the Facebook dialog callback with caller-chosen values. On login it dismisses the
 * dialog and calls social login with value1 first and the returned socialId second, followed by
 * the other stored values and the profile fields. Cancelling always revokes Facebook permissions,
 * whatever value1 holds.
 */
package com.lanvevan.alt.activities

import android.app.AlertDialog
import com.lanvevan.alt.uttils.dialog.social.SocialShareDialog

class SignupSocialDialogCallback(
    private val activity: SubscriptionSignupActivity,
    private val value1: String,
    private val value2: String?,
    private val value3: String,
    private val value4: String?,
    private val value5: String,
) : SocialShareDialog.SocialShareDialogListener {
    override fun onSocialLogin(dialog: AlertDialog, socialId: String, name: String, email: String, code: Int, photoURL: String) {
        dialog.dismiss()
        SubscriptionSignupActivity.socialLoginFor(activity, value1, socialId, value2, value3, value4, value5, name, email, code, photoURL)
    }

    override fun onCancel(dialog: AlertDialog) {
        dialog.dismiss()
        activity.revokeFacebookPermissions()
    }
}
