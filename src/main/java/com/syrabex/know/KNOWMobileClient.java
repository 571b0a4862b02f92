/*
 * Builds its event client from the source client's EventClient plus the Answers instance.
 * defaultMobileClient is synchronized and returns a cached wrapper. A new wrapper is built only
 * when the source instance changes, so callers may keep asking each time without rebuilding.
 */
package com.syrabex.know;

import com.crashlytics.android.answers.Answers;

/**
 * Gives the older screens their KNOWEventClient. It records into the same mobile analytics
 * EventClient that com.syrabex.analytics.know.KNOWMobileClient owns, so defaultMobileClient is
 * null until that one is initialized.
 */
public class KNOWMobileClient {
    private static KNOWMobileClient defaultClient;

    private final com.syrabex.analytics.know.KNOWMobileClient source;
    private final KNOWAnalyticsManager mobileAnalyticsManager;

    private KNOWMobileClient(com.syrabex.analytics.know.KNOWMobileClient source) {
        this.source = source;
        this.mobileAnalyticsManager = new KNOWAnalyticsManager(
                new KNOWEventClient(source.getMobileAnalyticsManager().getEventClient(), Answers.getInstance()));
    }

    public static synchronized KNOWMobileClient defaultMobileClient() {
        com.syrabex.analytics.know.KNOWMobileClient source =
                com.syrabex.analytics.know.KNOWMobileClient.defaultMobileClient();
        if (source == null) {
            return null;
        }
        // Compared by identity: a re-created source client gets a fresh wrapper, so the event
        // client never keeps a replaced client's EventClient.
        if (defaultClient == null || defaultClient.source != source) {
            defaultClient = new KNOWMobileClient(source);
        }
        return defaultClient;
    }

    public KNOWAnalyticsManager getMobileAnalyticsManager() {
        return mobileAnalyticsManager;
    }
}
