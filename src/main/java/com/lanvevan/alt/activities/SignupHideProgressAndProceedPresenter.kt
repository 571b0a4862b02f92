/*
 * Once a session is created, hides the signup progress bar and then runs the activity's social
 * login. It passes the eight stored values, then code, then extraField, in constructor order and
 * unchanged. A failed session finishes the activity instead.
 */
package com.lanvevan.alt.activities

import android.view.View
import com.lanvevan.alt.session.SessionRequestPresenter

class SignupHideProgressAndProceedPresenter(
    private val activity: SubscriptionSignupActivity,
    private val value1: String,
    private val value2: String?,
    private val value3: String?,
    private val value4: String?,
    private val value5: String?,
    private val value6: String,
    private val value7: String,
    private val value8: String,
    private val code: Int,
    private val extraField: String,
) : SessionRequestPresenter {
    override fun createSessionSuccessful() {
        // getBinding must return a non-null binding by the time success arrives, or the !! throws
        // before the login starts.
        SubscriptionSignupActivity.getBinding(activity)!!.progressBar.visibility = View.GONE
        SubscriptionSignupActivity.socialLoginFor(activity, value1, value2, value3, value4, value5, value6, value7, value8, code, extraField)
    }

    override fun createSessionFail() {
        activity.finish()
    }
}
