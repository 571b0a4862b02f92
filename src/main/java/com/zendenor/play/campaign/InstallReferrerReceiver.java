/*
 * Turns an install referrer string into stored campaign data and an optional deep-link broadcast.
 * onReceive takes the referrer extra from a Play Store INSTALL_REFERRER intent, URL-decodes it and
 * passes it to processReferrer. handleInstallReferrer accepts a wider query string and forwards
 * only its referrer parameter. processReferrer splits key=value pairs, broadcasts any af_dp value,
 * and saves the pairs through storeCampaign, which always marks the install as tracked.
 */
package com.zendenor.play.campaign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zendenor.play.utils.AppLogger;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * {@link BroadcastReceiver} to handle com.android.vending.INSTALL_REFERRER intent broadcast.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {

    /**
     * Used both as the intent extra name and as the query parameter that handleInstallReferrer
     * looks for.
     */
    public static String REFERRER_KEY="referrer";
    private static String TAG = InstallReferrerReceiver.class.getSimpleName();
    private String referrer;


    /**
     * Splits on & and then on =, decoding each key and value as UTF-8; "a=1&af_dp=x" gives {a=1,
     * af_dp=x}. A pair without = makes pair[1] throw, which the empty catch swallows, so
     * storeCampaign is skipped. A value that contains = keeps only the text before its second =,
     * and a repeated key keeps its last value.
     */
    public static void processReferrer(String referrer, Context context){
        try{
            if(TextUtils.isEmpty(referrer))
            {
                return;
            }
            HashMap<String, String> paramsMap = new HashMap<>();

            String[] query = referrer.split("&");

            int i=0;
            for (String param : query) {
                String[] pair = param.split("=");
                String key = URLDecoder.decode(pair[0], "UTF-8");
                String value = URLDecoder.decode(pair[1], "UTF-8");
                paramsMap.put(key, value);



                AppLogger.e("ALTAND-44"+i,pair[0]+"="+pair[1]);


                // Each af_dp pair sends its own broadcast, and the value sent is the raw text
                // before decoding.
                if(pair[0]!=null&&pair[0].equals("af_dp"))
                {
                    Intent intent = new Intent("BROADCAST_INSTALL_REFERRAL");

                    intent.putExtra(InstallReferrerReceiver.REFERRER_KEY, pair[1]);
                    context.sendBroadcast(intent);
                }

            }

            // Runs only after every pair has parsed, so any pair that fails to parse stores
            // nothing at all.
            storeCampaign(context, (Map<String, String>)paramsMap);
        }
        catch(Exception e){

        }

    }

    /**
     * Keys that are missing become null fields, and the saved values overwrite any campaign stored
     * earlier.
     */
    public static void storeCampaign(Context context, Map<String, String> params)
    {

        Campaign campaign = new Campaign(context);
        campaign.setMediaSource(params.containsKey(CampaignKeys.MEDIA_SOURCE)?params.get(CampaignKeys.MEDIA_SOURCE):null);
        campaign.setCampaign(params.containsKey(CampaignKeys.CAMPAIGN)?params.get(CampaignKeys.CAMPAIGN):null);
        campaign.setAdGroup(params.containsKey(CampaignKeys.AD_GROUP)?params.get(CampaignKeys.AD_GROUP):null);
        campaign.setAdName(params.containsKey(CampaignKeys.AD_NAME)?params.get(CampaignKeys.AD_NAME):null);
        campaign.setChannel(params.containsKey(CampaignKeys.CHANNEL)?params.get(CampaignKeys.CHANNEL):null);
        campaign.setKeyword(params.containsKey(CampaignKeys.KEYWORD)?params.get(CampaignKeys.KEYWORD):null);
        campaign.setReferrerUrl(params.containsKey(CampaignKeys.REFERRER_URL)?params.get(CampaignKeys.REFERRER_URL):null);
        campaign.setInstallTracked(true);
        campaign.saveToPreferences();
    }


    /**
     * Parses a query string and processes its referrer parameter, if present.
     */
    public static void handleInstallReferrer(String referrer, Context context){
        try{
            if(TextUtils.isEmpty(referrer))
            {
                return;
            }
            HashMap<String, String> paramsMap = new HashMap<>();
            String[] query = referrer.split("&");

            int i=0;

            for (String param : query) {
                String[] pair = param.split("=");
                String key = URLDecoder.decode(pair[0], "UTF-8");
                String value = URLDecoder.decode(pair[1], "UTF-8");
                paramsMap.put(key, value);
                AppLogger.e("ALTAND-104"+i,pair[0]+"="+pair[1]);


            }
            if(paramsMap.containsKey(REFERRER_KEY))
                processReferrer(paramsMap.get(REFERRER_KEY), context);
        }catch(Exception e)
        {
            AppLogger.d(TAG, e);
        }

    }
    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.e("installReferrer", "InstallReferrerReceiver:1");
        // Ignores null intents, any other action, and intents without a referrer extra.
        if (intent == null || !"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())
                || !intent.hasExtra(REFERRER_KEY)) return;

        referrer = intent.getStringExtra(REFERRER_KEY);
        AppLogger.e("installReferrer", "InstallReferrerReceiver:2");
        if (referrer == null || TextUtils.isEmpty(referrer.trim())) return;

        try {
            // The whole string is decoded once here, and processReferrer then decodes each key and
            // value a second time.
            processReferrer(URLDecoder.decode(referrer, "UTF-8"), context);
            AppLogger.e("installReferrer", "InstallReferrerReceiver:3");
        } catch (Exception e) {
            AppLogger.d(TAG, e);
        }
    }
}
