/*
 * A static field holds the one client. initializeMobileClientIfNecessary sets it and
 * defaultMobileClient reads it, and both are synchronized on the class, so a reader never races
 * the first creation. The manager is built from AnalyticsConfig's app id and identity pool id, and
 * handleOnPause submits what its EventClient has recorded.
 */
package com.syrabex.analytics.know;

import android.content.Context;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.MobileAnalyticsManager;
import com.syrabex.analytics.config.AnalyticsConfig;

/**
 * Owns the app's one mobile analytics manager (and through it the EventClient that
 * KNOWEventClient records into). Null from defaultMobileClient until
 * initializeMobileClientIfNecessary has run.
 */
public class KNOWMobileClient {
    private static KNOWMobileClient defaultClient;

    private final MobileAnalyticsManager mobileAnalyticsManager;

    private KNOWMobileClient(MobileAnalyticsManager mobileAnalyticsManager) {
        this.mobileAnalyticsManager = mobileAnalyticsManager;
    }

    public static synchronized KNOWMobileClient defaultMobileClient() {
        return defaultClient;
    }

    /**
     * Creates the default client on the first call; later calls keep it.
     */
    public static synchronized void initializeMobileClientIfNecessary(Context context) {
        // The config is read only on the first call, so an identity pool id stored later does not
        // reach the existing manager.
        if (defaultClient != null) {
            return;
        }
        AnalyticsConfig config = AnalyticsConfig.getInstance();
        // The application context is preferred because the client lives in a static field and must
        // not hold an activity. The given context is used only when it has no application context.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        defaultClient = new KNOWMobileClient(MobileAnalyticsManager.getOrCreateInstance(appContext,
                config.getAppId(), config.getIdentityPoolId()));
    }

    public MobileAnalyticsManager getMobileAnalyticsManager() {
        return mobileAnalyticsManager;
    }

    /**
     * The app left the screen: sends the events recorded so far.
     */
    public void handleOnPause() {
        mobileAnalyticsManager.getEventClient().submitEvents();
    }

    /**
     * The app is on screen again. Nothing is pending at this point (pausing sent it all), so
     * there is nothing to do; kept for the activities' resume hook.
     */
    public void handleOnResume() {
    }
}
