/*
 * Handles sign-up by email and password. registerViaEmail sends the stored fields with the
 * password and publishes the new profile through registrationLiveData, or shows a localized error
 * toast. deleteAllDevicesAndRegister resets the user's devices and calls back only on an accepted
 * status, picking its error text by the kind of throwable received. updateConsent applies the
 * checkbox choice to every WebEngage channel and, for all-consent requests, to each displayed
 * consent in the country's list.
 */
package com.syrabex.play.registration.sign_up

import android.app.Application
import androidx.lifecycle.MutableLiveData
import android.widget.Toast

import com.syrabex.play.datamanager.AppPreferences
import com.syrabex.play.registration.RegistrationManager
import com.syrabex.play.rest.model.content.Consent
import com.syrabex.play.rest.model.content.ConsentDomain
import com.zendenor.play.rest.model.content.UserProfile
import com.syrabex.play.rest.services.RestServiceFactory
import com.syrabex.play.rest.services.ServiceCallback
import com.syrabex.play.settings.BaseAndroidViewModel
import com.syrabex.play.utils.AppUtils
import com.syrabex.play.utils.LocalizedStrings
import com.webengage.sdk.android.Channel
import com.webengage.sdk.android.WebEngage

import retrofit2.HttpException

/**
 * View model for sign-up by email and password; emailID and selectedAgeRange (and the mobile
 * number typed, with its dial code) must be set before registerViaEmail is called.
 */
class SignUpViaEmailViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * Set only when registration succeeds; errors go to a toast instead.
     */
    val registrationLiveData = MutableLiveData<UserProfile>()
    var emailID = ""
    var consentAction: String = ""
    var selectedAgeRange: String = ""
    /**
     * Sent as-is with countryCode by registerViaEmail, empty if never set.
     */
    var phoneNumber: String = ""
    var countryCode: String = ""


     /**
      * Loading is shown here and hidden on both outcomes, so one request leaves no indicator
      * behind.
      */
     fun registerViaEmail(password: String) {
        showLoading()
        RegistrationManager.RegistrationApi.registerViaEmail(
            emailID,
            password,
            selectedAgeRange,
            phoneNumber,
            countryCode,
            { success ->
                hideLoading()
                registrationLiveData.value = success
            },
            { status, message ->
                hideLoading()
                // The status and raw message pass through getErrorMessage and then getLocalized
                // before they are shown.
                val localizedMessage = LocalizedStrings.getLocalized(
                    LocalizedStrings.getErrorMessage(
                        getApplication(),
                        status,
                        message
                    )
                )
                Toast.makeText(getApplication(), localizedMessage, Toast.LENGTH_LONG).show()
            }
        )
    }



    fun deleteAllDevicesAndRegister(
        userProfile: UserProfile,
        onSuccess: (response: UserProfile) -> Unit
    ) {
        RestServiceFactory.getInstance()
            .resetDevices(userProfile, object : ServiceCallback<UserProfile>() {
                override fun onFailure(throwable: Throwable) {
                    hideLoading()
                    // HTTP failures take their code and text from the response status via code()
                    // and message().
                    val message = if (throwable is HttpException) {
                        val localizedMessage = LocalizedStrings.getLocalized(
                            LocalizedStrings.getErrorMessage(
                                getApplication(), throwable.code(),
                                throwable.message()
                            )
                        )
                        localizedMessage
                    } else {
                        // A throwable that is neither an HttpException nor a UserProfile leaves
                        // the message empty, so the toast shows no text.
                        if (throwable is UserProfile)
                            LocalizedStrings.getLocalized(
                                LocalizedStrings.getErrorMessage(
                                    getApplication(),
                                    throwable.code,
                                    throwable.message
                                )
                            )
                        else ""

                    }
                    Toast.makeText(getApplication(), message, Toast.LENGTH_LONG).show()
                }

                override fun onSuccess(response: UserProfile) {
                    hideLoading()
                    // Only a null or "ok" status reaches onSuccess; any other status just hides
                    // loading.
                    if (response.status == null || response.status != null && response.status == "ok") {
                        onSuccess.invoke(response)
                    }
                }
            })
    }

    fun updateConsent(checkBoxValue: Boolean, isForAllConsent: Boolean) {
        WebEngage.get().user().setAttribute("whatsapp_opt_in", checkBoxValue)
       // Every channel is set to the checkbox value, so one choice opts in or out across all of
       // them.
       for(ch in Channel.values()) {
            WebEngage.get().user().setOptIn(ch, checkBoxValue)
        }
        val appPreferences = AppPreferences.getInstance()
        // India has its own consent list, every other country uses the ROW list
        val gdprMaster : ConsentDomain = when (AppUtils.getCountryCode()) {
            "IN" -> (appPreferences.get("CONSENTS_TO_SHOW", Consent::class.java) as Consent).IN
            else -> (appPreferences.get("CONSENTS_TO_SHOW", Consent::class.java) as Consent).ROW
        }

        // Consent requests go out only when isForAllConsent is true, and then only for entries
        // marked display, each identified by its slug.
        for (i in 0 until gdprMaster.list.size) {
            if (gdprMaster.list[i].display && isForAllConsent) {
                RegistrationManager.RegistrationApi.updateConsent(gdprMaster.list[i].slug, checkBoxValue)

            }
        }
    }


}
