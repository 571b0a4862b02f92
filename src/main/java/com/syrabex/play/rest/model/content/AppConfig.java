/*
 * Maps the app configuration JSON into one object tree through Gson, with nested classes for
 * quality choices, Cloudinary settings and the buffer campaign. Each field takes its JSON key from
 * @SerializedName or, under Gson's default naming, from the field name itself. Keys missing from
 * the JSON leave ints at 0, booleans false and objects null. Fields with initialisers keep their
 * empty defaults. Callers read values through getters, and a few setters let code replace parts
 * after parsing.
 */
package com.syrabex.play.rest.model.content;

import com.zendenor.play.rest.model.content.TvodBundleModel;
import com.zendenor.play.rest.model.content.WelcomePage;
import com.zendenor.play.rest.model.content.WebEngageConfig;
import com.zendenor.play.rest.model.content.SubscriptionPage;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppConfig {

    @Expose
    List<Page> menu;
    @Expose
    Environment environment;
    @Expose
    Consent consent;

    @Expose
    Products products;
    @Expose
    Page kids;
    /**
     * Stays 0 when the JSON has no pageLimit key.
     */
    @Expose
    int pageLimit;

    @Expose
    @SerializedName("payment_config")
    PaymentConfig paymentConfig;

    @Expose
    Regional regional;

    @Expose
    @SerializedName("buffer_campaign")
    public BufferCampaign bufferCampaign;

    /**
     * Keyed by lower-case platform name; getPlatform reads only the "android" entry.
     */
    @Expose
    Map<String, Platform> platforms = new HashMap<>();

    @Expose
    Map<String, Map<String, String>> discountPrices = new HashMap<>();

    @Expose
    @SerializedName("accountMerging")
    AccountMergingConfig accountMergingConfig;

    @Expose
    Map<String, String> languages = new HashMap<>();

    @Expose
    SubscriptionPage subscriptionPage;

    @Expose
    WebEngageConfig webEngage;

    /**
     * Read from in_app_notification_delay_in_ms; 0 when the key is absent.
     */
    @Expose
    @SerializedName("in_app_notification_delay_in_ms")
    int inAppNotificationDelayInMS;

    /**
     * Elements come out as whatever Gson builds for untyped JSON, such as maps, lists, strings or
     * doubles.
     */
    @Expose
    List<Object> filters;

    @Expose
    Map<String, String> currencies;

    @Expose
    Map<String, String> messages;

    /**
     * The JSON key is "sms", not the field name.
     */
    @Expose
    @SerializedName("sms")
    SmsVerficationParameters smsVerficationParameters;

    @Expose
    @SerializedName("qualitySelection")
    QualitySelection qualitySelection;

    @Expose
    @SerializedName("socialShare")
    SocialShare socialShare;

    @Expose
    @SerializedName("cloudinary")
    Cloudinary cloudinary;

    /**
     * getWelcomePage hands back this same map, so a change made by one caller is seen by every
     * reader of this config.
     */
    @Expose
    Map<String, WelcomePage> welcomePage = new HashMap<>();

    @Expose
    List<String> kidsModeTourFeatureList = new ArrayList<>();

    /**
     * Starts as an empty string, so getChromeCastTourTitle returns "" instead of null when the key
     * is absent.
     */
    @Expose
    String chromecastTourTitle = "";

    /**
     * Null, not empty, when the key is absent, since it has no initialiser.
     */
    @Expose
    List<String> autoRenewalPartners;

    @Expose
    @SerializedName("tvodBundles")
    List<TvodBundleModel> tvodBundles;
    /**
     * Read from renewal_day_limit; 0 when absent.
     */
    @Expose
    @SerializedName("renewal_day_limit")
    int renewalDayLimit;
    /** Whether paid orders offer their invoice for download. */
    @Expose
    @SerializedName("invoiceDownload")
    boolean invoiceDownload;

    /** The subscribe funnel's sign-up step: its API URLs by name ("lookup", "login_api", ...). */
    @Expose
    Map<String, String> api;

    /** The subscribe funnel's sign-up step: its form settings (fields offered, terms and privacy texts). */
    @Expose
    JsonObject appController;

    /**
     * Four nested levels of string-keyed HashMaps ending in string values; an empty map when the
     * key is absent.
     */
    @Expose
    @SerializedName("currencyMapping")
    HashMap<String, HashMap<String, HashMap<String, HashMap<String, String>>>> currencyMapping =
            new HashMap<>();

    public QualitySelection getQualitySelection() {
        return qualitySelection;
    }

    @Expose
    List<String> showUnsubscriptionButtonPG;

    public int getRenewalDayLimit() {
        return renewalDayLimit;
    }

    public boolean isInvoiceDownload() {
        return invoiceDownload;
    }

    @Expose
    @SerializedName("episodeList")
    EpisodeList episodeList;

    /**
     * The JSON key spells whitelistedProducts with a lower-case l, unlike the field name.
     */
    @Expose
    @SerializedName("whitelistedProducts")
    List<Integer> whiteListedProducts = new ArrayList<>();

    /**
     * Starts empty; setAgeRange swaps in another list reference.
     */
    @Expose
    List<String> ageRange = new ArrayList<>();

    public List<String> getAgeRange() {
        return ageRange;
    }

    public void setAgeRange(List<String> ageRange) {
        this.ageRange = ageRange;
    }

    public SmsVerficationParameters getSmsVerficationParameters() {
        return smsVerficationParameters;
    }

    public void setSmsVerficationParameters(SmsVerficationParameters smsVerficationParameters) {
        this.smsVerficationParameters = smsVerficationParameters;
    }

    public Cloudinary getCloudinary() {
        return cloudinary;
    }

    /**
     * Title and quality options read from the qualitySelection block; the JSON key for the list is
     * "options".
     */
    public class QualitySelection implements Serializable {

        @Expose
        @SerializedName("title")
        String title;

        @Expose
        @SerializedName("options")
        ArrayList<VideoQualityOptions> videoQualityOptionsArrayList = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public ArrayList<VideoQualityOptions> getVideoQualityOptions() {
            return videoQualityOptionsArrayList;
        }
    }

    /**
     * One selectable video quality: a label, a bitrate index and an info text.
     */
    public class VideoQualityOptions {

        @Expose
        @SerializedName("title")
        String title;

        /**
         * Read as-is from bitrateIndex; 0 when absent.
         */
        @Expose
        @SerializedName("bitrateIndex")
        int bitrateIndex;

        @Expose
        @SerializedName("info")
        String info;

        public String getTitle() {
            return title;
        }

        public int getBitrateIndex() {
            return bitrateIndex;
        }

        public String getInfo() {
            return info;
        }
    }

    /**
     * Settings from the cloudinary block: a cloud name and an on/off flag.
     */
    public class Cloudinary implements Serializable {
        @Expose
        @SerializedName("cloud_name")
        String cloudName;

        /**
         * False when is_enabled is absent.
         */
        @Expose
        @SerializedName("is_enabled")
        boolean isEnabled;

        public String getCloudName() {
            return cloudName;
        }

        public boolean isEnabled() {
            return isEnabled;
        }
    }

    public BufferCampaign getBufferCampaign() {
        return bufferCampaign;
    }

    public class BufferCampaign implements Serializable {

        /**
         * A boxed Boolean, so an absent is_active stays null rather than false; getActive can then
         * return null, and unboxing it in a condition throws NullPointerException.
         */
        @Expose
        @SerializedName("is_active")
        Boolean isActive;

        @Expose
        @SerializedName("sprite")
        String sprite;

        @Expose
        @SerializedName("buffer_text")
        String bufferText;

        public Boolean getActive() {
            return isActive;
        }

        public String getSprite() {
            return sprite;
        }

        public String getBufferText() {
            return bufferText;
        }
    }

    public AccountMergingConfig getAccountMergingConfig() {
        return accountMergingConfig;
    }

    public void setAccountMergingConfig(AccountMergingConfig accountMergingConfig) {
        this.accountMergingConfig = accountMergingConfig;
    }

    public List<TvodBundleModel> getTvodBundles() {
        return tvodBundles;
    }

    public EpisodeList getEpisodeList() {
        return episodeList;
    }

    public void setEpisodeList(EpisodeList episodeList) {
        this.episodeList = episodeList;
    }

    public int getInAppNotificationDelayInMS() {
        return inAppNotificationDelayInMS;
    }

    public WebEngageConfig getWebEngage() {
        return webEngage;
    }

    public List<String> getShowUnsubscriptionButtonPG() {
        return showUnsubscriptionButtonPG;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public List<Page> getMenu() {
        return menu;
    }

    public Map<String, String> getMessages() {
        return messages;
    }

    public Map<String, String> getApi() {
        return api;
    }

    public JsonObject getAppController() {
        return appController;
    }

    public Consent getConsent() {
        return consent;
    }

    public Products getProducts() {
        return products;
    }

    /**
     * currencies has no initialiser, so this returns null when the key is absent.
     */
    public Map<String, String> getCurrencies() {
        return currencies;
    }

    public int getPageLimit() {
        return pageLimit;
    }

    public Page getKids() {
        return kids;
    }

    /**
     * Returns the live map, so callers can change the parsed discounts.
     */
    public Map<String, Map<String, String>> getDiscountPrices() {
        return discountPrices;
    }

    public SubscriptionPage getSubscriptionPage() {
        return subscriptionPage;
    }

    public Platform getPlatform() {
        // Looks up the key "android" and returns null when platforms has no such entry.
        return platforms.get("Android".toLowerCase());
    }

    public Regional getRegional() {
        return regional;
    }

    public Map<String, String> getLanguages() {
        return languages;
    }

    public PaymentConfig getPaymentConfig() {
        return paymentConfig;
    }

    public SocialShare getSocialShare() {
        return socialShare;
    }

    public Map<String, WelcomePage> getWelcomePage() {
        return welcomePage;
    }

    public List<String> getKidsModeTourFeatureList() {
        return kidsModeTourFeatureList;
    }

    public String getChromeCastTourTitle() {
        return chromecastTourTitle;
    }

    public List<String> getAutoRenewalPartners() {
        return autoRenewalPartners;
    }

    public HashMap<String, HashMap<String, HashMap<String, HashMap<String, String>>>>
    getCurrencyMapping() {
        return currencyMapping;
    }

    public List<Integer> getWhiteListedProducts() {
        return whiteListedProducts;
    }

    /**
     * Replaces the list reference, dropping the parsed whitelist.
     */
    public void setWhiteListedProducts(List<Integer> whiteListedProducts) {
        this.whiteListedProducts = whiteListedProducts;
    }
}
