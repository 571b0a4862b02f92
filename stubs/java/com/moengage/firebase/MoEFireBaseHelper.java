// Stand-in for the MoEngage SDK's firebase.MoEFireBaseHelper: keeps each push payload handed over in memory,
// logs it and puts it, as a bundle, through the app's push listener: as the SDK does, every push is handed to
// its onNotificationReceived, whether or not isNotificationRequired wants it shown. The stand-in itself shows
// nothing and nothing goes over the network; a tap on a push is the listener's onHandleRedirection.
package com.moengage.firebase;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.moengage.pushbase.MoEPushHelper;
import com.moengage.pushbase.push.PushMessageListener;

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

    public void passPushPayload(Context context, Map<String, String> payload) {
        if (payload == null) {
            return;
        }
        synchronized (this) {
            payloads.add(new HashMap<>(payload));
        }
        Log.i(TAG, "Push payload: " + payload);
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> entry : payload.entrySet()) {
            extras.putString(entry.getKey(), entry.getValue());
        }
        PushMessageListener listener = MoEPushHelper.getInstance().getMessageListener();
        Log.i(TAG, "Shown: " + listener.isNotificationRequired(context, extras));
        listener.onNotificationReceived(context, extras);
    }
}
