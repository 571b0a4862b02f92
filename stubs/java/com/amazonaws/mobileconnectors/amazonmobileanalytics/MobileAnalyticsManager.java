// Stand-in for the AWS Mobile Analytics SDK's MobileAnalyticsManager: one manager per app id, holding that app's
// in-memory EventClient; nothing goes over the network.
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MobileAnalyticsManager {
    private static final Map<String, MobileAnalyticsManager> instances = new HashMap<>();

    private final EventClient eventClient = new EventClient();

    private MobileAnalyticsManager() {
    }

    /**
     * Context and identityPoolId are ignored in this stub, whereas the SDK uses the identity pool
     * id to get credentials for sending events.
     */
    public static synchronized MobileAnalyticsManager getOrCreateInstance(Context context, String appId,
                                                                         String identityPoolId) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("appId must not be empty");
        }
        MobileAnalyticsManager manager = instances.get(appId);
        if (manager == null) {
            manager = new MobileAnalyticsManager();
            instances.put(appId, manager);
        }
        return manager;
    }

    public EventClient getEventClient() {
        return eventClient;
    }
}
