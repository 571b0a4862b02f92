/*
 * Two callbacks: one after a new session was stored, one after the attempt failed.
 */
package com.lanvevan.alt.session

/** What a screen does once SessionRequestHelper has, or has not, a new session. */
interface SessionRequestPresenter {
    fun createSessionSuccessful()

    fun createSessionFail()
}
