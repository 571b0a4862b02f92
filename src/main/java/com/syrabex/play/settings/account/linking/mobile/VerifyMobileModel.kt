/*
 * Mutable state of the number form. countryCode is filled once, when the object is created, from
 * AppUtils.getCountryCode(), and dialCode starts empty.
 */
package com.syrabex.play.settings.account.linking.mobile

import com.syrabex.play.utils.AppUtils

/**
 * The number being linked: the user's country, its dial code and how many digits a number there
 * has (6 to 15 until the country list tells).
 */
class VerifyMobileModel {
    var countryCode: String = AppUtils.getCountryCode()
    var dialCode: String = ""
    var minLength: Int = 6
    var maxLength: Int = 15
}
