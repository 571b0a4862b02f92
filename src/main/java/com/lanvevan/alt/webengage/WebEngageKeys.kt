/*
 * Bundle and extra key names, each a @JvmStatic function so Java calls them as static methods.
 */
package com.lanvevan.alt.webengage

/** The keys of a push's bundle and of the extras a tapped push opens the home screen with. */
object WebEngageKeys {
    @JvmStatic
    fun payloadKey() = "payload"

    @JvmStatic
    fun appLevelKey() = "app_level"

    @JvmStatic
    fun idKey() = "id"

    @JvmStatic
    fun typeKey() = "type"
}
