/*
 * Package-private construction means only classes of this package, such as KNOWMobileClient,
 * create it; it hands out the one client it was given.
 */
package com.syrabex.know;

/**
 * Holds the KNOWEventClient of a KNOWMobileClient.
 */
public class KNOWAnalyticsManager {
    private final KNOWEventClient eventClient;

    KNOWAnalyticsManager(KNOWEventClient eventClient) {
        this.eventClient = eventClient;
    }

    public KNOWEventClient getEventClient() {
        return eventClient;
    }
}
