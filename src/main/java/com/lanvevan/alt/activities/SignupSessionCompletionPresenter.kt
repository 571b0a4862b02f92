/*
 * After a session is created, asks the signup activity to fetch country codes and passes along the
 * email, which may be null; a failure finishes the activity.
 */
package com.lanvevan.alt.activities

import com.lanvevan.alt.session.SessionRequestPresenter

class SignupSessionCompletionPresenter(
    private val activity: SubscriptionSignupActivity,
    private val email: String?
) : SessionRequestPresenter {
    override fun createSessionSuccessful() {
        SubscriptionSignupActivity.fetchCountryCodesFor(activity, email)
    }

    override fun createSessionFail() {
        activity.finish()
    }
}
