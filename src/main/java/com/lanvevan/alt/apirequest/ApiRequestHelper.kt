package com.lanvevan.alt.apirequest

import com.syrabex.play.datamanager.AppPreferences

/** The API URLs the sign-up screen reads by constant, from the config's API URLs. */
object ApiRequestHelper {
    /** The countries and states the screen's pickers offer. */
    val MOBILE_COUNTRY_CODE_JSON_URL: String
        get() = AppPreferences.getInstance().getString("mobile_country_code_json")
}
