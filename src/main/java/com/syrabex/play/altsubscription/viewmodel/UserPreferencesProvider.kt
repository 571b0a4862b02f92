/*
 * Lets code get UserPreferences by calling this object like a function; invoke() just forwards to
 * UserPreferences.getInstance().
 */
package com.syrabex.play.altsubscription.viewmodel

import com.syrabex.play.datamanager.UserPreferences

object UserPreferencesProvider: () -> UserPreferences {

    override fun invoke(): UserPreferences =
            getUserPreferences()

    fun getUserPreferences() = UserPreferences.getInstance()
}
