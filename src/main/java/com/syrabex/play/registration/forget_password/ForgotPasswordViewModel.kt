/*
 * Validates a typed email address and asks RegistrationManager to send a password-reset email for
 * it. The caller sets emailID and then calls sendForgotEmail. An empty address gets a toast, and a
 * badly formed one gets a localized message. A valid address goes to callForgotPasswordApi, which
 * shows loading, and each of its callbacks hides it again. Success reaches the screen through
 * forgotPasswordLiveData; failures become on-screen messages and an analytics event.
 */
package com.syrabex.play.registration.forget_password

import android.app.Application
import androidx.lifecycle.MutableLiveData
import android.text.TextUtils
import android.util.Patterns
import android.widget.Toast
import com.lanvevan.alt.R
import com.syrabex.analytics.AnalyticsTracker
import com.syrabex.play.registration.RegistrationManager
import com.zendenor.play.rest.model.content.UserProfile
import com.syrabex.play.settings.BaseAndroidViewModel
import com.syrabex.play.utils.AppUtils
import com.syrabex.play.utils.LocalizedStrings

class ForgotPasswordViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * Set to true only when the reply's status equals "ok", ignoring case; nothing in this class
     * ever posts false.
     */
    val forgotPasswordLiveData = MutableLiveData<Boolean>()

    /**
     * Must be filled in before sendForgotEmail, which reads it as is without trimming.
     */
    var emailID = ""

    fun sendForgotEmail() {
        if (TextUtils.isEmpty(emailID)) {
            Toast.makeText(getApplication<Application>(), "Please enter the email id", Toast.LENGTH_SHORT).show()
            return
        }
        if (Patterns.EMAIL_ADDRESS.matcher(emailID).matches()) {
            callForgotPasswordApi()
        } else {
            AppUtils.showMessage(getApplication<Application>(), LocalizedStrings.getString("messageSignUpValidEmailError"))
        }
    }

    private fun callForgotPasswordApi() {
        showLoading()
        RegistrationManager.sendForgotPasswordEmail(
                emailID,
                { it: UserProfile? ->
                    hideLoading()
                    // A null reply on the success path just hides loading, with no message and no
                    // LiveData change.
                    if (it != null) {
                        if (it.status.equals("ok", ignoreCase = true)) {
                            forgotPasswordLiveData.value = true
                        } else {
                            val message = it.message
                            message?.let {
                                AppUtils.showMessage(getApplication<Application>(), message)
                            }
                        }
                    }
                },
                { it: UserProfile? ->
                    hideLoading()
                    if (it?.message != null) {
                        // A message containing the account_not_found resource text is swapped for
                        // the localized accountNotFoundError; any other message is itself used as
                        // the key for LocalizedStrings.
                        if (it.message.contains(getApplication<Application>().getString(R.string.account_not_found))) {
                            AppUtils.showMessage(getApplication<Application>(), LocalizedStrings.getString("accountNotFoundError"))
                        } else {
                            AppUtils.showMessage(getApplication<Application>(), LocalizedStrings.getString(it.message))
                        }
                        // Logged only when the failure reply carries a message, so a null reply or
                        // a null message leaves no analytics trace.
                        AnalyticsTracker.getInstance().logResetPasswordFailure(emailID, it.code, it.message)
                    }
                }
        )
    }

}
