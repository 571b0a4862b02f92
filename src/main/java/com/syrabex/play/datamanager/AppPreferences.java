package com.syrabex.play.datamanager;

import android.content.Context;

import com.lanvevan.alt.R;

/**
 * Process-wide preference store backed by a file named after the app name string; call
 * initPreferences before any getter or setter.
 */
public class AppPreferences extends BasePreferences {
    private static AppPreferences instance = null;

    public static AppPreferences getInstance() {
        // Double-checked lazy creation; the outer check skips locking once the instance exists.
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences();
                }
            }
        }
        return instance;
    }

    public void initPreferences(Context context) {
        init(context, context.getString(R.string.app_name));
    }

    private static final String PREF_KEY_PREVIOUS_ACCOUNT_ID = "previousAccountId";
    private static final String FB_ID = "facebookID";

    /** A time stored in milliseconds (e.g. "serverTime"); 0 when not stored. */
    public long getTime(String key) {
        return getLong(key);
    }

    public String getPreviousAccountId() {
        return getString(PREF_KEY_PREVIOUS_ACCOUNT_ID);
    }

    public void setPreviousAccountId(String value) {
        putString(PREF_KEY_PREVIOUS_ACCOUNT_ID, value);
    }

    public void setFacebookId(String value) {
        putString(FB_ID, value);
    }

    public String getFacebookId() {
        return getString(FB_ID);
    }

    /** The Facebook app id of the config (Environment "facebookID"). */
    public String getFacebookAppId() {
        return getFacebookId();
    }

    /** A value of the app config kept here by the config loader (e.g. "termsOfUseURL"). */
    public String getConfigValue(String key) {
        return getString(key);
    }

    /**
     * Sets the id of list containing recently watched content
     *
     * @param value list id
     */
    public void setRecentlyWatchedListId(int value) {
        putInt("recentlyWatchedListId", value);
    }

    /**
     * Gets the id of list containing recently watched content.
     *
     * @return list id or -1 if none defined
     */
    public Integer getRecentlyWatchedListId() {
        // A stored 0 and an absent key both read as 0 here, so 0 cannot be kept as a real list id
        // and is reported as -1.
        int value = getInt("recentlyWatchedListId");
        if (value == 0) {
            return -1;
        }
        return value;


    }

    /** The event data kept under this key (e.g. "know_welcome", the welcome page's) is handled: it is not logged again. */
    public void markKnown(String key) {
        remove(key);
    }

}
