/*
 * Declares non-null strings, so callers pass empty text for a missing part.
 */
package com.lanvevan.alt.listeners

/** The Apple account a sign-in with Apple gave. */
interface AppleSignInListener {
    fun onSignIn(fName: String, lName: String, email: String, uid: String)
}
