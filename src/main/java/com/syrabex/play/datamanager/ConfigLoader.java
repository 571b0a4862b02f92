/*
 * Startup sequence: load first publishes any config kept from an earlier start, then fetches the
 * config conditionally. A fresh body or a 304 goes to apply, which writes settings into
 * AppPreferences, rebuilds the REST services, starts two side fetches and ends by calling locate.
 * locate stores the device's country and only then publishes the config through the LiveData, so
 * observers see it after the country keys exist. All state lives in the static LiveData and in
 * AppPreferences; failures are logged and leave earlier values in place.
 */
package com.syrabex.play.datamanager;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanvevan.alt.R;
import com.syrabex.play.rest.model.content.AppConfig;
import com.syrabex.play.rest.model.content.CountryStateInfo;
import com.syrabex.play.rest.model.content.Environment;
import com.syrabex.play.rest.model.content.FaqQueryInfo;
import com.syrabex.play.rest.model.content.GeoLocation;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.utils.Logger;

import java.util.Map;

import retrofit2.Response;
import rx.Subscriber;

/**
 * Loads the app config at start. The config URL is a setting: the "appConfigUrl" system property
 * where the host gives one, else the app_config_url string. The config is kept (also across
 * starts, for a 304 answer), its Environment URLs and settings are copied into AppPreferences under
 * the keys the app reads, the REST services are built again on them and the device's country is
 * looked up.
 */
public class ConfigLoader {

    private static final String TAG = "ConfigLoader";
    /**
     * Keys for the kept config JSON and for the Last-Modified header that is sent back as
     * If-Modified-Since on the next start.
     */
    private static final String KEY_CONFIG = "appConfig";
    private static final String KEY_LAST_MODIFIED = "appConfigLastModified";
    /**
     * Static, so every caller shares one config; it is set first from the kept copy and again once
     * locate finishes.
     */
    private static final MutableLiveData<AppConfig> config = new MutableLiveData<>();

    /** The config as last loaded; null until the first load. */
    public static LiveData<AppConfig> getConfig() {
        return config;
    }

    public static String configUrl(Context context) {
        // A non-empty system property overrides the bundled string resource; an empty one falls
        // back to the resource as if it were absent.
        String url = System.getProperty("appConfigUrl");
        return TextUtils.isEmpty(url) ? context.getString(R.string.app_config_url) : url;
    }

