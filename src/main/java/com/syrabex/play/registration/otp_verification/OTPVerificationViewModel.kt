/*
 * Requests an OTP for countryCode and phoneNumber and runs a countdown for how long that OTP stays
 * valid, passing formatted time text to the caller. It also checks whether a version name is at
 * least 10.2. The validity period is read from preferences once, when the view model is built.
 * Callers set countryCode and phoneNumber before startResendCountDownTimer, and call stopTimer to
 * cancel and clear the timer. isTimerFinished only reports whether a timer reference is held, not
 * whether the countdown has run out.
 */
package com.syrabex.play.registration.otp_verification

import android.app.Application
import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.Toast
import com.syrabex.play.datamanager.AppPreferences
import com.syrabex.play.registration.RegistrationManager
import com.syrabex.play.registration.utils.OtpUtils
import com.syrabex.play.registration.utils.RegistrationEvents
import com.syrabex.play.settings.BaseAndroidViewModel
import java.util.concurrent.TimeUnit

open class OTPVerificationViewModel(application: Application) : BaseAndroidViewModel(application) {
    var oneTimePassword: String = ""
    var phoneNumber: String = ""
    var countryCode: String = ""
    var otpRequestedTime: Long = 0

    private val majorRelease = 10
    private val minorRelease = 2

    private var countDownTimer: CountDownTimer? = null

    /**
     * "otpValidity" holds seconds, so "120" gives 120000 ms. A non-numeric value throws during
     * construction.
     */
    private val otpValidityMillis = AppPreferences.getInstance().getString("otpValidity").toInt() * 1000.toLong()

    /**
     * Resend eligibility is decided entirely by OtpUtils.
     */
    fun checkIfOtpCanBeResend(): Boolean {
        return OtpUtils.canResendOtp()
    }

    fun isVersionNameEmpty(versionName: String?): Boolean {
        return TextUtils.isEmpty(versionName)
    }

    // True when the version is at least majorRelease.minorRelease
    fun validateVersionName(versionName: String?): Boolean {
        return if (versionName == null) {
            false
        } else {
            // Text after the first space is ignored, so "10.2 beta" is read as "10.2".
            val version: List<String> = versionName.trim().split(" ")
            if (version.isNotEmpty()) {
                val mainVersion: List<String> = version[0].split(".")
                // A major above 10 passes without reading the minor part; a major of exactly 10
                // needs a minor part of at least 2, so "10.2" and "11" pass and "10.1" and "10"
                // fail. Non-numeric parts throw.
                if (mainVersion[0].toInt() > majorRelease) {
                    true
                } else {
                    mainVersion[0].toInt() == majorRelease && (mainVersion.getOrNull(1)?.toInt() ?: 0) >= minorRelease
                }
            } else {
                false
            }
        }
    }

    /**
     * The countdown starts whether or not the OTP request succeeds, because it does not depend on
     * the request's callbacks.
     */
    fun startResendCountDownTimer(pageTitle: String, requestType: String, onTick: (String) -> Unit, onFinish: () -> Unit) {
        generateOTP(pageTitle, requestType)
        countDownTimer = object : CountDownTimer(otpValidityMillis, 1000) {
            override fun onTick(millis: Long) {
                val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
                val formatMin = if (minutes < 10) "0$minutes" else "$minutes"
                // The seconds are what is left after the whole minutes: 125000 ms gives 2 minutes
                // and 5 seconds, shown as "02:05".
                val mSeconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes)
                val formatSec = if (mSeconds < 10) "0$mSeconds" else "$mSeconds"
                val timerText = "OTP Valid for $formatMin:$formatSec minutes"
                onTick.invoke(timerText)
            }

            // The field is not cleared here, so isTimerFinished stays false after a natural finish
            // until stopTimer is called.
            override fun onFinish() {
                onFinish.invoke()
            }
        }
        countDownTimer?.start()
    }

    fun stopTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    fun isTimerFinished(): Boolean {
        return countDownTimer == null
    }

    private fun generateOTP(pageTitle: String, requestType: String) {
        showLoading()
        RegistrationManager.requestOtp(countryCode, phoneNumber,
                {
                    hideLoading()
                    // Recorded only on success, so a failed request leaves the earlier time in
                    // place.
                    otpRequestedTime = System.currentTimeMillis()
                    // Any requestType other than "resend" is logged as a first-time OTP request.
                    if (requestType == "resend") {
                        RegistrationEvents.logResendOtpEvent(pageTitle, "success", "$countryCode-$phoneNumber")
                    } else {
                        RegistrationEvents.logOtpEvent(pageTitle, "success", "", "$countryCode-$phoneNumber")
                    }
                },
                { it: String ->
                    hideLoading()
                    if (requestType == "resend") {
                        RegistrationEvents.logResendOtpEvent(pageTitle, "failure", "$countryCode-$phoneNumber")
                    } else {
                        RegistrationEvents.logOtpEvent(pageTitle, "failure", "", "$countryCode-$phoneNumber")
                    }
                    // The failure text from RegistrationManager is shown to the user unchanged.
                    Toast.makeText(getApplication<Application>(), it, Toast.LENGTH_LONG).show()
                })
    }
}
