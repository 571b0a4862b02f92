/*
 * Lets code get AppPreferences by invoking this object as a function; each call goes through
 * AppPreferences.getInstance().
 */
package com.syrabex.play.altsubscription.viewmodel

import com.syrabex.play.datamanager.AppPreferences

object AppPreferencesProvider: () -> AppPreferences {

    override fun invoke(): AppPreferences =
            getAppPreferences()

    fun getAppPreferences() = AppPreferences.getInstance()
}
