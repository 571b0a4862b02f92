/*
 * Returns the shared AppPreferences instance on each call, for code that expects a provider
 * function.
 */
package com.zendenor.play.altsubscription.viewmodel

import com.zendenor.play.datamanager.AppPreferences

internal object AppPreferencesProvider : () -> AppPreferences {
    override fun invoke(): AppPreferences {
        return AppPreferences.getInstance()
    }
}
