/*
 * Keeps a send counter and the time of the last send in AppPreferences beside the config limits.
 * requestOtp calls otpSent after each successful send, and canResendOtp reads both values and can
 * reset the counter.
 */
package com.syrabex.play.registration.utils;

import com.syrabex.play.datamanager.AppPreferences;

/**
 * The resend rule of the one-time password: the config's sms parameters allow maxAttempt sends,
 * then no more until freeze seconds have passed since the last one.
 */
public class OtpUtils {

    private static final String ATTEMPTS = "resendAttemptMade";
    private static final String LAST_SEND = "lastResendEpochTime";

    public static boolean canResendOtp() {
        AppPreferences preferences = AppPreferences.getInstance();
        if (preferences.getInt(ATTEMPTS) < preferences.getInt("otpMaxAttempt")) {
            return true;
        }
        // Example with otpMaxAttempt 3 and otpFreeze 60: after three sends, a check 45 s later
        // gives false, and one 60 s later resets the count and gives true. The 1000L keeps the
        // product a long.
        if (System.currentTimeMillis() - preferences.getLong(LAST_SEND) >= preferences.getInt("otpFreeze") * 1000L) {
            preferences.putInt(ATTEMPTS, 0);
            return true;
        }
        return false;
    }

    /** Counts a password sent now. */
    public static void otpSent() {
        AppPreferences preferences = AppPreferences.getInstance();
        preferences.putInt(ATTEMPTS, preferences.getInt(ATTEMPTS) + 1);
        preferences.putLong(LAST_SEND, System.currentTimeMillis());
    }
}
