// Stand-in for the MoEngage SDK's firebase.MoEFireBaseHelper: keeps each push payload handed over in memory and
// logs it; nothing is shown and nothing goes over the network.
package com.moengage.firebase;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoEFireBaseHelper {
    private static final String TAG = "MoEFireBaseHelper";
    private static final MoEFireBaseHelper instance = new MoEFireBaseHelper();

    private final List<Map<String, String>> payloads = new ArrayList<>();

    private MoEFireBaseHelper() {
    }

    public static MoEFireBaseHelper getInstance() {
        return instance;
    }

    public synchronized void passPushPayload(Context context, Map<String, String> payload) {
        if (payload == null) {
            return;
        }
        payloads.add(new HashMap<>(payload));
        Log.i(TAG, "Push payload: " + payload);
    }
}
