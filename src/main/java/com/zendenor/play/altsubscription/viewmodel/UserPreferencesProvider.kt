/*
 * Returns the shared UserPreferences instance on each call, for code that expects a provider
 * function.
 */
package com.zendenor.play.altsubscription.viewmodel

import com.zendenor.play.datamanager.UserPreferences

internal object UserPreferencesProvider : () -> UserPreferences {
    override fun invoke(): UserPreferences {
        return UserPreferences.getInstance()
    }
}
