/*
 * Both methods end in the two-argument one, which joins user and password with a colon and
 * Base64-encodes the bytes; for example, a and b give "Basic YTpi", and two nulls give "Basic
 * Og==".
 */
package com.syrabex.play.rest.requests;

import android.util.Base64;

import com.syrabex.play.datamanager.AppPreferences;

/**
 * Builds HTTP Basic Authorization header values ("Basic " + base64 of "user:password").
 */
public class BasicAuthorization {

    /**
     * Uses the partner credentials of the app config, stored in AppPreferences under
     * "partner_username" and "partner_password".
     */
    public static String generateBasicAuthorization() {
        AppPreferences appPreferences = AppPreferences.getInstance();
        return generateBasicAuthorization(appPreferences.getString("partner_username"), appPreferences.getString("partner_password"));
    }

    /**
     * A null user or password is sent as an empty string.
     */
    public static String generateBasicAuthorization(String user, String password) {
        String credentials = (user == null ? "" : user) + ":" + (password == null ? "" : password);
        // NO_WRAP keeps the encoding on one line, since a line break would split the header value;
        // getBytes uses the platform's default charset.
        return "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
    }
}
