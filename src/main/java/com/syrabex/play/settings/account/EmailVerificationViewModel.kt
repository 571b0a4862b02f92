/*
 * Handles the account-settings flows that look up an email, merge an email account into the mobile
 * one, or link an email to the current mobile session. Each public method shows loading, sends one
 * request through RestServiceFactory, and in each callback hides loading before calling the
 * caller's lambdas. The merge and link flows build a URL from the stored websiteUrl plus Base64
 * path segments from getEncodedBase64String. They count a response as success only when the
 * returned profile's status is "ok".
 */
package com.syrabex.play.settings.account

import android.app.Application
import android.util.Base64
import com.syrabex.play.datamanager.AppPreferences
import com.syrabex.play.datamanager.UserPreferences
import com.syrabex.play.rest.model.content.ProfileLookupResponse
import com.zendenor.play.rest.model.content.UserProfile
import com.syrabex.play.rest.requests.TokenRequest
import com.syrabex.play.rest.services.RestServiceFactory
import com.syrabex.play.rest.services.ServiceCallback
import com.syrabex.play.settings.BaseAndroidViewModel
import retrofit2.HttpException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

class EmailVerificationViewModel(application: Application) :
    BaseAndroidViewModel(application) {

    /**
     * Passes the lookup result, possibly null, to onSuccess. Only HTTP failures reach onError,
     * with their status code and message; other failures just hide loading.
     */
    fun emailLookUp(
        emailID: String,
        onSuccess: (profileLookupResponse: ProfileLookupResponse?) -> Unit,
        onError: (errorCode: Int, errorMessage: String) -> Unit
    ) {
        showLoading()
        RestServiceFactory.getInstance().lookupProfileInDomain(emailID, object : ServiceCallback<ProfileLookupResponse>() {
            override fun onSuccess(o: ProfileLookupResponse?) {
                handleProfileLookup(o as ProfileLookupResponse?)
            }

            private fun handleProfileLookup(response: ProfileLookupResponse?) {
                hideLoading()
                onSuccess.invoke(response)
            }

            override fun onFailure(e: Throwable?) {
                hideLoading()
                when (e) {
                    is HttpException -> onError.invoke(e.code(), e.message())
                }
            }
        })
    }

    fun mergeEmailToMobile(
        emailID: String,
        onSuccess: (() -> Unit)? = null,
        onError: ((errorMessage: String) -> Unit)? = null
    ) {
        showLoading()
        val mergeUrl = AppPreferences.getInstance().getString("websiteUrl") +
                "merge/" + getEncodedBase64String(emailID) + "/"
        val request = TokenRequest(
            "merge_account",
            emailID,
            mergeUrl
        )

        RestServiceFactory.getInstance().sendEmailTokenWithSession(request, object : ServiceCallback<UserProfile>() {

            override fun onSuccess(o: UserProfile?) {
                handleMergeResponse(o as UserProfile?)
            }

            private fun handleMergeResponse(profile: UserProfile?) {
                hideLoading()
                // A null profile or any status other than "ok" produces the fixed generic message.
                // Both lambdas are optional, so either call may do nothing.
                if (profile != null && profile.status == "ok") {
                    onSuccess?.invoke()
                } else
                    onError?.invoke("Something went wrong")
            }

            override fun onFailure(e: Throwable?) {
                hideLoading()
                when (e) {
                    is HttpException -> onError?.invoke(e.message())
                    else -> onError?.invoke(e?.message ?: throw NullPointerException())
                }
            }
        })
    }

    /**
     * The URL carries two encoded segments, the email and the current session token, giving
     * websiteUrl + link/<email>/<token>/ with the same ok-status rule as merge.
     */
    fun linkEmailToMobile(emailID: String, onSuccess: () -> Unit, onError: (errorMessage: String) -> Unit) {
        showLoading()
        val encodedEmail = getEncodedBase64String(emailID)
        val prefs = UserPreferences.getInstance()
        val mobileAuthToken = prefs.sessionToken
        val encodedAuthToken = getEncodedBase64String(mobileAuthToken)

        val mergeUrl = AppPreferences.getInstance().getString("websiteUrl") +
                "link/" + encodedEmail + "/" + encodedAuthToken + "/"

        val request = TokenRequest(
            "email_change",
            emailID,
            mergeUrl
        )
        request.email = emailID
        RestServiceFactory.getInstance().linkEmailAccount(request, object : ServiceCallback<UserProfile>() {
            override fun onSuccess(o: UserProfile?) {
                handleLinkResponse(o as UserProfile?)
            }

            private fun handleLinkResponse(profile: UserProfile?) {
                hideLoading()
                if (profile != null && profile.status == "ok") {
                    onSuccess.invoke()
                } else
                    onError.invoke("Something went wrong")
            }

            override fun onFailure(e: Throwable?) {
                hideLoading()
                when (e) {
                    is HttpException -> onError.invoke(e.message())
                    else -> onError.invoke(e?.message ?: throw NullPointerException())
                }
            }

        })
    }

    /**
     * Encodes the string's UTF-8 bytes with Android Base64 DEFAULT flags. If the caught exception
     * occurs, it prints the stack trace and returns an empty string, leaving that URL segment
     * empty.
     */
    private fun getEncodedBase64String(string: String): String {
        var encodedString = ""
        try {
            val charset = Charset.forName(StandardCharsets.UTF_8.toString())
            val array = string.toByteArray(charset)
            encodedString = Base64.encodeToString(array, Base64.DEFAULT)
        } catch (ue: UnsupportedEncodingException) {
            ue.printStackTrace()
        }
        return encodedString
    }
}
