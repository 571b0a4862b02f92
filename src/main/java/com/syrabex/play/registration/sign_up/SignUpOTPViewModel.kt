/*
 * Drives the OTP step of mobile sign-up. registerViaMobile verifies the code and passes the
 * returned profile to registerDevice, which saves its session token and publishes it through
 * registrationCallBack. The one-time password, phone number and country code come from the
 * OTPVerificationViewModel this class extends, so they must be filled in before the call.
 * updateProfile sends the chosen age range, updateConsent pushes the opt-in choice to WebEngage
 * and the consent API, and deleteAllDevicesAndRegister resets the user's devices and reports back
 * to its caller.
 */
package com.syrabex.play.registration.sign_up

import android.app.Application
import androidx.lifecycle.MutableLiveData
import android.widget.Toast

import com.syrabex.play.datamanager.AppPreferences
import com.syrabex.play.datamanager.UserPreferences
import com.syrabex.play.registration.RegistrationManager
import com.syrabex.play.registration.otp_verification.OTPVerificationViewModel
import com.syrabex.play.rest.model.content.Consent
import com.syrabex.play.rest.model.content.ConsentDomain
import com.zendenor.play.rest.model.content.UserProfile
import com.syrabex.play.rest.requests.SignUpDetails
import com.syrabex.play.rest.requests.UpdateProfileRequest
import com.syrabex.play.rest.services.RestServiceFactory
import com.syrabex.play.rest.services.ServiceCallback
import com.syrabex.play.utils.AppUtils
import com.syrabex.play.utils.LocalizedStrings
import com.webengage.sdk.android.Channel
import com.webengage.sdk.android.WebEngage

class SignUpOTPViewModel(application: Application) : OTPVerificationViewModel(application) {
    /**
     * Posted only after both OTP verification and device registration succeed; failures never post
     * here.
     */
    val registrationCallBack = MutableLiveData<UserProfile>()
    /**
     * Receives the profile passed to updateProfile, not a server response, once the update
     * succeeds.
     */
    val updateProfileCallBack = MutableLiveData<UserProfile>()

    /**
     * Sent as the birthday field by updateProfile; empty until a caller sets it.
     */
    var selectedAgeRange = ""

    fun registerViaMobile() {
        showLoading()

        RegistrationManager.RegistrationApi.verifyOTP(
            oneTimePassword,
            phoneNumber,
            countryCode,
            {
                // Loading stays visible across this hand-off; the !! throws if the success
                // callback delivers null.
                registerDevice(it!!)
            },
            { _, message ->
                hideLoading()
                // The server message is shown as received, without localization.
                Toast.makeText(getApplication(), message, Toast.LENGTH_LONG).show()
            }
        )
    }

    /**
     * The loading indicator shown by registerViaMobile is hidden here only on failure, where the
     * error message is also shown.
     */
    private fun registerDevice(userProfile: UserProfile) {
        RegistrationManager.RegistrationApi.registerDevice(
            userProfile,
            {
                // The token is saved before the LiveData is set, so observers reacting to
                // registration already find the stored session.
                UserPreferences.getInstance().sessionToken = userProfile.sessionToken
                registrationCallBack.value = userProfile
            },
            { _, message ->
                hideLoading()
                Toast.makeText(getApplication(), message, Toast.LENGTH_LONG).show()
            }
        )
    }


    fun updateProfile(userProfile: UserProfile) {
        // Only the birthday of the request details is filled; other fields keep whatever
        // UpdateProfileRequest starts with.
        val updateProfileRequest = UpdateProfileRequest()
        val details: SignUpDetails = updateProfileRequest.details
        details.birthday = selectedAgeRange

        RegistrationManager.RegistrationApi.updateUserProfile(
            updateProfileRequest,
            {
                // Loading is hidden on both outcomes, though this method never calls showLoading
                // itself.
                hideLoading()
                updateProfileCallBack.value = userProfile
            }
        ) {
            // On failure nothing is posted and no message is shown.
            hideLoading()
        }
    }

    fun deleteAllDevicesAndRegister(
        userProfile: UserProfile,
        onSuccess: (response: UserProfile) -> Unit
    ) {
        RestServiceFactory.getInstance()
            .resetDevices(userProfile, object : ServiceCallback<UserProfile>() {
                override fun onFailure(e: Throwable) {
                    hideLoading()
                    // The error text is built from the code and message of the userProfile
                    // argument, not from the throwable.
                    val message = LocalizedStrings.getLocalized(
                        LocalizedStrings.getErrorMessage(
                            getApplication(),
                            userProfile.code,
                            userProfile.message
                        )
                    )
                    AppUtils.showMessage(getApplication(), message)
                }

                override fun onSuccess(response: UserProfile) {
                    hideLoading()
                    // The callback runs only when status is null or exactly "ok"; a status of
                    // "error", for example, just hides loading.
                    if (response.status == null || response.status != null && response.status == "ok") {
                        onSuccess.invoke(response)
                    }
                }
            })
    }

    fun updateConsent(checkBoxValue: Boolean, isForAllConsent: Boolean) {
        WebEngage.get().user().setAttribute("whatsapp_opt_in", checkBoxValue)
        // Every WebEngage channel gets the checkbox value, so one tick opts the user in or out of
        // all channels.
        for (ch in Channel.values()) {
            WebEngage.get().user().setOptIn(ch, checkBoxValue)
        }

        val appPreferences = AppPreferences.getInstance()
        // India has its own consent list, every other country uses the ROW list
        val gdprMaster: ConsentDomain = when (AppUtils.getCountryCode()) {
            "IN" -> (appPreferences.get("CONSENTS_TO_SHOW", Consent::class.java) as Consent).IN
            else -> (appPreferences.get("CONSENTS_TO_SHOW", Consent::class.java) as Consent).ROW
        }

        // With isForAllConsent false, only the WebEngage settings above change; with it true, each
        // entry marked display is sent by its slug.
        for (i in 0 until gdprMaster.list.size) {
            if (gdprMaster.list[i].display && isForAllConsent) {
                RegistrationManager.RegistrationApi.updateConsent(
                    gdprMaster.list[i].slug,
                    checkBoxValue
                )
            }
        }
    }
}
