/*
 * Saves the given location to UserPreferences, then passes that same location to onSaved so the
 * flow can continue.
 */
package com.zendenor.play.altsubscription.viewmodel

import com.syrabex.play.datamanager.UserPreferences

internal class SavePreferenceAndContinue(private val location: String, private val onSaved: (String) -> Unit) : () -> Unit{

    override fun invoke() {
        val userPreferences = UserPreferences.getInstance()
        userPreferences.userLocation = (location)
        onSaved(location)
    }
}
