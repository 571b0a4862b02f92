/*
 * Each call makes a new Gson, and malformed JSON throws Gson's JsonSyntaxException.
 */
package com.lanvevan.alt.uttils

import com.google.gson.Gson

object Json {
    /** The JSON read as the given type; null for no JSON. */
    @JvmStatic
    fun <T> parseAppLevel(json: String?, type: Class<T>): T = Gson().fromJson(json, type)
}
