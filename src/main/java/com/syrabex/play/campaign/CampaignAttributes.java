/*
 * Only string constants that name analytics attributes. Changing a value renames the attribute in
 * every event reported after the change.
 */
package com.syrabex.play.campaign;

/**
 * Attribute names under which the older analytics client (com.syrabex.know.KNOWEventClient)
 * reports the install campaign on the app launch event.
 */
public final class CampaignAttributes {
    public static final String SOURCE = "campaign_source";
    public static final String MEDIUM = "campaign_medium";
    public static final String CAMPAIGN_NAME = "campaign_name";
    public static final String TERM = "campaign_term";
    public static final String CONTENT = "campaign_content";

    private CampaignAttributes() {
    }
}
