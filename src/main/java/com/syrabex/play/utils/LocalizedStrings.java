/*
 * Resolves text keys against a preference store. Every getter leads to fromPreferences: the
 * key-only variants read the AppPreferences singleton, and the others read a store the caller
 * passes. The context arguments are not used. Currency symbols come from java.util.Currency, and
 * getErrorMessage picks between a server message and a fixed key.
 */
package com.syrabex.play.utils;

import android.content.Context;
import android.text.TextUtils;

import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.BasePreferences;

import java.util.Currency;

/**
 * The app's texts come from the config's messages, which are kept in AppPreferences under their
 * keys. A key with no message reads as itself, so a plain server message still shows.
 */
public class LocalizedStrings {

    public static String get(String key) {
        return fromPreferences(AppPreferences.getInstance(), key);
    }

    public static String fromPreferences(BasePreferences preferences, String key) {
        // A null key gives an empty string, never null, so callers can set the result on views
        // directly.
        if (key == null) {
            return "";
        }
        String message = preferences.getString(key);
        // An empty message counts as missing: "login" stored with "" or not stored at all returns
        // "login".
        return TextUtils.isEmpty(message) ? key : message;
    }

    public static String getString(String key) {
        return get(key);
    }

    public static String getString(Context context, String key) {
        return get(key);
    }

    /** The message from the given preference store (the screens' own AppPreferences). */
    public static String getString(BasePreferences preferences, String key) {
        return fromPreferences(preferences, key);
    }

    public static String getMessage(String key) {
        return get(key);
    }

    public static String getMessage(BasePreferences preferences, String key) {
        return fromPreferences(preferences, key);
    }

    public static String getLocalized(String key) {
        return get(key);
    }

    public static String getLocalizedString(String key) {
        return get(key);
    }

    public static String getLocalizedString(Context context, String key) {
        return get(key);
    }

    public static String fromContext(Context context, String key) {
        return get(key);
    }

    public static String getContextString(Context context, String key) {
        return get(key);
    }

    public static String getMessageForContext(Context context, String key) {
        return get(key);
    }

    public static String formatMessage(String key) {
        return get(key);
    }

    /** The key of the text for a failed call: the server's message, or the generic error. */
    public static String getErrorMessage(Context context, Object code, String message) {
        // Neither code nor context affects the choice, and the result is not looked up in the
        // preferences here.
        return TextUtils.isEmpty(message) ? "genericError" : message;
    }

    /** The symbol of an ISO currency code ("INR" gives "₹"); an unknown code reads as itself. */
    public static String getCurrencySymbol(String currencyCode) {
        if (TextUtils.isEmpty(currencyCode)) {
            return "";
        }
        try {
            // The code is trimmed and upper-cased before the lookup, so " usd" is accepted.
            // getSymbol uses the default locale, so the symbol can differ with the device
            // language.
            return Currency.getInstance(currencyCode.trim().toUpperCase()).getSymbol();
        } catch (IllegalArgumentException e) {
            // An unknown code comes back exactly as given, untrimmed.
            return currencyCode;
        }
    }

    public static String getCurrencySymbol(Context context, String currencyCode) {
        return getCurrencySymbol(currencyCode);
    }
}
