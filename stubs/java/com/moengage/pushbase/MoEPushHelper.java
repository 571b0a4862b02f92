// Stand-in for the MoEngage SDK's pushbase.MoEPushHelper: tells whether a push payload was sent by MoEngage
// (its "push_from" key says "moengage") and keeps the app's push listener (the hooks a MoEngage push goes
// through; the base listener when the app registered none).
package com.moengage.pushbase;

import com.moengage.pushbase.push.PushMessageListener;

import java.util.Map;

public class MoEPushHelper {
    private static final MoEPushHelper instance = new MoEPushHelper();

    private PushMessageListener messageListener = new PushMessageListener();

    private MoEPushHelper() {
    }

    public static MoEPushHelper getInstance() {
        return instance;
    }

    public boolean isFromMoEngagePlatform(Map<String, String> payload) {
        return payload != null && "moengage".equalsIgnoreCase(payload.get("push_from"));
    }

    public synchronized void registerMessageListener(PushMessageListener listener) {
        messageListener = listener;
    }

    public synchronized PushMessageListener getMessageListener() {
        return messageListener;
    }
}
