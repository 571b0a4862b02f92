// Stand-in for the PayU India SDK's Payu: the SDK singleton, set up with the app's context before other PayU calls.
package com.payu.india.Payu;

import android.content.Context;

public class Payu {
    private static Payu instance;
    private final Context context;

    private Payu(Context context) {
        this.context = context;
    }

    public static Payu setInstance(Context context) {
        instance = new Payu(context == null ? null : context.getApplicationContext());
        return instance;
    }
}
