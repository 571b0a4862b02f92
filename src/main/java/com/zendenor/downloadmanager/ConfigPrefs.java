/*
 * Stores download settings in a private SharedPreferences file: whether mobile data may be used,
 * limits on concurrent and total downloads, a license validity value and a server timestamp. Each
 * getter falls back to a default when its key was never written. Each setter writes one key with
 * apply(), so the new value can be read at once while the disk write happens in the background.
 */
package com.zendenor.downloadmanager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

class ConfigPrefs {
    private SharedPreferences prefs;

    private static final String CONFIG_FILE = "alt_config_file";
    private static final String CONFIG_ALLOW_MOBILE_DATA_USE = "allow_mobile_data_use";
    private static final String CONFIG_LICENSE_VALIDITY = "license_validity";
    private static final String CONFIG_MAX_CONCURRENT = "max_concurrent";
    private static final String CONFIG_MAX_TOTAL = "max_total";
    private static final String TIMESTAMP = "timestamp";

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds.
     */
    private static final long LICENSE_VALIDITY_MILLI_SECONDS = 24L * 60 * 60 * 1000;//one day
    private static final boolean DEFAULT_ALLOW_MOBILE_DATA_USE = true;
    private static final int DEFAULT_MAX_CONCURRENT = 1;
    private static final int DEFAULT_MAX_TOTAL = 10000;
    private static final long LICENSE_VALIDITY_DAYS = 1000;

    public ConfigPrefs(Context context) {
        prefs = context.getSharedPreferences(CONFIG_FILE, Context.MODE_PRIVATE);
    }

    boolean getAllowMobileDataUser() {
        return prefs.getBoolean(CONFIG_ALLOW_MOBILE_DATA_USE, DEFAULT_ALLOW_MOBILE_DATA_USE);
    }

    long getLicenseValidity() {
        // With nothing stored, the fallback is 86,400,000 × 1000 = 86,400,000,000; a stored value
        // is returned as it is.
        return prefs.getLong(CONFIG_LICENSE_VALIDITY, getLicenseValidityDefaultMilliSeconds() * 1000);
    }

    int getMaxConcurrentDownloads() {
        return prefs.getInt(CONFIG_MAX_CONCURRENT, DEFAULT_MAX_CONCURRENT);
    }

    int getMaxTotalDownloads() {
        return prefs.getInt(CONFIG_MAX_TOTAL, DEFAULT_MAX_TOTAL);
    }

    long getServerTimestamp() {
        // No default is saved, so each call made before a timestamp is stored returns the current
        // time, and two such calls can differ.
        return prefs.getLong(TIMESTAMP, new Date().getTime());
    }

    void setAllowMobileDataUse(boolean allowDataUse) {
        prefs.edit().putBoolean(CONFIG_ALLOW_MOBILE_DATA_USE, allowDataUse).apply();
    }

    void setLicenseValidity(long validity) {
        prefs.edit().putLong(CONFIG_LICENSE_VALIDITY, validity).apply();
    }

    void setMaxConcurrentDownloads(int maxConcurrent) {
        prefs.edit().putInt(CONFIG_MAX_CONCURRENT, maxConcurrent).apply();
    }

    void setMaxTotalDownloads(int maxTotal) {
        prefs.edit().putInt(CONFIG_MAX_TOTAL, maxTotal).apply();
    }

    void setServerTimestamp(long serverTimestamp) {
        prefs.edit().putLong(TIMESTAMP, serverTimestamp).apply();
    }

    /**
     * Static, so callers can read these defaults without a Context or an instance.
     */
    public static long getLicenseValidityDefaultDays(){
        return LICENSE_VALIDITY_DAYS;
    }

    public static long getLicenseValidityDefaultMilliSeconds(){
        return LICENSE_VALIDITY_MILLI_SECONDS;
    }

}
