// Stand-in for the WebEngage SDK's Analytics: tracked events are logged; nothing goes over the network.
package com.webengage.sdk.android;

import android.util.Log;

public class Analytics {
    Analytics() {
    }

    public void track(String eventName) {
        Log.i("WebEngage", "Event: " + eventName);
    }
}
