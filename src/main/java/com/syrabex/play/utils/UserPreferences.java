/*
 * Private preference file named by the user_preference string resource, with write helpers that
 * each put one value and commit it at once.
 */
package com.syrabex.play.utils;

import android.content.Context;

import com.lanvevan.alt.R;

public class UserPreferences extends SharedPrefsBase {

    public UserPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(context.getString(R.string.user_preference), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * commit writes synchronously on the calling thread, so the value is stored when this returns;
     * the editor created in the constructor is reused for every write.
     */
    public void storeBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void storeString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void storeBooleanValue(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }
}
