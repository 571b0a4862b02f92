/*
 * Has no fields; it only gives AnalyticsTracker.init one shared object, and synchronized
 * getInstance keeps concurrent first calls from making two.
 */
package com.syrabex.analytics.analyticssetup;

/**
 * The analytics session of this app process: one per process, started when first asked for.
 */
public class SessionInfo {
    private static SessionInfo instance;

    private SessionInfo() {
    }

    public static synchronized SessionInfo getInstance() {
        if (instance == null) {
            instance = new SessionInfo();
        }
        return instance;
    }
}
