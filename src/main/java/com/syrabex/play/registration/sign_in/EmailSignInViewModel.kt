/*
 * Runs email sign-in for the address held in emailID, which callers set before calling
 * doLoginViaEmailID with the password. The login goes through RegistrationManager with loading
 * shown, and each callback hides loading. A returned profile is posted to signInCallback. A 404
 * whose message matches the localized user_not_found text sets doSignUpCallback to true, so the UI
 * can move to sign-up. Any other failure shows a localized message. deleteAllDevicesAndRegister
 * resets devices through RestServiceFactory and passes the result to the caller's lambda, not to
 * LiveData.
 */
package com.syrabex.play.registration.sign_in

import android.app.Application
import androidx.lifecycle.MutableLiveData
import android.os.Bundle
import com.lanvevan.alt.R
import com.syrabex.play.BaseApplication
import com.syrabex.play.registration.RegistrationManager
import com.zendenor.play.rest.model.content.UserProfile
import com.syrabex.play.rest.services.RestServiceFactory
import com.syrabex.play.rest.services.ServiceCallback
import com.syrabex.play.settings.BaseAndroidViewModel
import com.syrabex.play.utils.AppUtils
import com.syrabex.play.utils.LocalizedStrings

class EmailSignInViewModel(application: Application) : BaseAndroidViewModel(application) {
    val doSignUpCallback = MutableLiveData<Boolean>()
    val signInCallback = MutableLiveData<UserProfile>()
    var emailID = ""

    fun doLoginViaEmailID(password: String) {
        showLoading()
        RegistrationManager.RegistrationApi.loginViaEmailID(emailID, password, success = {
            hideLoading()
            signInCallback.value = it
        }, failure = { responseCode: Int, errorMessage: String ->
            hideLoading()
            if (isUserNotExists(responseCode, errorMessage)) {
                val bundle = Bundle()
                bundle.putString("USERNAME", emailID)
                bundle.putString("PASSWORD", password)
                doSignUpCallback.value = true
            } else {
                AppUtils.showMessage(getApplication(), LocalizedStrings.formatMessage(LocalizedStrings.getErrorMessage(getApplication(), responseCode, errorMessage)))
            }
        })
    }

    /**
     * The message check ignores case against the localized string, so a 404 with any other text
     * takes the ordinary error path.
     */
    private fun isUserNotExists(code: Int, message: String): Boolean {
        return code == 404
                && (getApplication<BaseApplication>().getString(R.string.user_not_found)).equals(message, true)
    }

    /**
     * A response whose status is set to anything other than "ok" hides loading but neither calls
     * onSuccess nor shows a message.
     */
    fun deleteAllDevicesAndRegister(userProfile: UserProfile, onSuccess: (userProfile:UserProfile) -> Unit) {
        RestServiceFactory.getInstance().resetDevices(userProfile, object : ServiceCallback<UserProfile>() {
            override fun onSuccess(response: UserProfile) {
                hideLoading()
                // Only a missing or "ok" status counts as success
                if (response.status == null || response.status == "ok") {
                    onSuccess(response)
                }
            }

            override fun onFailure(e: Throwable) {
                hideLoading()
                // The error text comes from the code and message of the userProfile argument, not
                // from the Throwable e.
                AppUtils.showMessage(getApplication(), LocalizedStrings.formatMessage(LocalizedStrings.getErrorMessage(getApplication(), userProfile.code, userProfile.message)))
            }
        })
    }
}
