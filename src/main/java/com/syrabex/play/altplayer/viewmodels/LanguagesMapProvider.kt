/*
 * Reads the stored "languages" object from AppPreferences on each call and casts it to a map from
 * string to string.
 */
package com.syrabex.play.altplayer.viewmodels

import com.syrabex.play.datamanager.AppPreferences

internal object LanguagesMapProvider: () -> Map<String, String> {

    override fun invoke(): Map<String, String> = create()

    fun create() = AppPreferences.getInstance().getObject("languages", Map::class.java) as Map<String, String>
}
