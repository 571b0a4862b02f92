/*
 * Holds the app's remote configuration as Gson reads it. It covers base URLs for content,
 * geolocation, payment and partner services, ad unit identifiers, help-desk and social links,
 * analytics keys, cloud account and region identifiers, and a few numeric and boolean settings.
 * Apart from setAppDataUrl there are no setters, so values are read-only through the getters once
 * parsed. Fields with @SerializedName read a key that differs from the field name; the rest use
 * the field name itself as the key, so renaming such a field silently stops it being filled.
 */
package com.syrabex.play.rest.model.content;

import com.syrabex.play.models.Paytm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Environment {
    /**
     * These two are public and have no getters, so callers read them as fields.
     * carousal_scroll_duration is a boxed Integer and stays null if its key is absent.
     */
    @SerializedName("carousal_base_url")
    @Expose
    public String carousal_base_url;
    @SerializedName("carousal_scroll_duration")
    @Expose
    public Integer carousal_scroll_duration;
    @SerializedName("dialogViuBaseUrl")
    @Expose
    private String dialogViuBaseUrl;
    /**
     * Read from the key "getUserWhitelistInfoUrl", while the field and its getter drop the leading
     * get. The key string must match the payload exactly.
     */
    @SerializedName("getUserWhitelistInfoUrl")
    @Expose
    private String userWhiteListInfoUrl;
    @SerializedName("providerId")
    @Expose
    private String providerId;
    /**
     * A primitive int, so a missing key leaves 0 rather than null, and callers cannot tell an
     * absent value from an explicit zero.
     */
    @SerializedName("cvvLimit")
    @Expose
    private int cvvLimit;
    @SerializedName("app_data_url")
    @Expose
    private String appDataUrl;
    /**
     * The field name keeps the get prefix, so its getter is getGetUserDetailsUrl; the same applies
     * to getGetUserSubscriptionDetailsUrl.
     */
    @SerializedName("getUserDetailsUrl")
    @Expose
    private String getUserDetailsUrl;
    @SerializedName("getUserSubscriptionDetailsUrl")
    @Expose
    private String getUserSubscriptionDetailsUrl;
    @SerializedName("unsubscribeUrl")
    @Expose
    private String unsubscribeUrl;
    @SerializedName("syndicationUrl")
    @Expose
    private String syndicationUrl;
    @SerializedName("dynamodbAccountId")
    @Expose
    private String dynamodbAccountId;
    @SerializedName("dynamodbAmazonRegion")
    @Expose
    private String dynamodbAmazonRegion;
    @SerializedName("dynamodbAmazonCognitoIdentityPoolId")
    @Expose
    private String dynamodbAmazonCognitoIdentityPoolId;
    @SerializedName("dynamodbAuthArn")
    @Expose
    private String dynamodbAuthArn;
    @SerializedName("dynamodbUnauthArn")
    @Expose
    private String dynamodbUnauthArn;

    /**
     * partner_username and partner_password are snake_case keys mapped onto camelCase fields.
     */
    @SerializedName("partner_username")
    @Expose
    private String partnerUsername;

    @SerializedName("partner_password")
    @Expose
    private String partnerPassword;

    @Expose
    String payuKey;
    @Expose
    String payuIntKey;
    @Expose
    String freechargeMid;
    @Expose
    String airtelMoneyMid;
    @Expose
    String anonymousBannerAd;
    @Expose
    String subscribedBannerAd;
    @Expose
    String registeredBannerAd;
    @Expose
    String videoAd;
    @Expose
    String partnerID;

    @Expose
    String mmURL;
    @Expose
    String geolocationURL;
    /**
     * Where the countries (dial codes, number lengths) and states are published (CountryStateInfo).
     */
    @Expose
    String countryStateInfoURL;
    @Expose
    String paymentProxyURL;
    @Expose
    String paymentReturnURL;
    @Expose
    String websiteUrl;
    @Expose
    String shareURL;
    @Expose
    String facebookPageURL;
    @Expose
    String youtubePageURL;
    @Expose
    String instagramPageURL;
    @Expose
    String twitterPageURL;
    /**
     * Exposed through getPrivacyPolicyURL and getTermsOfUseURL, whose names drop the android
     * prefix used by the fields and keys.
     */
    @Expose
    String androidPrivacyPolicyURL;
    @Expose
    String androidTermsOfUseURL;
    @Expose
    String supportContact;
    @Expose
    String facebookID;
    /**
     * Returned by two getters, getFreshDeskAPIKey and getFreshDeskKey, which give the same value.
     */
    @Expose
    String freshDeskAPIKey;
    @Expose
    String plusPageURL;
    @Expose
    String downloadExpiry;

    /**
     * An int, so the interval is 0 when the payload omits it.
     */
    @Expose
    int bannerAdInterval;
    @Expose
    String playStoreURL;
    @Expose
    String title;
    @Expose
    String appStoreURL;
    @Expose
    String freshDeskURL;
    /**
     * Where the help desk's query types per FAQ category are published (FaqQueryInfo).
     */
    @Expose
    String faqQueryInfoURL;
    @Expose
    String ppBaseUrl;
    /**
     * The parental lock's levels: each level's number and its name.
     */
    @Expose
    Map<String, String> parentalControlLevel = new HashMap<>();
    @Expose
    String payuURL;
    @Expose
    String olaAppPackage;
    @Expose
    String olaMoneyURL;
    @Expose
    String olaAccessToken;
    @Expose
    String mobikwik_base_url;
    @Expose
    String oxigen_base_url;
    @Expose
    String oxigenMid;
    @Expose
    String jioMoneyUrl;
    @Expose
    String lazypayOneTimeUrl;
    @Expose
    String lazypayAutoRenewalUrl;
    @Expose
    String jioMoneyClientId;
    @Expose
    String jioMoneyMerchantId;
    @Expose
    String junoGrowUrl;
    @Expose
    String junoGrowCpid;
    /**
     * A nested object read from the "paytm" key into the Paytm model imported above.
     */
    @Expose
    @SerializedName("paytm")
    private Paytm paytm;

    @Expose
    String webEngageID;
    @Expose
    String webEngageCompletePercentage;
    @Expose
    String subtitleDefaultLanguage;

    @Expose
    String airtel_base_url;
    @Expose
    String celcom_base_url;
    @Expose
    String xl_base_url;
    /**
     * Stays null, not empty, when the key is missing, so callers must check before iterating.
     */
    @Expose
    @SerializedName("featuresMobile")
    private List<String> featuresMobile = null;
    /**
     * The field and its getter share the name isTimestampNeeded, the JSON key is
     * "isTimestampNeeded", and a missing key means false.
     */
    @Expose
    boolean isTimestampNeeded;

    public boolean isTimestampNeeded() {
        return isTimestampNeeded;
    }

    public String getDialogViuBaseUrl() {
        return dialogViuBaseUrl;
    }

    public String getUserWhiteListInfoUrl() {
        return userWhiteListInfoUrl;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getFreshDeskAPIKey() {
        return freshDeskAPIKey;
    }

    public List<String> getFeaturesMobile() {
        return featuresMobile;
    }

    public String getGetUserDetailsUrl() {
        return getUserDetailsUrl;
    }

    public String getGetUserSubscriptionDetailsUrl() {
        return getUserSubscriptionDetailsUrl;
    }

    public String getUnsubscribeUrl() {
        return unsubscribeUrl;
    }

    public String getSyndicationUrl() {
        return syndicationUrl;
    }

    public String getDynamodbAccountId() {
        return dynamodbAccountId;
    }

    public String getDynamodbAmazonRegion() {
        return dynamodbAmazonRegion;
    }

    public String getDynamodbAmazonCognitoIdentityPoolId() {
        return dynamodbAmazonCognitoIdentityPoolId;
    }

    public String getDynamodbAuthArn() {
        return dynamodbAuthArn;
    }

    public String getDynamodbUnauthArn() {
        return dynamodbUnauthArn;
    }

    public String getPartnerUsername() {
        return partnerUsername;
    }

    public String getPartnerPassword() {
        return partnerPassword;
    }

    public String getPayuURL() {
        return payuURL;
    }

    public String getPayuKey() {
        return payuKey;
    }

    public String getPayuIntKey() {
        return payuIntKey;
    }

    public Paytm getPaytm() {
        return paytm;
    }


    public String getFreechargeMid() {
        return freechargeMid;
    }

    public String getAirtelMoneyMid() {
        return airtelMoneyMid;
    }

    public String getAirtel_base_url() {
        return airtel_base_url;
    }

    public String getCelcom_base_url() {
        return celcom_base_url;
    }

    public String getXl_base_url() {
        return xl_base_url;
    }

    public String getAnonymousBannerAd() {
        return anonymousBannerAd;
    }

    public String getRegisteredBannerAd() {
        return registeredBannerAd;
    }

    public String getSubscribedBannerAd() {
        return subscribedBannerAd;
    }

    public String getVideoAd() {
        return videoAd;
    }

    public int getBannerAdInterval() {
        return bannerAdInterval;
    }

    /**
     * getMMURL and getGeoLocationURL differ in case from their fields mmURL and geolocationURL;
     * the JSON keys follow the field names.
     */
    public String getMMURL() {
        return mmURL;
    }

    public String getGeoLocationURL() {
        return geolocationURL;
    }

    public String getCountryStateInfoURL() {
        return countryStateInfoURL;
    }

    public String getPaymentProxyURL() {
        return paymentProxyURL;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public String getShareURL() {
        return shareURL;
    }

    public String getPlayStoreURL() {
        return playStoreURL;
    }

    public String getFacebookID() {
        return facebookID;
    }

    public String getTitle() {
        return title;
    }

    public String getSupportContact() {
        return supportContact;
    }

    public String getFreshDeskURL() {
        return freshDeskURL;
    }

    public String getPrivacyPolicyURL() {
        return androidPrivacyPolicyURL;
    }

    public String getTermsOfUseURL() {
        return androidTermsOfUseURL;
    }

    public String getFreshDeskKey() {
        return freshDeskAPIKey;
    }

    public String getFaqQueryInfoURL() {
        return faqQueryInfoURL;
    }

    public String getPpBaseUrl() {
        return ppBaseUrl;
    }

    public Map<String, String> getParentalControlLevel() {
        return parentalControlLevel;
    }

    public String getOlaAppPackage() {
        return olaAppPackage;
    }

    public String getOlaMoneyURL() {
        return olaMoneyURL;
    }

    public String getOlaAccessToken() {
        return olaAccessToken;
    }

    public String getSubtitleDefaultLanguage() {
        return subtitleDefaultLanguage;
    }

    public String getPartnerID() {
        return partnerID;
    }

    public String getMobiKwikBaseURL() {
        return mobikwik_base_url;
    }

    public String getDownloadExpiry() {
        return downloadExpiry;
    }

    public String getOxigen_base_url() {
        return oxigen_base_url;
    }

    public String getOxigenMid() {
        return oxigenMid;
    }

    public String getJioMoneyUrl() {
        return jioMoneyUrl;
    }

    public String getLazypayOneTimeUrl() {
        return lazypayOneTimeUrl;
    }

    public String getLazypayAutoRenewalUrl() {
        return lazypayAutoRenewalUrl;
    }

    public String getJioMoneyClientId() {
        return jioMoneyClientId;
    }

    public String getJioMoneyMerchantId() {
        return jioMoneyMerchantId;
    }

    public String getJunoGrowUrl() {
        return junoGrowUrl;
    }

    public String getJunoGrowCpid() {
        return junoGrowCpid;
    }

    public String getWebEngageCompletePercentage() {
        return webEngageCompletePercentage;
    }

    public String getWebEngageID() {
        return webEngageID;
    }

    public String getAppDataUrl() {
        return appDataUrl;
    }

    /**
     * This is the only setter here, so appDataUrl is the one value code can replace after parsing.
     */
    public void setAppDataUrl(String appDataUrl) {
        this.appDataUrl = appDataUrl;
    }

    public int getCvvLimit() {
        return cvvLimit;
    }
}
