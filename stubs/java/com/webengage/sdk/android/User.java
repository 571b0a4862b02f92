// Stand-in for the WebEngage SDK's User: keeps the user's attributes (opt-ins included, under their channel's
// attribute key) in memory and logs each change; nothing goes over the network.
package com.webengage.sdk.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class User {
    private static final String TAG = "WebEngageUser";

    private final Map<String, Object> attributes = new HashMap<>();

    User() {
    }

    /**
     * Only Boolean values are taken here. The real WebEngage User also has setAttribute overloads
     * for strings, numbers, dates and more.
     */
    public synchronized void setAttribute(String key, Boolean value) {
        if (key == null) {
            return;
        }
        attributes.put(key, value);
        Log.i(TAG, "Attribute " + key + " = " + value);
    }

    public void setOptIn(Channel channel, boolean optIn) {
        if (channel != null) {
            setAttribute(channel.getUserAttributeKey(), optIn);
        }
    }
}