    public static void load(Context context) {
        final AppPreferences preferences = AppPreferences.getInstance();
        // Seeds observers with the config kept from the last start before any network call, so
        // they have a value even if the request fails.
        AppConfig stored = preferences.getObject(KEY_CONFIG, AppConfig.class);
        if (stored != null) {
            config.setValue(stored);
        }
        // Sends If-Modified-Since only when a kept config exists; without one the server must
        // answer with a full body, since a 304 would leave nothing to apply.
        String ifModifiedSince = stored == null ? null : preferences.getString(KEY_LAST_MODIFIED);
        RestServiceFactory.getInstance().getAppConfig(ifModifiedSince, configUrl(context))
                .subscribe(new Subscriber<Response<AppConfig>>() {
                    @Override
                    public void onNext(Response<AppConfig> response) {
                        // Retrofit counts only 2xx codes as successful, so a 304 falls through to
                        // the next branch.
                        if (response.isSuccessful() && response.body() != null) {
                            // The body and its Last-Modified are stored before apply runs, so the
                            // next start asks conditionally with this header.
                            preferences.putObject(KEY_CONFIG, response.body());
                            preferences.putString(KEY_LAST_MODIFIED, response.headers().get("Last-Modified"));
                            apply(response.body());
                        } else if (response.code() == 304 && config.getValue() != null) {
                            apply(config.getValue());
                        } else {
                            // Any other status, including a 2xx with no body such as 204, only
                            // logs; the preferences from the last apply stay in force.
                            Logger.warn(TAG, "Config not loaded: HTTP " + response.code());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parse errors also leave the kept config and earlier
                        // preferences as they were.
                        Logger.warn(TAG, "Config not loaded: " + e);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /** Copies the config into AppPreferences and rebuilds the REST services on its URLs. */
    static void apply(AppConfig appConfig) {
        AppPreferences preferences = AppPreferences.getInstance();
        Environment environment = appConfig.getEnvironment();
        // With no Environment none of the URL keys change and the FAQ and country fetches are
        // skipped, though locate still runs on whatever geolocation URL is stored.
        if (environment != null) {
            // putIfSet skips null and empty values, so a key the new config leaves blank keeps
            // whatever an earlier config wrote.
            putIfSet(preferences, "baseURL", environment.getMMURL());
            putIfSet(preferences, "proxyURL", environment.getPaymentProxyURL());
            putIfSet(preferences, "freshdeskUrl", environment.getFreshDeskURL());
            // The same URL again under a second key that differs only in case.
            putIfSet(preferences, "freshDeskURL", environment.getFreshDeskURL());
            putIfSet(preferences, "geoLocationApi", environment.getGeoLocationURL());
            putIfSet(preferences, "syndicationUrl", environment.getSyndicationUrl());
            putIfSet(preferences, "dialogViuBaseUrl", environment.getDialogViuBaseUrl());
            putIfSet(preferences, "websiteUrl", environment.getWebsiteUrl());
            putIfSet(preferences, "facebookID", environment.getFacebookID());
            putIfSet(preferences, "appDataUrl", environment.getAppDataUrl());
            putIfSet(preferences, "keyWebEngage", environment.getWebEngageID());
            putIfSet(preferences, "carousalBaseURL", environment.carousal_base_url);
            putIfSet(preferences, "xl_base_url", environment.getXl_base_url());
            putIfSet(preferences, "celcom_base_url", environment.getCelcom_base_url());
            putIfSet(preferences, "mobikwik_base_url", environment.getMobiKwikBaseURL());
            putIfSet(preferences, "airtel_base_url", environment.getAirtel_base_url());
            putIfSet(preferences, "olaMoneyURL", environment.getOlaMoneyURL());
            putIfSet(preferences, "payuURL", environment.getPayuURL());
            putIfSet(preferences, "payuKey", environment.getPayuKey());
            putIfSet(preferences, "freechargeMid", environment.getFreechargeMid());
            putIfSet(preferences, "airtelMoneyMid", environment.getAirtelMoneyMid());
            putIfSet(preferences, "getUserDetailsUrl", environment.getGetUserDetailsUrl());
            putIfSet(preferences, "getUserSubscriptionDetailsUrl", environment.getGetUserSubscriptionDetailsUrl());
            putIfSet(preferences, "getUserWhitelistInfoUrl", environment.getUserWhiteListInfoUrl());
            putIfSet(preferences, "unsubscribeUrl", environment.getUnsubscribeUrl());
            putIfSet(preferences, "providerId", environment.getProviderId());
            putIfSet(preferences, "playStoreURL", environment.getPlayStoreURL());
            putIfSet(preferences, "privacyPolicyURL", environment.getPrivacyPolicyURL());
            putIfSet(preferences, "termsOfUseURL", environment.getTermsOfUseURL());
            putIfSet(preferences, "shareURL", environment.getShareURL());
            putIfSet(preferences, "supportContact", environment.getSupportContact());
            putIfSet(preferences, "freshdeskApi", environment.getFreshDeskAPIKey());
            putIfSet(preferences, "ppBaseURL", environment.getPpBaseUrl());
            putIfSet(preferences, "videoAd", environment.getVideoAd());
            putIfSet(preferences, "subtitleDefaultLanguage", environment.getSubtitleDefaultLanguage());
            putIfSet(preferences, "partner_username", environment.getPartnerUsername());
            putIfSet(preferences, "partner_password", environment.getPartnerPassword());
            putIfSet(preferences, "dynamodbAmazonCognitoIdentityPoolId", environment.getDynamodbAmazonCognitoIdentityPoolId());
            putIfSet(preferences, "anonymousBannerAd", environment.getAnonymousBannerAd());
            putIfSet(preferences, "registeredBannerAd", environment.getRegisteredBannerAd());
            putIfSet(preferences, "subscribedBannerAd", environment.getSubscribedBannerAd());
            // Unlike the putIfSet keys above, these two are overwritten from the Environment on
            // every apply.
            preferences.putBoolean("isTimestampNeeded", environment.isTimestampNeeded());
            preferences.putInt("bannerAdInterval", environment.getBannerAdInterval());
            // The scroll duration is an Integer that may be null; it is unboxed and stored only
            // when present, otherwise the earlier value stays.
            if (environment.carousal_scroll_duration != null) {
                preferences.putInt("carousalScrollDuration", environment.carousal_scroll_duration);
            }
        }
        if (appConfig.getMessages() != null) {
            // Message and API entries go in under their own names and are written after the
            // Environment keys, so an entry named like one of them, for example "baseURL",
            // replaces the value written above.
            for (Map.Entry<String, String> message : appConfig.getMessages().entrySet()) {
                preferences.putString(message.getKey(), message.getValue());
            }
        }
        if (appConfig.getApi() != null) {
            for (Map.Entry<String, String> url : appConfig.getApi().entrySet()) {
                preferences.putString(url.getKey(), url.getValue());
            }
        }
        if (appConfig.getLanguages() != null) {
            // Structured sections are stored as Gson JSON for getObject to read back; a section
            // absent from this config keeps its earlier JSON.
            preferences.putObject("languages", appConfig.getLanguages());
        }
        if (appConfig.getDiscountPrices() != null) {
            preferences.putObject("discountPrices", appConfig.getDiscountPrices());
        }
        if (appConfig.getSocialShare() != null) {
            preferences.putObject("socialShareConfigData", appConfig.getSocialShare());
        }
        if (appConfig.getSubscriptionPage() != null) {
            preferences.putObject("subscriptionPageData", appConfig.getSubscriptionPage());
        }
        if (appConfig.getPaymentConfig() != null) {
            preferences.putObject("paymentConfigData", appConfig.getPaymentConfig());
        }
        if (appConfig.getWelcomePage() != null) {
            preferences.putObject("welcomePage", appConfig.getWelcomePage());
        }
        if (appConfig.getConsent() != null) {
            preferences.putObject("CONSENTS_TO_SHOW", appConfig.getConsent());
        }
        if (appConfig.getSmsVerficationParameters() != null) {
            // An empty validity leaves the earlier value; the two counts below are parsed as
            // decimal text.
            putIfSet(preferences, "otpValidity", appConfig.getSmsVerficationParameters().getOtpValidity());
            if (!TextUtils.isEmpty(appConfig.getSmsVerficationParameters().getMaxAttempt())) {
                // Integer.parseInt turns the text into an int, so "3" is stored as 3 under
                // otpMaxAttempt.
                preferences.putInt("otpMaxAttempt", Integer.parseInt(appConfig.getSmsVerficationParameters().getMaxAttempt()));
            }
            if (!TextUtils.isEmpty(appConfig.getSmsVerficationParameters().getFreeze())) {
                preferences.putInt("otpFreeze", Integer.parseInt(appConfig.getSmsVerficationParameters().getFreeze()));
            }
        }
        if (appConfig.getCloudinary() != null) {
            putIfSet(preferences, "cloudinaryKey", appConfig.getCloudinary().getCloudName());
            // The enabled flag is written even when the cloud name is empty, in which case the
            // earlier name stays.
            preferences.putBoolean("isCloudinaryEnabled", appConfig.getCloudinary().isEnabled());
        }
        // The sprite the player animates while a campaign title buffers; none when no campaign runs.
        AppConfig.BufferCampaign campaign = appConfig.getBufferCampaign();
        // Always written: a missing campaign, or one whose active flag is false or null, stores
        // "", which clears a sprite kept from an earlier config.
        preferences.putString("campaign_sprite_image",
                campaign != null && Boolean.TRUE.equals(campaign.getActive()) ? campaign.getSprite() : "");
        // These three top-level values are written on every apply.
        preferences.putInt("renewal_day_limit", appConfig.getRenewalDayLimit());
        preferences.putBoolean("invoiceDownload", appConfig.isInvoiceDownload());
        preferences.putInt("pageSize", appConfig.getPageLimit());

        // Runs only after every URL key is written, so the rebuilt services see the new base URLs.
        RestServiceFactory.getInstance().init();
        if (environment != null) {
            // Both side fetches run alongside locate, so the config may be published before either
            // of them finishes.
            loadFaqQueryInfo(environment.getFaqQueryInfoURL());
            loadCountryStateInfo(environment.getCountryStateInfoURL());
        }
        // Last step: publishing the config is left to locate, so it happens after the country
        // lookup.
        locate(appConfig);
    }

    /** Keeps the help desk's query types per FAQ category ("faqQueryInfo") for the question form. */
    private static void loadFaqQueryInfo(String url) {
        // An absent or empty URL skips the fetch and keeps any earlier faqQueryInfo.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Passes null for If-Modified-Since, so this always asks for a full body.
        RestServiceFactory.getInstance().getFaqQueryInfo(null, url, new Subscriber<Response<FaqQueryInfo>>() {
            @Override
            public void onNext(Response<FaqQueryInfo> response) {
                // Only a successful response with a body replaces the stored copy; anything else
                // keeps it.
                if (response.isSuccessful() && response.body() != null) {
                    AppPreferences.getInstance().putObject("faqQueryInfo", response.body());
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.warn(TAG, "FAQ query types not loaded: " + e);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Keeps the country the geolocation service places the device in as "isoCode", the content
     * domain of a user who has none of their own, and as "countryCode", the device's country,
     * then hands on the config.
     */
    private static void locate(final AppConfig appConfig) {
        // Reads the URL apply has just stored, or one from an earlier config when the current one
        // gave none.
        String url = AppPreferences.getInstance().getString("geoLocationApi");
        // With no geolocation URL the config is published at once and the country keys keep their
        // earlier values.
        if (TextUtils.isEmpty(url)) {
            config.setValue(appConfig);
            return;
        }
        RestServiceFactory.getInstance().getGeoLocation(url).subscribe(new Subscriber<GeoLocation>() {
            @Override
            public void onNext(GeoLocation location) {
                // A response with no country writes neither key.
                if (location.getCountry() != null) {
                    // Both keys get the same ISO code, and an empty code changes neither.
                    putIfSet(AppPreferences.getInstance(), "isoCode", location.getCountry().getIsoCode());
                    putIfSet(AppPreferences.getInstance(), "countryCode", location.getCountry().getIsoCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.warn(TAG, "Location not found: " + e);
                // Errors still publish the config, so observers never wait on a failed lookup.
                config.setValue(appConfig);
            }

            @Override
            public void onCompleted() {
                // Publishing in onCompleted, after onNext has written the keys, lets observers of
                // the config read this start's isoCode.
                config.setValue(appConfig);
            }
        });
    }

    /**
     * Keeps the countries (dial codes, number lengths) and states ("countryStateInfo") that the
     * sign-up and mobile sign-in pickers offer; a 304 keeps the copy of an earlier start.
     */
    private static void loadCountryStateInfo(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final AppPreferences preferences = AppPreferences.getInstance();
        // Sends the kept Last-Modified only when a stored copy parses to an object, so a missing
        // copy forces a full body.
        String ifModifiedSince = preferences.get("countryStateInfo", CountryStateInfo.class) == null
                ? null : preferences.getString("countryStateInfoLastModified");
        RestServiceFactory.getInstance().getCountryStateInfo(ifModifiedSince, url, new Subscriber<Response<CountryStateInfo>>() {
            @Override
            public void onNext(Response<CountryStateInfo> response) {
                // A 304 is not isSuccessful, so it writes nothing and the copy from an earlier
                // start stays.
                if (response.isSuccessful() && response.body() != null) {
                    preferences.putObject("countryStateInfo", response.body());
                    // Saved with the body so the next start can ask conditionally.
                    preferences.putString("countryStateInfoLastModified", response.headers().get("Last-Modified"));
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.warn(TAG, "Countries not loaded: " + e);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Empty and null both count as unset: passing "" leaves the key as it was rather than blanking
     * it.
     */
    private static void putIfSet(AppPreferences preferences, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            preferences.putString(key, value);
        }
    }
}
