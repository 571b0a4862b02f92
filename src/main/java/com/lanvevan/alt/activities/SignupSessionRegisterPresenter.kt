/*
 * Waits for a session before registering. Success signs up with the stored name, email and
 * password, with an empty mobile and account id, and failure finishes the activity.
 */
package com.lanvevan.alt.activities

import com.lanvevan.alt.session.SessionRequestPresenter

class SignupSessionRegisterPresenter(
    private val activity: SubscriptionSignupActivity,
    private val name: String,
    private val email: String,
    private val password: String
) : SessionRequestPresenter {
    override fun createSessionSuccessful() {
        SubscriptionSignupActivity.signUpFor(activity, name, email, password, mobile = "", accountId = "")
    }

    override fun createSessionFail() {
        activity.finish()
    }
}
