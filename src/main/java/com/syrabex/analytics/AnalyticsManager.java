/*
 * A stateless singleton that passes connectivity changes unchanged to the AnalyticsTracker
 * singleton and gives BaseEventClient's user type statically, so callers outside the screens need
 * only this class.
 */
package com.syrabex.analytics;

/**
 * Entry for events logged from outside the screens (e.g. the network state receiver); they go
 * through AnalyticsTracker to the same backends.
 */
public class AnalyticsManager {
    /**
     * Created at class load, so getInstance needs no locking.
     */
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    /** The user type analytics events carry (as BaseEventClient gives it). */
    public static String getUserType() {
        return BaseEventClient.getUserType();
    }

    public void logNetworkConnectivityChange(String networkEventAction, String networkName, String networkType,
                                             String networkInternet) {
        AnalyticsTracker.getInstance().logNetworkConnectivityChange(networkEventAction, networkName, networkType,
                networkInternet);
    }
}
