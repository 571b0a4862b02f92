/*
 * Static entry points that hand out one of three cached PlayTracker instances, or the shared
 * GoogleAnalytics instance, by asking AnalyticsTracker; they keep no state of their own.
 */
package com.syrabex.googleanalytics;

import com.google.android.gms.analytics.GoogleAnalytics;

public class AnalyticsClient {

    public static PlayTracker getAppTracker() {
        return AnalyticsTracker.getTracker(TrackerType.APP_TRACKER);
    }

    public static PlayTracker getGlobalTracker() {
        return AnalyticsTracker.getTracker(TrackerType.GLOBAL_TRACKER);
    }

    public static PlayTracker getECommerceTracker() {
        return AnalyticsTracker.getTracker(TrackerType.ECOMMERCE_TRACKER);
    }

    public static GoogleAnalytics getAnalyticsInstance() {
        return AnalyticsTracker.getAnalyticsInstance();
    }
}
