/*
 * Runs Firebase's Apple sign-in over the given activity. On success, the user's display name is
 * split into a first and last name for the listener; a failure is only logged.
 */
package com.lanvevan.alt.activities.apple_constant

import android.app.Activity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.OAuthProvider
import com.lanvevan.alt.listeners.AppleSignInListener
import com.lanvevan.alt.uttils.Tracer

/** Sign in with Apple, through Firebase Authentication's Apple provider. */
class AppleSignInHelper(private val activity: Activity) {

    fun signIn(listener: AppleSignInListener) {
        val provider = OAuthProvider.newBuilder("apple.com").build()
        FirebaseAuth.getInstance().startActivityForSignInWithProvider(activity, provider)
            .addOnSuccessListener { result ->
                val user = result.user
                // Limit 2 keeps everything after the first space in the last name: "Mary Ann Lee"
                // gives "Mary" and "Ann Lee", and no name gives two empty strings.
                val names = user.displayName.orEmpty().split(" ", limit = 2)
                listener.onSignIn(names[0], names.getOrElse(1) { "" }, user.email.orEmpty(), user.uid)
            }
            .addOnFailureListener { Tracer.log("AppleSignInHelper", it.toString()) }
    }
}
