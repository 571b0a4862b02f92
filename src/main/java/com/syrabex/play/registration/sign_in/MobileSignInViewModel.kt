/*
 * Runs OTP sign-in in two steps, using oneTimePassword, phoneNumber and countryCode inherited from
 * OTPVerificationViewModel. loginViaOTP posts the returned profile, possibly null, to
 * deleteDevicesAndRegisterCallback. deleteAllDevicesAndRegister then posts to signInCallback only
 * when the status is null or "ok".
 */
package com.syrabex.play.registration.sign_in

import android.app.Application
import androidx.lifecycle.MutableLiveData
import android.widget.Toast
import com.syrabex.play.registration.RegistrationManager
import com.syrabex.play.registration.otp_verification.OTPVerificationViewModel
import com.zendenor.play.rest.model.content.UserProfile
import com.syrabex.play.utils.AppUtils
import com.syrabex.play.utils.LocalizedStrings

class MobileSignInViewModel(application: Application) : OTPVerificationViewModel(application) {
    val deleteDevicesAndRegisterCallback = MutableLiveData<UserProfile>()
    val signInCallback = MutableLiveData<UserProfile>()

    fun loginViaOTP() {
        showLoading()
        // Success does not call hideLoading, so the loading state stays on after this callback.
        val onSuccessListener = { userProfile: UserProfile? ->
            deleteDevicesAndRegisterCallback.value = userProfile

        }
        // Shows the server's message as given in a long Toast, without the localized formatting
        // used elsewhere.
        val onErrorResponse = { errorCode: Int, errorMessage: String ->
            hideLoading()
            Toast.makeText(getApplication(), errorMessage, Toast.LENGTH_LONG).show()
        }
        RegistrationManager.RegistrationApi.loginWithOtp(oneTimePassword, phoneNumber, countryCode, onSuccessListener, onErrorResponse)
    }

    fun deleteAllDevicesAndRegister(userProfile: UserProfile) {
        showLoading()
        RegistrationManager.RegistrationApi.deleteAllDevicesAndRegister(
                userProfile,
                onSuccess = {
                    hideLoading()
                    if (it.status == null || it.status == "ok") {
                        signInCallback.value = it
                    }

                },
                onFailure = {
                    hideLoading()
                    AppUtils.showMessage(getApplication(), LocalizedStrings.formatMessage(LocalizedStrings.getErrorMessage(getApplication(), userProfile.code, userProfile.message)))
                })
    }

}
