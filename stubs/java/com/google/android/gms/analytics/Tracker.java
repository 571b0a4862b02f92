// Stand-in for Google Analytics' Tracker: keeps the values set on it (page, screen name), adds them to every hit
// it sends, and keeps the sent hits in memory and logs them; nothing goes over the network.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private static final String TAG = "GATracker";

    private final Map<String, String> values = new HashMap<>();
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(String trackingId) {
        values.put("&tid", trackingId);
    }

    public synchronized void setPage(String page) {
        values.put("&dp", page);
    }

    public synchronized void setScreenName(String screenName) {
        values.put("&cd", screenName);
    }

    /** Hit parameters win over the tracker's own values. */
    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(values);
        if (params != null) {
            hit.putAll(params);
        }
        hits.add(hit);
        Log.i(TAG, "Hit " + hit);
    }
}
