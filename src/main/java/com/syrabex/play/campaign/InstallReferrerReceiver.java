/*
 * Takes install referrer strings, splits them into key/value pairs, stores the campaign fields
 * through Campaign, and forwards any deep link value. onReceive accepts only the Play Store
 * install referrer action, URL-decodes the "referrer" extra once, and passes it to parseReferrer.
 * handleReferrer instead receives an outer query string, extracts its nested "referrer" entry, and
 * hands that to parseReferrer. parseReferrer builds a map, broadcasts the "af_dp" value inside
 * this app's package, and finally calls storeCampaign. Exceptions are logged or swallowed, so
 * callers never see a parse failure.
 */
package com.syrabex.play.campaign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syrabex.play.utils.Logger;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class InstallReferrerReceiver extends BroadcastReceiver {

    /**
     * Used as the intent extra name that onReceive reads, as the extra name on the forwarded deep
     * link broadcast, and as the key handleReferrer looks up.
     */
    public static String referrerKey = "referrer";
    private static String TAG = "InstallReferrerReceiver";
    private String referrer;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("installReferrer", "InstallReferrerReceiver:1");

        if (intent == null) {
            return;
        }

        // Broadcasts with any other action, or with a null action, are ignored.
        if (!"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            return;
        }
        if (intent.hasExtra(referrerKey)) {
            referrer = intent.getStringExtra(referrerKey);
            Logger.debug("installReferrer", "InstallReferrerReceiver:2");
            // Null, empty and whitespace-only referrers are skipped.
            if (referrer != null && !TextUtils.isEmpty(referrer.trim())) {
                try {
                    // The whole string is decoded once here, and parseReferrer decodes each key
                    // and value again; for example "utm_source%3Dads%26utm_medium%3Dcpc" becomes
                    // "utm_source=ads&utm_medium=cpc" before it is split.
                    parseReferrer(URLDecoder.decode(referrer, "UTF-8"), context);
                    Logger.debug("installReferrer", "InstallReferrerReceiver:3");
                } catch (Exception e) {
                    Logger.error(TAG, e);
                }
            }


        }
    }


    /**
     * An entry with no '=' throws at keyVal[1], and the empty catch then ends the call without
     * storing a campaign. For "a=b=c" only "a" and "b" are used. When a key repeats, the later
     * value replaces the earlier one in the map.
     */
    public static void parseReferrer(String referrer, Context context) {

        try {
            if (TextUtils.isEmpty(referrer)) {
                return;
            }
            HashMap<String, String> referrerMap = new HashMap<>();
            String[] entries = referrer.split("&");
            String[] keyVal;
            for (String entry : entries) {
                keyVal = entry.split("=");

                referrerMap.put(
                        URLDecoder.decode(keyVal[0], "UTF-8"),
                        URLDecoder.decode(keyVal[1], "UTF-8")
                );

                // Logs the pair before decoding.
                Logger.debug("APPAND-" + 44 + 0, keyVal[0] + "=" + keyVal[1]);
                // Forward the deep link carried in the referrer
                if (keyVal[0].equals("af_dp")) {
                    Intent appDeepLinkUrlIntent = new Intent("BROADCAST_INSTALL_REFERRAL");
                    // Setting the package limits delivery to receivers inside this app.
                    appDeepLinkUrlIntent.setPackage(context.getPackageName());
                    appDeepLinkUrlIntent.putExtra(referrerKey, keyVal[1]);
                    context.sendBroadcast(appDeepLinkUrlIntent);
                }

            }

            // Runs only after every entry has parsed, so one bad entry means nothing is stored.
            storeCampaign(context, referrerMap);
        } catch (Exception e) {

        }
    }

    /**
     * Keys missing from the map become null fields. The flag is set to true regardless, so a save
     * overwrites any campaign stored earlier.
     */
    public static void storeCampaign(Context context, Map<String, String> referrerMap) {
        Campaign campaign = new Campaign(context);
        campaign.setSource(referrerMap.containsKey(CampaignKeys.SOURCE) ? referrerMap.get(CampaignKeys.SOURCE) : null);
        campaign.setMedium(referrerMap.containsKey(CampaignKeys.MEDIUM) ? referrerMap.get(CampaignKeys.MEDIUM) : null);
        campaign.setCampaign(referrerMap.containsKey(CampaignKeys.CAMPAIGN) ? referrerMap.get(CampaignKeys.CAMPAIGN) : null);
        campaign.setTerm(referrerMap.containsKey(CampaignKeys.TERM) ? referrerMap.get(CampaignKeys.TERM) : null);
        campaign.setContent(referrerMap.containsKey(CampaignKeys.CONTENT) ? referrerMap.get(CampaignKeys.CONTENT) : null);
        campaign.setAdGroup(referrerMap.containsKey(CampaignKeys.AD_GROUP) ? referrerMap.get(CampaignKeys.AD_GROUP) : null);
        campaign.setAdSet(referrerMap.containsKey(CampaignKeys.AD_SET) ? referrerMap.get(CampaignKeys.AD_SET) : null);

        campaign.setReferrerReceived(true);

        campaign.saveToPreferences();
    }

    /**
     * Only the outer string's "referrer" entry is used; other outer entries are parsed and logged,
     * then dropped. The nested value is decoded once here and again inside parseReferrer.
     */
    public static void handleReferrer(String referrer, Context context) {

        try {
            if (TextUtils.isEmpty(referrer)) return;
            HashMap<String, String> referrerMap = new HashMap<>();
            String[] entries = referrer.split("&");
            String[] keyVal;

            for (String entry : entries) {
                keyVal = entry.split("=");

                referrerMap.put(
                        URLDecoder.decode(keyVal[0], "UTF-8"),
                        URLDecoder.decode(keyVal[1], "UTF-8")
                );


                Logger.debug("APPAND-" + 104 + 0, keyVal[0] + "=" + keyVal[1]);

            }
            if (referrerMap.containsKey(referrerKey)) {
                parseReferrer(referrerMap.get(referrerKey), context);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }

    }
}
