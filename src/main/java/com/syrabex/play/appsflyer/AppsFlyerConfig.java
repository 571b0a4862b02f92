/*
 * Holds one constant and cannot be instantiated; callers read it directly as
 * AppsFlyerConfig.SENDER_ID.
 */
package com.syrabex.play.appsflyer;

/**
 * AppsFlyer's settings: the sender id whose push token AppsFlyer gets for uninstall tracking (a
 * placeholder project number, like the analytics property id).
 */
public final class AppsFlyerConfig {

    public static final String SENDER_ID = "000000000000";

    private AppsFlyerConfig() {
    }
}
