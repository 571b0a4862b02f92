// Stand-in for the MoEngage SDK's pushbase.MoEPushHelper: tells whether a push payload was sent by MoEngage
// (its "push_from" key says "moengage").
package com.moengage.pushbase;

import java.util.Map;

public class MoEPushHelper {
    private static final MoEPushHelper instance = new MoEPushHelper();

    private MoEPushHelper() {
    }

    public static MoEPushHelper getInstance() {
        return instance;
    }

    public boolean isFromMoEngagePlatform(Map<String, String> payload) {
        return payload != null && "moengage".equalsIgnoreCase(payload.get("push_from"));
    }
}
