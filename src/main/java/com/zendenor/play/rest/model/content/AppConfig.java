/*
 * Gson model of a configuration document. It is one root object whose fields take JSON keys from
 * their names, or from @SerializedName where the key differs, and hold nested models, lists and
 * maps. Four inner classes model the buffer campaign, the cloud name setting and the video quality
 * choices. The constructor gives seven collections and the tour title non-null starting values;
 * every other reference field starts null and every int at 0. Getters return the stored objects
 * themselves, so a caller that changes a returned list or map changes this config.
 */
package com.zendenor.play.rest.model.content;

import com.zendenor.play.altsubscription.model.PaymentConfig;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppConfig {
    /**
     * An inner, non-static class, so each instance belongs to an enclosing AppConfig.
     */
    public class BufferCampaign implements Serializable {
        @Expose
        @SerializedName(value = "buffer_text")
        String bufferText;
        /**
         * A boxed Boolean, so a missing key leaves it null rather than false; unboxing getActive()
         * without a null check throws.
         */
        @Expose
        @SerializedName(value = "is_active")
        Boolean isActive;
        @Expose
        @SerializedName(value = "sprite")
        String sprite;

        public BufferCampaign() {
            super();
        }

        public Boolean getActive() {
            return this.isActive;
        }

        public String getBufferText() {
            return this.bufferText;
        }

        public String getSprite() {
            return this.sprite;
        }
    }

    public class Cloudinary implements Serializable {
        @Expose
        @SerializedName(value = "cloud_name")
        String cloudName;
        /**
         * A primitive, so it reads false when the key is absent.
         */
        @Expose
        @SerializedName(value = "is_enabled")
        boolean isEnabled;

        public Cloudinary() {
            super();
        }

        public String getCloudName() {
            return this.cloudName;
        }

        public boolean isEnabled() {
            return this.isEnabled;
        }
    }

    public class QualitySelection implements Serializable {
        @Expose
        @SerializedName(value = "title")
        String title;
        @Expose
        @SerializedName(value = "options")
        ArrayList<VideoQualityOptions> videoQualityOptionsArrayList;

        public QualitySelection() {
            super();
            // Starts the list empty, so an object built through this constructor returns an empty
            // list rather than null.
            this.videoQualityOptionsArrayList = new ArrayList<>();
        }

        public String getTitle() {
            return this.title;
        }

        public ArrayList<VideoQualityOptions> getVideoQualityOptions() {
            return this.videoQualityOptionsArrayList;
        }
    }

    public class VideoQualityOptions {
        @Expose
        @SerializedName(value = "info")
        String info;
        @Expose
        @SerializedName(value = "title")
        String title;
        /**
         * Missing height or width keys leave these ints at 0.
         */
        @Expose
        @SerializedName(value = "videoQualityHeight")
        int videoQualityHeight;
        @Expose
        @SerializedName(value = "videoQualityWidth")
        int videoQualityWidth;

        public VideoQualityOptions() {
            super();
        }

        public String getInfo() {
            return this.info;
        }

        public String getTitle() {
            return this.title;
        }

        public int getVideoQualityHeight() {
            return this.videoQualityHeight;
        }

        public int getVideoQualityWidth() {
            return this.videoQualityWidth;
        }
    }

    @Expose
    @SerializedName(value = "accountMerging")
    AccountMergingConfig accountMergingConfig;
    @Expose
    @SerializedName(value = "apiLog")
    private List<APILog> apiLog;
    @Expose
    List<String> autoRenewalPartners;
    @Expose
    @SerializedName(value = "buffer_campaign")
    public BufferCampaign bufferCampaign;
    @Expose
    @SerializedName(value = "cloudinary")
    Cloudinary cloudinary;
    @Expose
    Consent consent;
    @Expose
    Map<String, String> currencies;
    /**
     * Four levels of string-keyed maps ending in string values: a value needs four keys, as in
     * get(a).get(b).get(c).get(d), and a missing key at any level yields null there.
     */
    @Expose
    @SerializedName(value = "currencyMapping")
    HashMap<String, HashMap<String, HashMap<String, HashMap<String, String>>>> currencyMapping;
    @Expose
    Map<String, Map<String, String>> discountPrices;
    @Expose
    Environment environment;
    @Expose
    @SerializedName(value = "episodeList")
    EpisodeList episodeList;
    @SerializedName(value = "fileSizeInBytesFAQ")
    Long fileSizeInBytesFAQ;
    @SerializedName(value = "fileTypeFAQ")
    List<String> fileTypeFAQ;
    @Expose
    List<Object> filters;
    /**
     * Primitive ints are 0 when the key is absent, so 0 cannot tell an unset value from an
     * explicit zero.
     */
    @Expose
    int flexiUpgradeRestartCount;
    @Expose
    int forceUpgradeVersion;
    @Expose
    @SerializedName(value = "forcedStreaming")
    private ForcedStreaming forcedStreaming;
    /**
     * The snake-case key in_app_notification_delay_in_ms maps onto this camel-case field.
     */
    @Expose
    @SerializedName(value = "in_app_notification_delay_in_ms")
    int inAppNotificationDelayInMS;
    @Expose
    Page kids;
    @Expose
    List<String> kidsModeTourFeatureList;
    @Expose
    Map<String, String> languages;
    @Expose
    List<Page> menu;
    @Expose
    Map<String, String> messages;
    @Expose
    int pageLimit;
    @Expose
    @SerializedName(value = "payment_config")
    PaymentConfig paymentConfig;
    @Expose
    Products products;
    @Expose
    @SerializedName(value = "qualitySelection")
    QualitySelection qualitySelection;
    @Expose
    Regional regional;
    @Expose
    @SerializedName(value = "renewal_day_limit")
    int renewalDayLimit;
    @Expose
    List<String> showUnsubscriptionButtonPG;
    /**
     * The JSON key is sms; the field may be renamed freely, but changing the annotation value
     * changes which key is read.
     */
    @Expose
    @SerializedName(value = "sms")
    SmsVerficationParameters smsVerficationParameters;
    @Expose
    @SerializedName(value = "socialShare")
    SocialShare socialShare;
    @Expose
    SubscriptionPage subscriptionPage;
    @Expose
    @SerializedName(value = "tvodBundles")
    List<TvodBundleModel> tvodBundles;
    @Expose
    WebEngageConfig webEngage;
    @Expose
    Map<String, WelcomePage> welcomePage;
    /**
     * Holds boxed Integers; contains with an int argument autoboxes it and compares by equals.
     */
    @Expose
    @SerializedName(value = "whitelistedProducts")
    List<Integer> whiteListedProducts;
    /**
     * Read under the key chromecastTourTitle, while its getter is spelled getChromeCastTourTitle.
     */
    @Expose
    String chromecastTourTitle;
    @Expose
    List<String> ageRange;

    /**
     * When Gson builds this object through this constructor, these values survive only for keys
     * absent from the JSON; a key present with JSON null overwrites them with null.
     */
    public AppConfig() {
        super();
        this.welcomePage = new HashMap<>();
        this.kidsModeTourFeatureList = new ArrayList<>();
        this.chromecastTourTitle = "";
        this.currencyMapping = new HashMap<>();
        this.whiteListedProducts = new ArrayList<>();
        this.ageRange = new ArrayList<String>();
        this.discountPrices = new HashMap<>();
        this.languages = new HashMap<>();
    }

    public AccountMergingConfig getAccountMergingConfig() {
        return this.accountMergingConfig;
    }

    public List<String> getAgeRange() {
        return this.ageRange;
    }

    /**
     * Private with no setter, so only parsing fills it.
     */
    public List<APILog> getApiLog() {
        return this.apiLog;
    }

    public List<String> getAutoRenewalPartners() {
        return this.autoRenewalPartners;
    }

    public BufferCampaign getBufferCampaign() {
        return this.bufferCampaign;
    }

    public String getChromeCastTourTitle() {
        return this.chromecastTourTitle;
    }

    public Cloudinary getCloudinary() {
        return this.cloudinary;
    }

    public Consent getConsent() {
        return this.consent;
    }

    public Map<String, String> getCurrencies() {
        return this.currencies;
    }

    /**
     * Returns the nested map itself, which stays empty until filled by parsing.
     */
    public HashMap<String, HashMap<String, HashMap<String, HashMap<String, String>>>> getCurrencyMapping() {
        return this.currencyMapping;
    }

    public Map<String, Map<String, String>> getDiscountPrices() {
        return this.discountPrices;
    }

    public Environment getEnvironment() {
        return this.environment;
    }

    public EpisodeList getEpisodeList() {
        return this.episodeList;
    }

    /**
     * Boxed Long, so null means the key was absent, unlike a size of 0.
     */
    public Long getFileSizeInBytesFAQ() {
        return this.fileSizeInBytesFAQ;
    }

    public List<String> getFileTypeFAQ() {
        return this.fileTypeFAQ;
    }

    public int getFlexiUpgradeRestartCount() {
        return this.flexiUpgradeRestartCount;
    }

    public int getForceUpgradeVersion() {
        return this.forceUpgradeVersion;
    }

    public ForcedStreaming getForcedStreaming() {
        return this.forcedStreaming;
    }

    public int getInAppNotificationDelayInMS() {
        return this.inAppNotificationDelayInMS;
    }

    public Page getKids() {
        return this.kids;
    }

    public List<String> getKidsModeTourFeatureList() {
        return this.kidsModeTourFeatureList;
    }

    public Map<String, String> getLanguages() {
        return this.languages;
    }

    public List<Page> getMenu() {
        return this.menu;
    }

    public Map<String, String> getMessages() {
        return this.messages;
    }

    public int getPageLimit() {
        return this.pageLimit;
    }

    public PaymentConfig getPaymentConfig() {
        return this.paymentConfig;
    }

    public Products getProducts() {
        return this.products;
    }

    public QualitySelection getQualitySelection() {
        return this.qualitySelection;
    }

    public Regional getRegional() {
        return this.regional;
    }

    public int getRenewalDayLimit() {
        return this.renewalDayLimit;
    }

    public List<String> getShowUnsubscriptionButtonPG() {
        return this.showUnsubscriptionButtonPG;
    }

    public SmsVerficationParameters getSmsVerficationParameters() {
        return this.smsVerficationParameters;
    }

    public SocialShare getSocialShare() {
        return this.socialShare;
    }

    public SubscriptionPage getSubscriptionPage() {
        return this.subscriptionPage;
    }

    /**
     * Unlike whiteListedProducts, this list has no constructor default and is null when the key is
     * absent, so callers must check before iterating.
     */
    public List<TvodBundleModel> getTvodBundles() {
        return this.tvodBundles;
    }

    public WebEngageConfig getWebEngage() {
        return this.webEngage;
    }

    public Map<String, WelcomePage> getWelcomePage() {
        return this.welcomePage;
    }

    public List<Integer> getWhiteListedProducts() {
        return this.whiteListedProducts;
    }

    public void setAccountMergingConfig(AccountMergingConfig accountMergingConfig) {
        this.accountMergingConfig = accountMergingConfig;
    }

    /**
     * Setters accept null, which replaces any empty default, and the matching getter then returns
     * null.
     */
    public void setAgeRange(List<String> ageRange) {
        this.ageRange = ageRange;
    }

    public void setEpisodeList(EpisodeList episodeList) {
        this.episodeList = episodeList;
    }

    public void setSmsVerficationParameters(SmsVerficationParameters smsVerficationParameters) {
        this.smsVerficationParameters = smsVerficationParameters;
    }

    public void setWhiteListedProducts(List<Integer> whiteListedProducts) {
        this.whiteListedProducts = whiteListedProducts;
    }
}
