/*
 * A process-wide singleton holding response bodies keyed by URL. Every access locks on the
 * instance, so threads see one consistent map. Entries stay until clearObjectCache empties them
 * all. The shared PreferenceData is a single instance, created with the class.
 */
package com.lanvevan.alt.appcontroller

import com.lanvevan.alt.uttils.PreferenceData

/**
 * What the sign-up screen keeps for the whole app: its preferences and the object cache (the API's
 * GET answers by URL), which a sign-in clears, as the answers may be another user's.
 */
class ApplicationController private constructor() {

    private val objectCache = HashMap<String, String>()

    @Synchronized
    fun cached(url: String): String? = objectCache[url]

    @Synchronized
    fun cache(url: String, answer: String) {
        objectCache[url] = answer
    }

    @Synchronized
    fun clearObjectCache() {
        objectCache.clear()
    }

    companion object {
        private val instance = ApplicationController()
        private val preferences = PreferenceData()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun getSharedPreference() = preferences
    }
}
