// Stand-in for the Mixpanel SDK's MixpanelAPI: one instance per project token; tracked events are logged,
// nothing goes over the network.
package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MixpanelAPI {
    private static final Map<String, MixpanelAPI> instances = new HashMap<>();

    private final String token;

    private MixpanelAPI(String token) {
        this.token = token;
    }

    /**
     * The context is not used in this stub, unlike the SDK, which needs it to set up storage and
     * sending.
     */
    public static synchronized MixpanelAPI getInstance(Context context, String token) {
        MixpanelAPI api = instances.get(token);
        if (api == null) {
            api = new MixpanelAPI(token);
            instances.put(token, api);
        }
        return api;
    }

    public void track(String eventName) {
        Log.i("MixpanelAPI", token + ": " + eventName);
    }
}
