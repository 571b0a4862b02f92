// Stand-in for the Facebook SDK's FacebookSdk: keeps the app id and the application context; the
// Facebook sign-in service behind it cannot be reached from here (see login.LoginManager).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;
    private static String applicationId;

    private FacebookSdk() {
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }
}
