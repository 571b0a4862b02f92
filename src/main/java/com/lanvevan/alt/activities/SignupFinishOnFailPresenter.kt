/*
 * A session-request presenter that ignores a successful session and closes the signup activity
 * when session creation fails.
 */
package com.lanvevan.alt.activities

import com.lanvevan.alt.session.SessionRequestPresenter

class SignupFinishOnFailPresenter(
    private val activity: SubscriptionSignupActivity
) : SessionRequestPresenter {
    override fun createSessionSuccessful() { /* no-op */ }
    override fun createSessionFail() {
        activity.finish()
    }
}
