package com.lanvevan.alt.activities

import com.lanvevan.alt.session.SessionRequestPresenter

/**
 * No-op [SessionRequestPresenter]. Both callbacks are intentionally empty.
 */
class SignupNoOpSessionPresenter : SessionRequestPresenter {
    override fun createSessionSuccessful() { /* no-op */ }
    override fun createSessionFail() { /* no-op */ }
}
