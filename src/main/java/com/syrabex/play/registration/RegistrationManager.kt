/*
 * Wraps account calls of the REST service in plain lambdas, all through the singleton of
 * RestServiceFactory, with failures decoded into a code and message by errorOf, either directly or
 * through the callback helper of RegistrationApi. Some successes also write shared state:
 * requestOtp counts the send in OtpUtils, registerDevice stores the device id, and keepSession
 * copies a signed-in profile into UserPreferences before broadcasting.
 */
package com.syrabex.play.registration

import android.content.Context
import com.google.gson.Gson
import com.syrabex.play.datamanager.AppPreferences
import com.syrabex.play.datamanager.UserPreferences
import com.syrabex.play.rest.model.content.Device
import com.syrabex.play.rest.model.content.GenerateOTPResponse
import com.syrabex.play.rest.requests.ConsentRequest
import com.syrabex.play.rest.requests.GenerateOTPRequest
import com.syrabex.play.rest.requests.LogInRequest
import com.syrabex.play.rest.requests.LoginViaMobileRequest
import com.syrabex.play.rest.requests.TokenRequest
import com.syrabex.play.registration.utils.OtpUtils
import com.syrabex.play.rest.requests.UpdateProfileRequest
import com.syrabex.play.rest.services.RestServiceFactory
import com.syrabex.play.rest.services.ServiceCallback
import com.syrabex.play.utils.AppUtils
import com.zendenor.play.rest.model.content.UserProfile
import com.zendenor.play.rest.requests.SignUpRequest
import retrofit2.adapter.rxjava.HttpException

/**
 * The account calls of the sign-in and sign-up screens, over RestServiceFactory: each answer goes
 * to a success lambda, each failure to a failure lambda with the server's code and message.
 */
object RegistrationManager {

    /**
     * On failure only the message reaches the caller, or the text "genericError" when the decoded
     * error has none.
     */
    @JvmStatic
    fun requestOtp(countryCode: String, phoneNumber: String, success: () -> Unit, failure: (String) -> Unit) {
        RestServiceFactory.getInstance().generateOTP(GenerateOTPRequest(countryCode, phoneNumber), object : ServiceCallback<GenerateOTPResponse>() {
            override fun onSuccess(data: GenerateOTPResponse) {
                // The send is counted only after it succeeds and before success runs, so failed
                // requests use up none of the attempts that canResendOtp allows.
                OtpUtils.otpSent()
                success()
            }

            override fun onFailure(throwable: Throwable) {
                failure(errorOf(throwable).message ?: "genericError")
            }
        })
    }

    /** Sends the reset-password mail; its link leads to the website's reset page. */
    @JvmStatic
    fun sendForgotPasswordEmail(email: String, success: (UserProfile?) -> Unit, failure: (UserProfile?) -> Unit) {
        // The path is appended with no separator, so the stored website URL has to end in a slash
        // for reset-password/ to become its own path segment.
        val landingUrl = AppPreferences.getInstance().getString("websiteUrl") + "reset-password/"
        RestServiceFactory.getInstance().sendEmailToken(TokenRequest("password_reset", email, landingUrl), object : ServiceCallback<UserProfile>() {
            override fun onSuccess(data: UserProfile) = success(data)

            // The failure lambda gets a UserProfile built by errorOf, so it can read the server's
            // code and message.
            override fun onFailure(throwable: Throwable) = failure(errorOf(throwable))
        })
    }

    /**
     * Keeps a signed-in account as the rest of the app reads it (session, account and profile ids,
     * name, e-mail, phone, and the gender and state its profile holds, so that a complete profile is
     * not asked for again) and tells the app of the sign-in.
     */
    @JvmStatic
    fun keepSession(context: Context, profile: UserProfile, login: String?) {
        val preferences = UserPreferences.getInstance()
        preferences.sessionToken = profile.sessionToken
        // The ids change only when the response has an account or profile part; every field below
        // is set even when its value is null.
        profile.account?.let { preferences.accountId = it.id }
        profile.profile?.let { preferences.profileId = it.id }
        preferences.userGender = profile.details?.get("gender")
        preferences.userLocation = profile.details?.get("state")
        // Without an e-mail in the profile, the login passed in is kept instead; a null login then
        // stores null.
        preferences.email = profile.email ?: login
        preferences.firstName = profile.firstName
        preferences.lastName = profile.lastName
        preferences.phone = profile.phoneNumber
        preferences.countryCode = profile.countryCode
        preferences.isLoggedIn = true
        // The broadcast is sent only after every value, isLoggedIn included, has been written.
        AppUtils.sendBroadcast(context, "BROADCAST_UPDATE_SIGNIN", null)
    }

