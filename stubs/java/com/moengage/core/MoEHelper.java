// Stand-in for the MoEngage SDK's core.MoEHelper: a user's logout from MoEngage, counted and logged; nothing
// goes over the network.
package com.moengage.core;

import android.content.Context;
import android.util.Log;

public class MoEHelper {
    private static final MoEHelper instance = new MoEHelper();

    private int logouts;

    private MoEHelper() {
    }

    public static MoEHelper getInstance(Context context) {
        return instance;
    }

    public synchronized void logoutUser() {
        logouts++;
        Log.i("MoEHelper", "User logged out of MoEngage (" + logouts + ")");
    }
}
