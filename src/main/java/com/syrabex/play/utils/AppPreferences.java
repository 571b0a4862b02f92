/*
 * Binds the inherited preference helpers to a private file named by the app_name string resource,
 * with one editor opened up front and reused.
 */
package com.syrabex.play.utils;

import android.content.Context;

import com.lanvevan.alt.R;

public class AppPreferences extends SharedPrefsBase {

    public AppPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

}
