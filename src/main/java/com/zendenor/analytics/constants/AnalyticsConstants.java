/*
 * Holds just two string keys. The private constructor keeps the class from being instantiated.
 */
package com.zendenor.analytics.constants;

/**
 * Keys of the attribution SDK's properties that go with an order's analytics data.
 */
public final class AnalyticsConstants {
    /** The install's attribution id. */
    public static final String APPSFLYER_UID_KEY = "uid";
    /** The app's key with the attribution service. */
    public static final String APPSFLYER_ID_KEY = "AppsFlyerKey";

    private AnalyticsConstants() {
    }
}
