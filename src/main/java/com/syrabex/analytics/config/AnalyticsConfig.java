/*
 * A lazily created, stateless source of the two values KNOWMobileClient passes when it creates the
 * mobile analytics manager. The app id is a constant. The identity pool id is looked up in
 * AppPreferences on every call rather than cached.
 */
package com.syrabex.analytics.config;

import com.syrabex.play.datamanager.AppPreferences;

/**
 * Settings of the mobile analytics backend: the app id its events are filed under and the Cognito
 * identity pool (the environment's dynamodbAmazonCognitoIdentityPoolId, when the app config has
 * stored it in AppPreferences).
 */
public class AnalyticsConfig {
    private static final String APP_ID = "syrabex-play";
    private static final String KEY_IDENTITY_POOL_ID = "dynamodbAmazonCognitoIdentityPoolId";

    private static AnalyticsConfig instance;

    private AnalyticsConfig() {
    }

    public static synchronized AnalyticsConfig getInstance() {
        if (instance == null) {
            instance = new AnalyticsConfig();
        }
        return instance;
    }

    public String getAppId() {
        return APP_ID;
    }

    /** The stored identity pool id, or "" when there is none (or the preferences are not set up). */
    public String getIdentityPoolId() {
        try {
            // Read each time, so an id stored after the first call is returned by the next call.
            String poolId = AppPreferences.getInstance().getString(KEY_IDENTITY_POOL_ID);
            return poolId == null ? "" : poolId;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
