/*
 * Holds seven attribution strings and a received flag, and copies them to and from the shared
 * AppPreferences store under CampaignKeys keys. A caller fills the fields, for example from a
 * parsed install referrer, then calls saveToPreferences. A later instance calls
 * restoreFromPreferences to read them back, and clearPreferences erases them. Restore reads the
 * stored flag first and loads nothing unless it is true.
 */
package com.syrabex.play.campaign;

import android.content.Context;

import com.syrabex.play.datamanager.AppPreferences;

public class Campaign {

    private String source;
    private String medium;
    private String campaign;
    private String term;
    private String content;
    private String adGroup;
    private String adSet;
    /**
     * Saved together with the strings and read back first by restoreFromPreferences to decide
     * whether the stored strings are loaded at all.
     */
    private boolean referrerReceived;
    private AppPreferences appPreferences;

    /**
     * Every instance uses the same AppPreferences singleton, so values saved through one instance
     * can be restored by another.
     */
    public Campaign(Context context) {
        appPreferences = AppPreferences.getInstance();
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getCampaign() {
        return campaign;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdGroup() {
        return adGroup;
    }

    public void setAdGroup(String adGroup) {
        this.adGroup = adGroup;
    }

    public String getAdSet() {
        return adSet;
    }

    public void setAdSet(String adSet) {
        this.adSet = adSet;
    }

    public boolean getReferrerReceived() {
        return referrerReceived;
    }

    public void setReferrerReceived(boolean referrerReceived) {
        this.referrerReceived = referrerReceived;
    }

    /**
     * Writes all eight entries on each call, overwriting any earlier campaign, with null strings
     * passed as they are.
     */
    public void saveToPreferences() {
        appPreferences.putString(CampaignKeys.SOURCE, getSource());
        appPreferences.putString(CampaignKeys.MEDIUM, getMedium());
        appPreferences.putString(CampaignKeys.CAMPAIGN, getCampaign());
        appPreferences.putString(CampaignKeys.TERM, getTerm());
        appPreferences.putString(CampaignKeys.CONTENT, getContent());
        appPreferences.putString(CampaignKeys.AD_GROUP, getAdGroup());
        appPreferences.putString(CampaignKeys.AD_SET, getAdSet());
        appPreferences.putBoolean(CampaignKeys.REFERRER_RECEIVED, getReferrerReceived());
    }

    /**
     * When the stored flag is not true, every field keeps its current value, which is null or
     * false for a new instance.
     */
    public void restoreFromPreferences() {
        // Only restore when a referrer has been stored before
        if (appPreferences.getBoolean(CampaignKeys.REFERRER_RECEIVED)) {
            setSource(appPreferences.getString(CampaignKeys.SOURCE));
            setMedium(appPreferences.getString(CampaignKeys.MEDIUM));
            setCampaign(appPreferences.getString(CampaignKeys.CAMPAIGN));
            setTerm(appPreferences.getString(CampaignKeys.TERM));
            setContent(appPreferences.getString(CampaignKeys.CONTENT));
            setAdGroup(appPreferences.getString(CampaignKeys.AD_GROUP));
            setAdSet(appPreferences.getString(CampaignKeys.AD_SET));
            // Inside this branch the stored flag has already read true, so this always sets the
            // field to true.
            setReferrerReceived(appPreferences.getBoolean(CampaignKeys.REFERRER_RECEIVED));
        }
    }

    /**
     * Removes the same eight keys that saveToPreferences writes, including the flag that gates
     * restoreFromPreferences.
     */
    public void clearPreferences() {
        appPreferences.remove(CampaignKeys.SOURCE);
        appPreferences.remove(CampaignKeys.MEDIUM);
        appPreferences.remove(CampaignKeys.CAMPAIGN);
        appPreferences.remove(CampaignKeys.TERM);
        appPreferences.remove(CampaignKeys.CONTENT);
        appPreferences.remove(CampaignKeys.AD_GROUP);
        appPreferences.remove(CampaignKeys.AD_SET);
        appPreferences.remove(CampaignKeys.REFERRER_RECEIVED);
    }

}
