/*
 * Exposes three CampaignKeys values under UTM_ names, so campaign code in this package reads the
 * same keys. The private constructor keeps the class from being instantiated.
 */
package com.zendenor.play.campaign;

import com.syrabex.play.campaign.CampaignKeys;

/**
 * The install-referrer campaign keys under which the campaign's values are kept in AppPreferences
 * (the same keys CampaignKeys names).
 */
public final class CampaignConstants {
    public static final String UTM_MEDIUM = CampaignKeys.MEDIUM;
    public static final String UTM_CAMPAIGN = CampaignKeys.CAMPAIGN;
    public static final String UTM_CONTENT = CampaignKeys.CONTENT;

    private CampaignConstants() {
    }
}