    /** The code and message of a failed call: the server's error body, else the failure's own text. */
    @JvmStatic
    fun errorOf(throwable: Throwable): UserProfile {
        // A failure that already carries a parsed profile is returned as it is.
        if (throwable is RestServiceFactory.UserProfileException) {
            return throwable.userProfile
        }
        val error = UserProfile()
        if (throwable is HttpException) {
            try {
                // A parsed body is used even when it has no code; any exception while reading it
                // falls through to the HTTP status below.
                val body = Gson().fromJson(throwable.response()?.errorBody()?.charStream(), UserProfile::class.java)
                if (body != null) {
                    return body
                }
            } catch (e: Exception) {
                // Not a JSON error body: the HTTP status says what went wrong.
            }
            // Example: a 404 whose body is not JSON gives code 404, with the HTTP reason text as
            // the message.
            error.code = throwable.code()
            error.message = throwable.message()
        } else {
            // Any other failure gives only its message; code keeps the value a new UserProfile
            // starts with.
            error.message = throwable.message
        }
        return error
    }

    /**
     * These calls hand failures to the caller as a code and a message, most of them through the
     * shared callback at the end.
     */
    object RegistrationApi {

        @JvmStatic
        fun loginViaEmailID(email: String, password: String, success: (UserProfile) -> Unit, failure: (Int, String) -> Unit) {
            RestServiceFactory.getInstance().login(LogInRequest(email, password), callback(success, failure))
        }

        @JvmStatic
        fun loginWithOtp(otp: String, phoneNumber: String, countryCode: String, success: (UserProfile?) -> Unit, failure: (Int, String) -> Unit) {
            // Uses the same request body as verifyOTP, sent through loginViaMobile instead of
            // registerViaMobile.
            RestServiceFactory.getInstance().loginViaMobile(LoginViaMobileRequest(countryCode, phoneNumber, otp), callback(success, failure))
        }

        /** Registers a new account by mobile number with the OTP sent to it. */
        @JvmStatic
        fun verifyOTP(otp: String, phoneNumber: String, countryCode: String, success: (UserProfile?) -> Unit, failure: (Int, String) -> Unit) {
            RestServiceFactory.getInstance().registerViaMobile(LoginViaMobileRequest(countryCode, phoneNumber, otp), callback(success, failure))
        }

        @JvmStatic
        fun registerViaEmail(email: String, password: String, birthday: String, phoneNumber: String, countryCode: String, success: (UserProfile) -> Unit, failure: (Int, String) -> Unit) {
            val request = SignUpRequest()
            request.email = email
            request.password = password
            request.details.birthday = birthday
            // An empty number sends neither phone nor country code, so countryCode is then
            // ignored.
            if (phoneNumber.isNotEmpty()) {
                request.phoneNumber = phoneNumber
                request.setCountryCode(countryCode)
            }
            RestServiceFactory.getInstance().signUp(request, callback(success, failure))
        }

        @JvmStatic
        fun registerDevice(userProfile: UserProfile, success: (Device?) -> Unit, failure: (Int, String) -> Unit) {
            RestServiceFactory.getInstance().registerDevice(userProfile, object : ServiceCallback<Device>() {
                override fun onSuccess(data: Device) {
                    // The id is stored before success runs, so the lambda can already read it from
                    // UserPreferences.
                    UserPreferences.getInstance().deviceId = data.id
                    success(data)
                }

                override fun onFailure(throwable: Throwable) {
                    val error = errorOf(throwable)
                    failure(error.code, error.message ?: "")
                }
            })
        }

        /** Removes every device of the account, then registers this one. */
        @JvmStatic
        fun deleteAllDevicesAndRegister(userProfile: UserProfile, onSuccess: (UserProfile) -> Unit, onFailure: (Throwable) -> Unit) {
            // Failure gets the raw Throwable, as in updateUserProfile; callers that want a code
            // and message can pass it to errorOf.
            RestServiceFactory.getInstance().resetDevices(userProfile, object : ServiceCallback<UserProfile>() {
                override fun onSuccess(data: UserProfile) = onSuccess(data)

                override fun onFailure(throwable: Throwable) = onFailure(throwable)
            })
        }

        @JvmStatic
        fun updateUserProfile(request: UpdateProfileRequest, success: (UserProfile) -> Unit, failure: (Throwable) -> Unit) {
            RestServiceFactory.getInstance().updateProfile(request, object : ServiceCallback<UserProfile>() {
                override fun onSuccess(data: UserProfile) = success(data)

                override fun onFailure(throwable: Throwable) = failure(throwable)
            })
        }

        @JvmStatic
        fun updateConsent(slug: String, accepted: Boolean) {
            val request = ConsentRequest()
            // Fire and forget: both the answer and any failure are dropped, so callers learn
            // nothing of the outcome.
            request.setAction(if (accepted) "accept" else "reject")
            RestServiceFactory.getInstance().updateConsent(slug, request, object : ServiceCallback<Void>() {
                override fun onSuccess(data: Void) {
                }

                override fun onFailure(throwable: Throwable) {
                }
            })
        }

        /**
         * Failure decodes the Throwable with errorOf and passes its code with the message, or an
         * empty string when there is none.
         */
        private fun <T> callback(success: (T) -> Unit, failure: (Int, String) -> Unit) = object : ServiceCallback<T>() {
            override fun onSuccess(data: T) = success(data)

            override fun onFailure(throwable: Throwable) {
                val error = errorOf(throwable)
                failure(error.code, error.message ?: "")
            }
        }
    }
}
