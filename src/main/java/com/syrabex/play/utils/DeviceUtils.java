/*
 * Mostly thin forwards to AppUtils and DateConverter under the names other screens call. Two
 * helpers have logic of their own: formatDate writes a parsed date as day, short month and year,
 * and getCountryCode walks a fallback chain that ends at the device locale. Nothing is cached;
 * every call reads its sources again.
 */
package com.syrabex.play.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Facts about the device (screen kind, network, country) and small text helpers the screens share.
 */
public class DeviceUtils {

    public static boolean isTablet(Context context) {
        return AppUtils.isTablet(context);
    }

    public static void showMessage(Context context, String message) {
        AppUtils.showToast(context, message);
    }

    /** A backend date (ISO or milliseconds) as the app shows it, e.g. "15 Mar 2020"; "" when unreadable. */
    public static String formatDate(String date) {
        long millis = DateConverter.parse(date);
        // Locale.ENGLISH fixes the month abbreviation whatever the device language is. This
        // formatter uses the device's default time zone, not UTC, so the day shown follows that
        // zone.
        return millis == 0 ? "" : new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date(millis));
    }

    public static void sendBroadcast(Context context, String action, android.os.Bundle bundle) {
        AppUtils.sendBroadcast(context, action, bundle);
    }

    /**
     * The upper-case country code: the one the config lookup stored, else the network's, else the
     * device locale's.
     */
    public static String getCountryCode(Context context) {
        String code = AppUtils.getCountryCode();
        // The network's code is tried only when the config left none and a context exists. That
        // code is lower-case and can be empty when there is no mobile network.
        if (TextUtils.isEmpty(code) && context != null) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            code = telephony != null ? telephony.getNetworkCountryIso() : null;
        }
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        // The locale's country can itself be empty, which gives "". Upper-casing with ENGLISH
        // avoids locale-specific letter rules such as the Turkish dotless i.
        return code.toUpperCase(Locale.ENGLISH);
    }

    public static String getLanguageName(String code) {
        return AppUtils.getLanguageName(code);
    }

    /** Milliseconds from one backend date to another: positive when to is later than from. */
    public static long getTimeDifference(String from, String to) {
        // An unreadable date counts as 0, so with one bad side the result is the other side's
        // milliseconds, positive or negative.
        return DateConverter.parse(to) - DateConverter.parse(from);
    }

    public static boolean isNetworkAvailable(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }

    /** Cuts text into pieces of the given length, e.g. ("03152020", 2) gives 03, 15, 20, 20. */
    public static String[] splitIntoChunks(String text, int length) {
        return AppUtils.split(text, length);
    }
}
