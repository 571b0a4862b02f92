/*
 * Both methods join their texts with spaces into one label, logged as a click event on the page
 * title; a null argument shows as "null" in the label, e.g. "Resend OTP Success <mobile>".
 */
package com.syrabex.play.registration.utils;

import com.syrabex.analytics.AnalyticsTracker;

/**
 * Analytics of the one-time password steps: the page, whether the send worked, and the number.
 */
public class RegistrationEvents {

    public static void logOtpEvent(String pageTitle, String status, String error, String mobile) {
        AnalyticsTracker.getInstance().logClickEvent("OTP " + status + " " + mobile + " " + error, pageTitle);
    }

    public static void logResendOtpEvent(String pageTitle, String status, String mobile) {
        AnalyticsTracker.getInstance().logClickEvent("Resend OTP " + status + " " + mobile, pageTitle);
    }
}
