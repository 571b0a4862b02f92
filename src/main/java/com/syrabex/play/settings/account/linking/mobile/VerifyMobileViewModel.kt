/*
 * Holds the state for a mobile-verification screen. Cached country data from preferences fills the
 * country list and copies the dial code and length limits of the model's country into the model. A
 * REST lookup then checks a country code and number, with a loading state around it, and reports
 * through caller callbacks. Set model.countryCode before initializeCountryCodeInfo, or no country
 * matches.
 */
package com.syrabex.play.settings.account.linking.mobile

import android.app.Application
import com.syrabex.play.datamanager.AppPreferences
import com.syrabex.play.rest.model.content.CountryStateInfo
import com.syrabex.play.rest.model.content.ProfileLookupResponse
import com.syrabex.play.rest.services.RestServiceFactory
import com.syrabex.play.rest.services.ServiceCallback
import com.syrabex.play.settings.BaseAndroidViewModel
import rx.Observable
import rx.functions.Action1
import rx.functions.Func1

class VerifyMobileViewModel(application: Application) : BaseAndroidViewModel(application) {
    val model: VerifyMobileModel = VerifyMobileModel()
    val countryCodeList = ArrayList<CountryStateInfo.Country>()
    fun initializeCountryCodeInfo() {
        // If the preference is absent or not a CountryStateInfo, nothing runs and the list stays
        // empty.
        val countryStateInfo: CountryStateInfo? = AppPreferences.getInstance().get(
            "countryStateInfo",
            CountryStateInfo::class.java
        ) as? CountryStateInfo
        if (countryStateInfo != null) {
            prepareCountryCodeList(countryStateInfo)
        }
    }

    private fun prepareCountryCodeList(countryStateInfo: CountryStateInfo) {
        Observable.from(countryStateInfo.getCountry())
            // every country is collected into the list; only the one matching the model's code passes on
            .filter(Func1<CountryStateInfo.Country, Boolean> { country ->
                countryCodeList.add(country)
                // Matching ignores case, so "us" matches "US"; should several countries match, the
                // last one's values remain in the model.
                country.code.equals(model.countryCode, ignoreCase = true)
            })
            .doOnNext(Action1<CountryStateInfo.Country> { country ->
                model.dialCode = country.dial_code
                model.minLength = country.minLength
                model.maxLength = country.getMaxLength()
            })
            .subscribe()
    }


    fun doUserExists(
        countryCode: String,
        mobileNumber: String,
        onSuccess: () -> Unit,
        onError: (message: String) -> Unit
    ) {
        // Each callback path calls hideLoading, balancing this call.
        showLoading()
        RestServiceFactory.getInstance().lookupUserViaMobile(
            countryCode,
            mobileNumber,
            object : ServiceCallback<ProfileLookupResponse>() {
                override fun onSuccess(response: ProfileLookupResponse?) {
                    hideLoading()
                    // Only a non-null response whose status is exactly "ok" counts as success.
                    if (response != null && "ok" == response.status) {
                        onSuccess.invoke()
                    } else {
                        onError.invoke("Something went wrong")
                    }
                }

                override fun onFailure(e: Throwable?) {
                    hideLoading()
                    // Call failures give the same message as a bad status, so the caller cannot
                    // tell them apart.
                    onError.invoke("Something went wrong")
                }
            })
    }
}
