/*
 * After a session is created, looks up the account by the stored mobile number with the "mobile"
 * lookup type; a failure finishes the signup activity.
 */
package com.lanvevan.alt.activities

import com.lanvevan.alt.session.SessionRequestPresenter

class SignupMobileSessionPresenter(
    private val activity: SubscriptionSignupActivity,
    private val mobileNo: String
) : SessionRequestPresenter {
    override fun createSessionSuccessful() {
        SubscriptionSignupActivity.lookupAccountFor(activity, mobileNo, "mobile")
    }

    override fun createSessionFail() {
        activity.finish()
    }
}
