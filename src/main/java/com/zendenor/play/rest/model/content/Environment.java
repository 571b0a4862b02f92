/*
 * Holds the app's remote environment configuration as Gson reads it from JSON. It covers service
 * endpoints, payment-provider identifiers and keys, feature flags, player timers, ad identifiers
 * and parental-control tables. A field's name is also its JSON key unless @SerializedName gives a
 * different key. Callers read values through the getters. A few setters let code override a parsed
 * value in place, such as scrubbing, SMS consent, advisory and terms flags. Most fields carry
 * @Expose and a few do not, so which fields get filled depends on how the Gson instance is built.
 */
package com.zendenor.play.rest.model.content;

import com.zendenor.play.models.Apple;
import com.zendenor.play.models.Paytm;
import com.zendenor.play.models.PaytmSub;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Environment {

  @Expose String mmURL;
  @Expose String shareURL;
  @Expose String geolocationURL;
  @Expose String paymentProxyURL;
  @Expose String paymentReturnURL;
  @Expose String freshDeskURL;
  @Expose String freshDeskAPIKey;
  @Expose String facebookID;
  @Expose String supportContact;
  @Expose String websiteUrl;
  @Expose String lazypayAutoRenewalUrl;
  @Expose String lazypayOneTimeUrl;
  @Expose String androidTermsOfUseURL;
  @Expose String androidPrivacyPolicyURL;
  @Expose String faqPageURL;
  @Expose String contactUsURL;
  @Expose String downloadExpiry;
  @Expose String title;
  /**
   * Plain ints and booleans default to 0 and false when their keys are absent. A 0 timer or
   * interval therefore cannot be told apart from one the payload never sent.
   */
  @Expose int autoplayTimer;
  @Expose int bannerAdInterval;
  @Expose boolean isTimestampNeeded;
  @Expose boolean playerPopupEnable;
  @Expose boolean parentalControlView;
  /**
   * Both maps start empty, so an absent key still gives callers a non-null map. An explicit JSON
   * null replaces the map with null.
   */
  @Expose Map<String, List<String>> parentalControlValue = new HashMap<>();
  @Expose Map<String, String> parentalControlLevel = new HashMap<>();
  /**
   * Starts null, unlike the maps above, so getPlayerPopupAgeLimit returns null when the key is
   * absent.
   */
  @Expose private ArrayList<String> playerPopupAgeLimit = null;
  @Expose String payuURL;
  @Expose String payuKey;
  @Expose String payuIntKey;
  @Expose String freechargeMid;
  @Expose String oxigenMid;
  @Expose String olaMoneyURL;
  @Expose String olaAccessToken;
  @Expose String olaAppPackage;
  @Expose String youtubePageURL;
  @Expose String facebookPageURL;
  @Expose String twitterPageURL;
  @Expose String instagramPageURL;
  @Expose String plusPageURL;
  @Expose String partnerID;
  @SerializedName("pgWebhookDelayInSec") public int pgWebhookDelayInSec;
  @Expose @SerializedName("providerId") private String providerId;
  @Expose @SerializedName("unsubscribeUrl") private String unsubscribeUrl;
  @Expose @SerializedName("partner_username") private String partnerUsername;
  @Expose @SerializedName("partner_password") private String partnerPassword;
  @Expose @SerializedName("getUserDetailsUrl") private String getUserDetailsUrl;
  @Expose @SerializedName("syndicationUrl") private String syndicationUrl;
  /**
   * The Java name differs from the JSON key getUserWhitelistInfoUrl, so the payload must use the
   * key, not the field name.
   */
  @Expose @SerializedName("getUserWhitelistInfoUrl") private String userWhiteListInfoUrl;
  @Expose @SerializedName("app_data_url") private String appDataUrl;
  @Expose @SerializedName("getUserSubscriptionDetailsUrl")
  private String getUserSubscriptionDetailsUrl;
  @Expose @SerializedName("cvvLimit") private int cvvLimit;
  /**
   * The two timers start at 0 and the two view flags start at false. The flags are boxed Boolean,
   * so a JSON null makes their getters return null, and unboxing that null in a condition throws
   * NullPointerException.
   */
  @Expose @SerializedName("playerRatedTimer") int playerRatedTimer = 0;
  @Expose @SerializedName("playerAdvisoryTimer") int playerAdvisoryTimer = 0;
  @Expose @SerializedName("playerAdvisoryView") Boolean playerAdvisoryView = false;
  @Expose @SerializedName("playerRatedView") Boolean playerRatedView = false;
  /**
   * Boxed Integer, so it stays null when the key is absent instead of defaulting to 0.
   */
  @Expose @SerializedName("carousal_scroll_duration") public Integer carousal_scroll_duration;
  @Expose @SerializedName("carousal_base_url") public String carousal_base_url;

  @Expose String airtel_base_url;
  @Expose String airtelMoneyMid;
  @Expose String oxigen_base_url;
  @Expose String mobikwik_base_url;
  @Expose String celcom_base_url;
  @Expose String playStoreURL;
  @Expose String appStoreURL;
  @Expose String anonymousBannerAd;
  @Expose String registeredBannerAd;
  @Expose String subscribedBannerAd;
  @Expose String ppBaseUrl;
  @Expose String webEngageID;
  @Expose String webEngageCompletePercentage;
  @Expose String subtitleDefaultLanguage;
  @Expose String jioMoneyUrl;
  @Expose String jioMoneyMerchantId;
  @Expose String jioMoneyClientId;
  @Expose String xl_base_url;
  @Expose String junoGrowUrl;
  @Expose String junoGrowCpid;
  @Expose String videoAd;
  @Expose @SerializedName("dialogViuBaseUrl") private String dialogViuBaseUrl;

  /**
   * These two flags come from the keys otp_SMSUserConsentAPI and otp_SMSRetrieverAPI. Their
   * setters further down can overwrite the parsed values.
   */
  @Expose @SerializedName("otp_SMSUserConsentAPI") boolean isUserConsentEnabled;
  @Expose @SerializedName("otp_SMSRetrieverAPI") boolean isUserSmsRetrieveEnabled;
  @Expose boolean videoScrubbing;
  @Expose boolean termsPrivacyViewOnSignIn;
  @Expose boolean termsPrivacyViewOnSignUp;
  @Expose boolean termsPrivacyViewCheckboxEnable;
  @SerializedName("signinwithfacebook") private boolean isFacebookLoginEnabled;

  @Expose @SerializedName("show_title_url") public String showTitleUrl;
  @Expose @SerializedName("show_cover_url") public String showCoverUrl;
  @Expose @SerializedName("snap_enable") public boolean snapEnable;
  @Expose @SerializedName("snap_attach_url") public String snapAttachmentUrl;

  @Expose private String dynamodbAccountId;
  @Expose private String dynamodbAmazonCognitoIdentityPoolId;
  @Expose private String dynamodbAmazonRegion;
  @Expose private String dynamodbAuthArn;
  @Expose private String dynamodbUnauthArn;

  /**
   * Starts null, so getFeaturesMobile returns null rather than an empty list when the key is
   * absent.
   */
  @Expose @SerializedName("featuresMobile") private List<String> featuresMobile = null;

  @Expose boolean invoiceDownload;
  @Expose String appleSignInClientId;
  @Expose String appleSignInRedirectUrl;

  @SerializedName("apple") private Apple apple;
  @Expose @SerializedName("paytm") private Paytm paytm;
  @Expose @SerializedName("paytmSub") private PaytmSub paytmSub;
  @SerializedName("payment_processing_enable") private boolean paymentProcessingEnabled;

  public String getJioMoneyClientId() {
    return jioMoneyClientId;
  }

  public String getJioMoneyMerchantId() {
    return jioMoneyMerchantId;
  }

  public String getAirtelMoneyMid() {
    return airtelMoneyMid;
  }

  public String getAirtel_base_url() {
    return airtel_base_url;
  }

  public String getAnonymousBannerAd() {
    return anonymousBannerAd;
  }

  public String getAppleSignInClientId() {
    return appleSignInClientId;
  }

  public String getAppleSignInRedirectUrl() {
    return appleSignInRedirectUrl;
  }

  /**
   * Reads autoplayTimer under a differently cased method name. It returns 0 when the key was
   * absent.
   */
  public int getAutoPlayTimer() {
    return autoplayTimer;
  }

  public int getBannerAdInterval() {
    return bannerAdInterval;
  }

  /**
   * Returns the field itself rather than a copy, so a caller that edits the list changes this
   * configuration.
   */
  public ArrayList<String> getPlayerPopupAgeLimit() {
    return playerPopupAgeLimit;
  }

  public String getUnsubscribeUrl() {return unsubscribeUrl;}

  public String getCelcom_base_url() {
    return celcom_base_url;
  }

  public String getContactUsURL() {
    return contactUsURL;
  }

  public String getFaqPageURL() {
    return faqPageURL;
  }

  public String getDownloadExpiry() {
    return downloadExpiry;
  }

  public String getFacebookID() {
    return facebookID;
  }

  public String getFreshDeskAPIKey() {
    return freshDeskAPIKey;
  }

  /**
   * Second accessor for the same field as the method directly above, so both always return the
   * same value.
   */
  public String getFreshDeskKey() {
    return freshDeskAPIKey;
  }

  public String getFreshDeskURL() {
    return freshDeskURL;
  }

  public String getGeoLocationURL() {
    return geolocationURL;
  }

  /**
   * Returns the live map, so caller edits change this object. The map is empty rather than null
   * when the key was absent.
   */
  public Map<String, List<String>> getParentalControlValue() {
    return parentalControlValue;
  }

  public Map<String, String> getParentalControlLevel() {
    return parentalControlLevel;
  }

  public String getFreechargeMid() {
    return freechargeMid;
  }

  public String getOxigenMid() {
    return oxigenMid;
  }

  public String getMobiKwikBaseURL() {
    return mobikwik_base_url;
  }

  public String getJunoGrowUrl() {
    return junoGrowUrl;
  }

  public String getJunoGrowCpid() {
    return junoGrowCpid;
  }

  public String getMMURL() {
    return mmURL;
  }

  public String getOlaAccessToken() {
    return olaAccessToken;
  }

  public String getOlaAppPackage() {
    return olaAppPackage;
  }

  public String getOlaMoneyURL() {
    return olaMoneyURL;
  }

  public String getOxigen_base_url() {
    return oxigen_base_url;
  }

  public String getPartnerID() {
    return partnerID;
  }

  public String getPartnerUsername() {
    return partnerUsername;
  }

  public String getPartnerPassword() {
    return partnerPassword;
  }

  public String getPaymentProxyURL() {
    return paymentProxyURL;
  }

  public Paytm getPaytm() { return paytm; }

  public PaytmSub getPaytmSub() {
    return paytmSub;
  }

  public String getPayuIntKey() {
    return payuIntKey;
  }

  public String getPayuKey() {
    return payuKey;
  }

  public String getPayuURL() {
    return payuURL;
  }

  /**
   * Returns 0 when the key was absent or when an Expose-only Gson skipped the field.
   */
  public int getPgWebhookDelayInSec() {
    return pgWebhookDelayInSec;
  }

  public String getPlayStoreURL() {
    return playStoreURL;
  }

  public boolean isPlayerPopupEnable() {
    return playerPopupEnable;
  }

  public boolean isParentalControlView() {
    return parentalControlView;
  }

  public String getPpBaseUrl() {
    return ppBaseUrl;
  }

  /**
   * This getter and getTermsOfUseURL read the android-prefixed fields, so the payload must use the
   * keys androidPrivacyPolicyURL and androidTermsOfUseURL.
   */
  public String getPrivacyPolicyURL() {
    return androidPrivacyPolicyURL;
  }

  public String getGetUserDetailsUrl() {
    return getUserDetailsUrl;
  }

  public String getSyndicationUrl() {return syndicationUrl;}

  public String getUserWhiteListInfoUrl() {
    return userWhiteListInfoUrl;
  }

  public String getAppDataUrl() {
    return appDataUrl;
  }

  public String getDialogViuBaseUrl() {
    return dialogViuBaseUrl;
  }

  public String getGetUserSubscriptionDetailsUrl() {
    return getUserSubscriptionDetailsUrl;
  }

  public String getRegisteredBannerAd() {
    return registeredBannerAd;
  }

  /**
   * Returns the field read from the key isTimestampNeeded; the key keeps the is prefix.
   */
  public boolean isTimestampNeeded() {
    return isTimestampNeeded;
  }

  public String getShareURL() {
    return shareURL;
  }

  public String getShowCoverUrl() {
    return showCoverUrl;
  }

  public String getShowTitleUrl() {
    return showTitleUrl;
  }

  public String getSnapAttachmentUrl() {
    return snapAttachmentUrl;
  }

  /**
   * Uses a get prefix, unlike the other boolean getters, so bean-style tools that look for
   * isSnapEnable will not find it.
   */
  public boolean getSnapEnable() {
    return snapEnable;
  }

  public String getSubscribedBannerAd() {
    return subscribedBannerAd;
  }

  public String getSubtitleDefaultLanguage() {
    return subtitleDefaultLanguage;
  }

  public String getSupportContact() {
    return supportContact;
  }

  public String getTermsOfUseURL() {
    return androidTermsOfUseURL;
  }

  public String getTitle() {
    return title;
  }

  public String getVideoAd() {
    return videoAd;
  }

  public boolean isVideoScrubbing() {
    return videoScrubbing;
  }

  /**
   * Changes the parsed flag only in this object; nothing here writes it back to the JSON.
   */
  public void setVideoScrubbing(boolean videoScrubbing) {
    this.videoScrubbing = videoScrubbing;
  }

  public boolean isTermsPrivacyViewOnSignIn() {
    return termsPrivacyViewOnSignIn;
  }

  public boolean isTermsPrivacyViewOnSignUp() {
    return termsPrivacyViewOnSignUp;
  }

  public boolean isTermsPrivacyViewCheckboxEnable() {
    return termsPrivacyViewCheckboxEnable;
  }

  public String getWebEngageCompletePercentage() {
    return webEngageCompletePercentage;
  }

  public String getWebEngageID() {
    return webEngageID;
  }

  public String getWebsiteUrl() {
    return websiteUrl;
  }

  public boolean isUserConsentEnabled() {
    return isUserConsentEnabled;
  }

  /**
   * Overwrites the value parsed from otp_SMSUserConsentAPI.
   */
  public void setUserConsentEnabled(boolean userConsentEnabled) {
    isUserConsentEnabled = userConsentEnabled;
  }

  public boolean isUserSmsRetrieveEnabled() {
    return isUserSmsRetrieveEnabled;
  }

  /**
   * Overwrites the value parsed from otp_SMSRetrieverAPI.
   */
  public void setUserSmsRetrieveEnabled(boolean userSmsRetrieveEnabled) {
    isUserSmsRetrieveEnabled = userSmsRetrieveEnabled;
  }

  public String getXl_base_url() {
    return xl_base_url;
  }

  public List<String> getFeaturesMobile() {
    return featuresMobile;
  }

  public String getDynamodbAccountId() {
    return dynamodbAccountId;
  }

  public String getDynamodbAmazonCognitoIdentityPoolId() {
    return dynamodbAmazonCognitoIdentityPoolId;
  }

  public String getDynamodbAmazonRegion() {
    return dynamodbAmazonRegion;
  }

  public String getDynamodbAuthArn() {
    return dynamodbAuthArn;
  }

  public String getDynamodbUnauthArn() {
    return dynamodbUnauthArn;
  }

  /**
   * Stays false whenever its key is absent or an Expose-only Gson skipped the field.
   */
  public boolean isFacebookLoginEnabled() {
    return isFacebookLoginEnabled;
  }

  public void setFacebookLoginEnabled(boolean facebookLoginEnabled) {
    isFacebookLoginEnabled = facebookLoginEnabled;
  }

  public String getLazypayAutoRenewalUrl() {
    return lazypayAutoRenewalUrl;
  }

  public String getLazypayOneTimeUrl() {
    return lazypayOneTimeUrl;
  }

  /**
   * Returns 0 when the cvvLimit key is absent.
   */
  public int getCvvLimit() {
        return cvvLimit;
      }

  public int getPlayerRatedTimer() {
        return playerRatedTimer;
      }

  public int getPlayerAdvisoryTimer() {
    return playerAdvisoryTimer;
  }

  /**
   * Can return null despite the false initializer, if the payload or setPlayerAdvisoryView
   * supplied null.
   */
  public Boolean getPlayerAdvisoryView() {
    return playerAdvisoryView;
  }

  public void setPlayerAdvisoryTimer(int playerAdvisoryTimer) {
    this.playerAdvisoryTimer = playerAdvisoryTimer;
  }

  /**
   * Accepts null, which then reaches callers of getPlayerAdvisoryView unchanged.
   */
  public void setPlayerAdvisoryView(Boolean playerAdvisoryView) {
    this.playerAdvisoryView = playerAdvisoryView;
  }

  /**
   * Stores the caller's list without copying, so later edits to that list show through
   * getPlayerPopupAgeLimit.
   */
  public void setPlayerPopupAgeLimit(ArrayList<String> playerPopupAgeLimit) {
    this.playerPopupAgeLimit = playerPopupAgeLimit;
  }

  public void setPlayerPopupEnable(boolean playerPopupEnable) {
    this.playerPopupEnable = playerPopupEnable;
  }

  public void setPlayerRatedTimer(int playerRatedTimer) {
        this.playerRatedTimer = playerRatedTimer;
    }
  /**
   * Can return null in the same way as getPlayerAdvisoryView.
   */
  public Boolean getPlayerRatedView() {
        return playerRatedView;
    }
  public void setPlayerRatedView(Boolean playerRatedView) {
        this.playerRatedView = playerRatedView;
      }

  public String getProviderId() {
    return providerId;
  }

  public boolean isInvoiceDownload() {
    return invoiceDownload;
  }

  public void setInvoiceDownload(boolean invoiceDownload) {
    this.invoiceDownload = invoiceDownload;
  }

  /**
   * Null when the nested object is absent, or when an Expose-only Gson skipped the field.
   */
  public Apple getApple() {
    return apple;
  }

  public void setApple(Apple apple) {
    this.apple = apple;
  }

  public boolean isPaymentProcessingEnabled() {
    return paymentProcessingEnabled;
  }

  public void setPaymentProcessingEnabled(boolean paymentProcessingEnabled) {
    this.paymentProcessingEnabled = paymentProcessingEnabled;
  }

  public void setTermsPrivacyViewOnSignIn(boolean termsPrivacyViewOnSignIn) {
    this.termsPrivacyViewOnSignIn = termsPrivacyViewOnSignIn;
  }

  public void setTermsPrivacyViewOnSignUp(boolean termsPrivacyViewOnSignUp) {
    this.termsPrivacyViewOnSignUp = termsPrivacyViewOnSignUp;
  }

  public void setTermsPrivacyViewCheckboxEnable(boolean termsPrivacyViewCheckboxEnable) {
    this.termsPrivacyViewCheckboxEnable = termsPrivacyViewCheckboxEnable;
  }

  public void setPaytmSub(PaytmSub paytmSub) {
    this.paytmSub = paytmSub;
  }

  /**
   * Replaces the URL parsed from the app_data_url key.
   */
  public void setAppDataUrl(String appDataUrl) {
    this.appDataUrl = appDataUrl;
  }
}
