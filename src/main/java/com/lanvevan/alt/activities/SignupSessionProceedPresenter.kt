/*
 * Waits for a session before an email and password login. Success starts the activity's credential
 * login with the stored pair, and failure finishes the signup activity.
 */
package com.lanvevan.alt.activities

import com.lanvevan.alt.session.SessionRequestPresenter

class SignupSessionProceedPresenter(
    private val activity: SubscriptionSignupActivity,
    private val email: String,
    private val password: String
) : SessionRequestPresenter {
    override fun createSessionSuccessful() {
        SubscriptionSignupActivity.loginWithCredentialsFor(activity, email, password)
    }

    override fun createSessionFail() {
        activity.finish()
    }
}
