/*
 * Keeps app-wide settings in one shared PreferenceStore: a Facebook id, a previous account id and
 * a recently watched list id, each under a fixed key. Callers reach it through getInstance.
 */
package com.zendenor.play.datamanager;

import android.content.Context;

import com.razorpay.R;

public class AppPreferences extends PreferenceStore {

    private static AppPreferences instance = null;

    /**
     * Created lazily; the lock is only taken while the instance is null, and the second check
     * stops two racing threads from each making one.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences();
                }
            }
        }
        return instance;
    }

    public void resetAppName(Context context) {
        clearAllPref(context, context.getString(R.string.app_name));
    }

    public void setFacebookId(String facebookId) {
        setString("facebookID", facebookId);
    }

    public void setPreviousAccountId(String accountId) {
        setString("previousAccountId", accountId);
    }

    public void setRecentlyWatchedListId(int listId) {
        setInt("recentlyWatchedListId", listId);
    }

    public String getFacebookId() {
        return getString("facebookID");
    }

    public String getPreviousAccountId() {
        return getString("previousAccountId");
    }

    public Integer getRecentlyWatchedListId() {
        // A stored 0 is returned as -1, so after setRecentlyWatchedListId(0) the getter gives -1.
        int id = getInt("recentlyWatchedListId");
        if (id == 0) {
            id = -1;
        }
        return id;
    }
}
