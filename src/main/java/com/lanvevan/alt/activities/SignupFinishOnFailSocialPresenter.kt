/*
 * Behaves the same as SignupFinishOnFailPresenter: a successful session is ignored, and a failed
 * one finishes the signup activity.
 */
package com.lanvevan.alt.activities

import com.lanvevan.alt.session.SessionRequestPresenter

class SignupFinishOnFailSocialPresenter(
    private val activity: SubscriptionSignupActivity
) : SessionRequestPresenter {
    override fun createSessionSuccessful() { /* no-op */ }
    override fun createSessionFail() {
        activity.finish()
    }
}
