/*
 * Stores the download manager's settings in one private SharedPreferences file: a concurrency
 * limit, a cap on total downloads, a license validity value, a mobile-data flag and a server
 * timestamp. Each getter returns a fixed default when its key has never been written. Setters use
 * apply(), so the disk write happens in the background, but later getters in the same process see
 * the new value at once.
 */
package com.syrabex.downloadmanager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

class ConfigPrefs {
    private static final String CONFIG_FILE = "alt_config_file";
    private static final String CONFIG_MAX_CONCURRENT = "max_concurrent";
    private static final String CONFIG_MAX_TOTAL = "max_total";
    private static final String CONFIG_LICENSE_VALIDITY = "license_validity";
    private static final String CONFIG_ALLOW_MOBILE_DATA_USE = "allow_mobile_data_use";
    private static final String TIMESTAMP = "timestamp";

    private static final int DEFAULT_MAX_CONCURRENT = 1;
    private static final int DEFAULT_MAX_TOTAL = 10000;
    /**
     * Only getLicenseValidityDefaultDays returns this value; the default in getLicenseValidity is
     * not computed from it.
     */
    private static final long LICENSE_VALIDITY_DAYS = 1000;
    // One day in milliseconds
    private static final long LICENSE_VALIDITY_MILLI_SECONDS = 24 * 60 * 60 * 1000L;
    private static final boolean DEFAULT_ALLOW_MOBILE_DATA_USE = true;

    private SharedPreferences prefs;

    public ConfigPrefs(Context context) {
        // All instances open the same named file, so values written through one ConfigPrefs are
        // read by any other.
        prefs = context.getSharedPreferences(CONFIG_FILE,Context.MODE_PRIVATE);
    }

    void setMaxConcurrentDownloads(int maxConcurrent) {
        prefs.edit().putInt(CONFIG_MAX_CONCURRENT,maxConcurrent).apply();
    }
    int getMaxConcurrentDownloads() {
        return prefs.getInt(CONFIG_MAX_CONCURRENT,DEFAULT_MAX_CONCURRENT);
    }
    void setMaxTotalDownloads(int maxTotal) {
        prefs.edit().putInt(CONFIG_MAX_TOTAL,maxTotal).apply();
    }
    int getMaxTotalDownloads() {
        return prefs.getInt(CONFIG_MAX_TOTAL,DEFAULT_MAX_TOTAL);
    }
    void setLicenseValidity(long validity) {
        prefs.edit().putLong(CONFIG_LICENSE_VALIDITY,validity).apply();
    }
    long getLicenseValidity() {
        // When the key is unset, the result is the one-day constant times 1000: 86,400,000 × 1000
        // = 86,400,000,000.
        return prefs.getLong(CONFIG_LICENSE_VALIDITY,getLicenseValidityDefaultMilliSeconds()*1000);
    }

    void setAllowMobileDataUse(boolean allowMobileDataUse) {
        prefs.edit().putBoolean(CONFIG_ALLOW_MOBILE_DATA_USE,allowMobileDataUse).apply();
    }

    /**
     * Reads the key that setAllowMobileDataUse writes and returns true when that key is unset.
     */
    boolean getAllowMobileDataUser() {
        return prefs.getBoolean(CONFIG_ALLOW_MOBILE_DATA_USE,DEFAULT_ALLOW_MOBILE_DATA_USE);
    }

    void setServerTimestamp(long timestamp){
        prefs.edit().putLong(TIMESTAMP, timestamp).apply();
    }

    long getServerTimestamp(){
        // The default is the wall-clock time at the moment of the call, so an unset timestamp
        // gives a different value on each read.
        return prefs.getLong(TIMESTAMP, new Date().getTime());
    }

    public static long getLicenseValidityDefaultDays() {
        return LICENSE_VALIDITY_DAYS;
    }

    public static long getLicenseValidityDefaultMilliSeconds() {
        return LICENSE_VALIDITY_MILLI_SECONDS;
    }
}
