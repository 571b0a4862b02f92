/*
 * Thin pass-throughs to the app's AppPreferences singleton, so values written here are read by the
 * app under the same keys. getString is static, while the writers need an instance, such as
 * ApplicationController's shared one.
 */
package com.lanvevan.alt.uttils;

import android.content.Context;

import com.syrabex.play.datamanager.AppPreferences;

/**
 * The sign-up screen's preferences, kept in the app's preferences: the config loader puts its API
 * URLs there by name ("lookup", "login_api", ...).
 */
public class PreferenceData {

    public static String getString(Context context, String key) {
        return AppPreferences.getInstance().getString(key);
    }

    public void putString(Context context, String key, String value) {
        AppPreferences.getInstance().putString(key, value);
    }

    public void putBoolean(Context context, String key, boolean value) {
        AppPreferences.getInstance().putBoolean(key, value);
    }
}
