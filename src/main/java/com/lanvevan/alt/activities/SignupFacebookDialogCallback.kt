/*
 * Handles the social-share dialog during signup. On login it closes the dialog and starts a
 * "facebook" social login with the returned profile, the two stored values and empty strings in
 * the other slots. On cancel it closes the dialog and revokes Facebook permissions.
 */
package com.lanvevan.alt.activities

import android.app.AlertDialog
import com.lanvevan.alt.uttils.dialog.social.SocialShareDialog

class SignupFacebookDialogCallback(
    private val activity: SubscriptionSignupActivity,
    private val value1: String,
    private val value2: String,
) : SocialShareDialog.SocialShareDialogListener {
    override fun onSocialLogin(dialog: AlertDialog, socialId: String, name: String, email: String, code: Int, photoURL: String) {
        dialog.dismiss()
        SubscriptionSignupActivity.socialLoginFor(activity, "facebook", socialId, "", value1, value2, "", name, email, code, photoURL)
    }

    override fun onCancel(dialog: AlertDialog) {
        dialog.dismiss()
        activity.revokeFacebookPermissions()
    }
}
