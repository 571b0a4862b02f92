// Stand-in for the WebEngage SDK's Analytics: tracked events are kept in memory and logged; nothing goes over
// the network.
package com.webengage.sdk.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Analytics {
    private final List<String> events = new ArrayList<>();

    Analytics() {
    }

    public synchronized void track(String eventName) {
        events.add(eventName);
        Log.i("WebEngage", "Event: " + eventName);
    }
}
