/*
 * String constants only. Each one is both the referrer parameter name and its storage key, so
 * renaming one stops values stored under the old name from being read.
 */
package com.syrabex.play.campaign;

/**
 * Names of the install-referrer campaign parameters. The same names key the Campaign's values in
 * AppPreferences and its attributes on the app launch analytics event.
 */
public final class CampaignKeys {
    public static final String SOURCE = "utm_source";
    public static final String MEDIUM = "utm_medium";
    public static final String CAMPAIGN = "utm_campaign";
    public static final String TERM = "utm_term";
    public static final String CONTENT = "utm_content";
    /**
     * These two have no utm_ prefix, so they are matched under exactly these names.
     */
    public static final String AD_GROUP = "ad_group";
    public static final String AD_SET = "ad_set";
    /** Preference flag: a referrer has been received and stored. */
    public static final String REFERRER_RECEIVED = "referrer_received";

    private CampaignKeys() {
    }
}
