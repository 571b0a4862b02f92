/*
 * On session success, hides the signup activity's progress bar; on failure, finishes the activity.
 * The binding must be non-null when success arrives.
 */
package com.lanvevan.alt.activities

import android.view.View
import com.lanvevan.alt.session.SessionRequestPresenter

class SignupHideProgressPresenter(
    private val activity: SubscriptionSignupActivity
) : SessionRequestPresenter {
    override fun createSessionSuccessful() {
        SubscriptionSignupActivity.getBinding(activity)!!.progressBar.visibility = View.GONE
    }

    override fun createSessionFail() {
        activity.finish()
    }
}
