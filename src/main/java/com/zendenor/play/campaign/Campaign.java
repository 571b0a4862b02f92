/*
 * Keeps an install's campaign attribution (media source, campaign, ad group, ad name, channel,
 * keyword, referrer URL) and mirrors it to the shared AppPreferences singleton. Setters fill the
 * fields, saveToPreferences writes them all under CampaignKeys, restoreFromPreferences reads them
 * back only once an install has been tracked, and clearPreferences removes every key
 * saveToPreferences writes. Every instance goes through the same preference store, so a save from
 * one instance is what a later instance restores.
 */
package com.zendenor.play.campaign;

import android.content.Context;

import com.zendenor.play.datamanager.AppPreferences;

/**
 * Model class for Campaign.
 */
public class Campaign {
    private AppPreferences prefs;
    private String mediaSource;
    private String campaign;
    private String adGroup;
    private String adName;
    private String channel;
    private String keyword;
    private String referrerUrl;
    private boolean installTracked;
    /**
     * The context is not used; every instance shares the AppPreferences singleton.
     */
    public Campaign(Context context) {
        prefs = AppPreferences.getInstance();
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public String getCampaign() {
        return campaign;
    }

    public String getAdGroup() {
        return adGroup;
    }

    public String getAdName() {
        return adName;
    }

    public String getChannel() {
        return channel;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getReferrerUrl() {
        return referrerUrl;
    }

    public boolean isInstallTracked() {
        return installTracked;
    }

    /**
     * Restores the properties of this instance of {@link Campaign} from
     * {@link AppPreferences}, if an install was tracked.
     */
    public void restoreFromPreferences() {
        // When the flag is false or absent, nothing is read and the fields keep their current
        // values, which are null and false on a new instance.
        if(prefs.getBoolean(CampaignKeys.INSTALL_TRACKED)) {
            setMediaSource(prefs.getString(CampaignKeys.MEDIA_SOURCE));
            setCampaign(prefs.getString(CampaignKeys.CAMPAIGN));
            setAdGroup(prefs.getString(CampaignKeys.AD_GROUP));
            setAdName(prefs.getString(CampaignKeys.AD_NAME));
            setChannel(prefs.getString(CampaignKeys.CHANNEL));
            setKeyword(prefs.getString(CampaignKeys.KEYWORD));
            setReferrerUrl(prefs.getString(CampaignKeys.REFERRER_URL));
            // The guard has already seen true here, so this always sets installTracked to true.
            setInstallTracked(prefs.getBoolean(CampaignKeys.INSTALL_TRACKED));
        }
    }


    public void clearPreferences()
    {
        // Removing INSTALL_TRACKED along with the values means a later restoreFromPreferences
        // reads nothing; the fields in memory are left unchanged.
        prefs.remove(CampaignKeys.MEDIA_SOURCE);
        prefs.remove(CampaignKeys.CAMPAIGN);
        prefs.remove(CampaignKeys.AD_GROUP);
        prefs.remove(CampaignKeys.AD_NAME);
        prefs.remove(CampaignKeys.CHANNEL);
        prefs.remove(CampaignKeys.KEYWORD);
        prefs.remove(CampaignKeys.REFERRER_URL);
        prefs.remove(CampaignKeys.INSTALL_TRACKED);
    }


    /**
     * Saves the properties of this instance of {@link Campaign} to {@link AppPreferences}
     */
    public void saveToPreferences() {
        // Writes every field on each call, so a null field replaces whatever was stored under its
        // key.
        prefs.putString(CampaignKeys.MEDIA_SOURCE, getMediaSource());
        prefs.putString(CampaignKeys.CAMPAIGN, getCampaign());
        prefs.putString(CampaignKeys.AD_GROUP, getAdGroup());
        prefs.putString(CampaignKeys.AD_NAME, getAdName());
        prefs.putString(CampaignKeys.CHANNEL, getChannel());
        prefs.putString(CampaignKeys.KEYWORD, getKeyword());
        prefs.putString(CampaignKeys.REFERRER_URL, getReferrerUrl());
        prefs.putBoolean(CampaignKeys.INSTALL_TRACKED, isInstallTracked());
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setAdGroup(String adGroup) {
        this.adGroup = adGroup;
    }

    public void setInstallTracked(boolean installTracked) {
        this.installTracked = installTracked;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setReferrerUrl(String referrerUrl) {
        this.referrerUrl = referrerUrl;
    }


}
