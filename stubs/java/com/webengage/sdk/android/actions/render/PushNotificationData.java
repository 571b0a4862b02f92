// Stand-in for the WebEngage SDK's actions.render.PushNotificationData: the data of one received push message.
package com.webengage.sdk.android.actions.render;

import java.util.HashMap;
import java.util.Map;

public class PushNotificationData {
    private final Map<String, String> data;

    public PushNotificationData(Map<String, String> data) {
        this.data = new HashMap<>(data);
    }

    @Override
    public String toString() {
        return "PushNotificationData" + data;
    }
}
