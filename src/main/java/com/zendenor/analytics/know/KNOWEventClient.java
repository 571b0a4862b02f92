/*
 * Turns the app's analytics calls into named events on an Amazon Mobile Analytics EventClient,
 * either by building one AnalyticsEvent per call and recording it, or by setting global attributes
 * and metrics that the client attaches to later events. Global values come in two scopes: plain
 * keys for every event, and keys bound to one event type, which logContentView and
 * logStartCheckout use to preload content and order details for the playback, advertisement and
 * purchase events that follow. The login, profile and OTP methods set user identity attributes,
 * and logout removes them. Page-related calls also shift two static fields that hold the current
 * and previous page titles, shared by every instance.
 */
package com.zendenor.analytics.know;

import android.text.TextUtils;

import com.zendenor.analytics.AnalyticsClient;
import com.zendenor.analytics.EventClientModel;
import com.zendenor.downloadmanager.database.models.DownloadedMedia;
import com.zendenor.play.altplayer.components.PlaybackEventHelper;
import com.zendenor.play.altplayer.models.MediaModel;
import com.zendenor.play.campaign.Campaign;
import com.zendenor.play.campaign.CampaignConstants;
import com.zendenor.play.catalog.db.entity.MediaEntity;
import com.zendenor.play.datamanager.UserPreferences;
import com.zendenor.play.models.WelcomePageKnowData;
import com.zendenor.play.rest.model.content.GeoLocation;
import com.zendenor.play.rest.model.content.Options;
import com.zendenor.play.rest.model.content.Order;
import com.zendenor.play.rest.model.content.Prices;
import com.zendenor.play.rest.model.content.Product;
import com.zendenor.play.rest.model.content.SyndicationSignUpRequest;
import com.zendenor.play.utils.AltUtil;
import com.zendenor.play.utils.AppLogger;
import com.zendenor.play.v1.ErrorLogger;
import com.zendenor.play.voucher.models.VoucherModel;
import com.zendenor.play.voucher.models.VoucherProduct;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.EventClient;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.monetization.CustomMonetizationEventBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Concrete AnalyticsClient for the event service; several overrides call the superclass method
 * first and then record their own event, so both run for one call.
 */
public class KNOWEventClient extends AnalyticsClient {

    /**
     * Two-slot page history kept as static fields, so every instance of this client and every page
     * method shares one current title (stackTop) and one previous title (stackBottom).
     */
    private static String stackTop, stackBottom;
    /**
     * The only sink for events, attributes and metrics; every public method ends in a call on this
     * client, so it must be non-null from construction on.
     */
    private final EventClient evClient;

    public KNOWEventClient(EventClient evClient) {
        this.evClient = evClient;
    }

    /**
     * Copies every entry of the map onto the event as a string attribute; an empty map leaves the
     * event unchanged, and a null map throws on the size call, so callers must pass a map.
     */
    private void addAnalyticsEvent(AnalyticsEvent event, HashMap<String, String> attribute) {
        for (int i = 0; i < attribute.size(); i++) {
            for (Map.Entry<String, String> entry : attribute.entrySet()) {
                event.withAttribute(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Same as addAnalyticsEvent but for numeric metrics; each entry becomes one metric on the
     * event, and a null map throws on the size call.
     */
    private void addAnalyticsMetric(AnalyticsEvent event, HashMap<String, Double> metric) {
        for (int i = 0; i < metric.size(); i++) {
            for (Map.Entry<String, Double> entry : metric.entrySet()) {
                event.withMetric(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Global attribute with no event type, which the client attaches to events of every type, such
     * as user_id or partner_id.
     */
    private void addGlobalAttribute(String key, String value) {
        evClient.addGlobalAttribute(key, value);
    }

    /**
     * Global attribute bound to a single event type, so only events created with that exact name
     * (for example "_content.playback") carry it; the name must match the string later passed to
     * createEvent.
     */
    private void addGlobalAttribute(String eventType, String key, String value) {
        evClient.addGlobalAttribute(eventType, key, value);
    }

    /**
     * Numeric counterpart of the untyped global attribute, applied to events of every type.
     */
    private void addGlobalMetric(String key, Double value) {
        evClient.addGlobalMetric(key, value);
    }

    /**
     * Numeric global bound to one event type; logStartCheckout uses it to put package_price on
     * later "_monetization.purchase" events.
     */
    private void addGlobalMetric(String eventType, String key, Double value) {
        evClient.addGlobalMetric(eventType, key, value);
    }

    /**
     * Shifts the history by one: after calls with "home" then "search", stackTop is "search" and
     * stackBottom is "home"; the older "home" before that is lost.
     */
    private void addToStack(String pageTitle) {
        stackBottom = stackTop;
        stackTop = pageTitle;
    }

    /**
     * Every event in this class is created here, so the event name string is the type that typed
     * global attributes are matched against.
     */
    private AnalyticsEvent createEvent(String eventName) {
        return evClient.createEvent(eventName);
    }

    /**
     * Normalises a phone number to "code-number" form with no plus sign, using the stored country
     * code only when the number has no hyphen of its own.
     */
    private String getFormattedPhoneNumber(String phone) {
        // Read before the empty check so the no-hyphen branch can prefix it; an empty or null
        // country code leaves a bare number unchanged.
        String countryCode = UserPreferences.getInstance().getCountryCode();
        if (!TextUtils.isEmpty(phone)) {
            // Example: "+44-12345" splits into "+44" and "12345", the plus is stripped, and the
            // result is "44-12345".
            if (phone.contains("-")) {
                String phoneNumberArr[] = phone.split("-");
                String prefix = phoneNumberArr[0];
                if (prefix.contains("+")) {
                    prefix = prefix.replace("+", "");
                }
                phone = prefix + "-" + phoneNumberArr[1];

            } else if (!TextUtils.isEmpty(countryCode)) {
                phone = countryCode + "-" + phone; // country code and number joined by a hyphen
            }
        } else {
            // Empty or null input always comes back as null, so callers that put the result into
            // an attribute store a null value.
            phone = null;
        }
        return phone;
    }

    /**
     * Records the parental lock interaction under the caller's event type; the page title always
     * goes into event_mode, while source and action are added only when non-null.
     */
    @Override
    public void logParentLockClick(String eventType, String pageTitle, String source, String eventAction) {
        AnalyticsEvent event = createEvent(eventType);
        event.withAttribute("event_mode", pageTitle);
        if (source != null) {
            event.withAttribute("event_source", source);
        }
        if (eventAction != null) {
            event.withAttribute("event_action", eventAction);
        }
        recordEvent(event);

    }

    /**
     * Single point where built events are handed to the client; methods that need an immediate
     * send follow it with submitEvents.
     */
    private void recordEvent(AnalyticsEvent evnt) {
        evClient.recordEvent(evnt);
    }

    /**
     * Removes an untyped global so later events of every type stop carrying the key; used by the
     * logout paths.
     */
    private void removeGlobalAttribute(String key) {
        evClient.removeGlobalAttribute(key);
    }

    /**
     * Removes a global bound to one event type; logContentView uses it to clear parent content
     * details when the current item is not an episode.
     */
    private void removeGlobalAttribute(String eventType, String key) {
        evClient.removeGlobalAttribute(eventType, key);
    }

    /**
     * Public wrapper that drops a numeric global bound to one event type, the counterpart of
     * addGlobalMetric(eventType, key, value).
     */
    public void removeGlobalMetric(String eventType, String key) {
        evClient.removeGlobalMetric(eventType, key);
    }

    /**
     * Public wrapper that drops an untyped numeric global.
     */
    public void removeGlobalMetric(String key) {
        evClient.removeGlobalMetric(key);
    }

    /**
     * Start-of-ad variant: duration arrives in milliseconds and is sent as whole seconds through
     * integer division, so 2500 becomes "2" and anything under 1000 becomes "0".
     */
    @Override
    public void registerAdvertisementEvent(String contentId, String advertisementId, String advinterstitialtype, AnalyticsEvent event, int duration) {
        event.withAttribute("content_id", contentId);
        event.withAttribute("advertisement_id", advertisementId);
        event.withAttribute("advertisement_type", advinterstitialtype);
        event.withAttribute("duration", String.valueOf(duration / 1000));
        recordEvent(event);
    }

    /**
     * End-of-ad variant that sends duration as a fractional-second metric, so 2500 ms becomes 2.5,
     * and adds a progress metric from AltUtil.calculateProgress over the progress position and the
     * duration.
     */
    @Override
    public void registerAdvertisementEvent(String contentId, String advertisementId, String interstitialType, AnalyticsEvent event, int duration, int progress) {
        event.withAttribute("content_id", contentId);
        event.withAttribute("advertisement_id", advertisementId);
        event.withAttribute("advertisement_type", interstitialType);
        event.withMetric("duration", (double) duration / 1000.0);
        event.withMetric("progress", AltUtil.calculateProgress(progress, (double) duration));
        recordEvent(event);
    }

    /**
     * An empty or null partner id leaves any earlier partner_id global in place rather than
     * clearing it.
     */
    @Override
    public void setGlobalAttributePartnerId(String partnerId) {
        if (!TextUtils.isEmpty(partnerId)) {
            addGlobalAttribute("partner_id", partnerId);
        }
    }

    /**
     * Clears the page history only when a previous title exists; with just one title recorded,
     * stackBottom is null and both fields stay as they are.
     */
    @Override
    public void restorePreviousPageTitle() {
        if (stackBottom == null) {
            return;
        }
        stackBottom = null;
        stackTop = null;
    }

    /**
     * Refreshes user globals one by one, skipping any empty or null argument, so a partial update
     * never wipes a value set earlier.
     */
    @Override
    public void updateAttributes(String profileId, String userEmail, String sessionId, String country, String phoneNumber) {
        if (!TextUtils.isEmpty(profileId)) {
            addGlobalAttribute("user_id", profileId);
        }
        if (!TextUtils.isEmpty(userEmail)) {
            addGlobalAttribute("user_email", userEmail);
        }
        if (!TextUtils.isEmpty(sessionId)) {
            addGlobalAttribute("user_session", sessionId);
        }
        if (!TextUtils.isEmpty(country)) {
            addGlobalAttribute("user_state", country);
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            // The phone number is normalised through getFormattedPhoneNumber, which may prefix the
            // stored country code.
            addGlobalAttribute("user_mobile", getFormattedPhoneNumber(phoneNumber));
        }
    }

    /**
     * Sets identity globals after login and then records a profile update event; id, email and
     * session are written even when empty, while the other fields are written only when non-empty.
     */
    @Override
    public void addLoginAttributes(String userId, String email, String sessionToken,
                                   String firstName, String birthDate, String gender, String userState, String phoneNumber, String country) {
        addGlobalAttribute("user_id", userId);
        addGlobalAttribute("user_email", email);
        addGlobalAttribute("user_session", sessionToken);
        if (!TextUtils.isEmpty(firstName)) {
            addGlobalAttribute("user_name", firstName);
        }
        if (!TextUtils.isEmpty(birthDate)) {
            addGlobalAttribute("user_dob", birthDate);
        }
        if (!TextUtils.isEmpty(gender)) {
            addGlobalAttribute("user_gender", gender);
        }
        if (!TextUtils.isEmpty(userState)) {
            addGlobalAttribute("user_state", userState);
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            addGlobalAttribute("user_mobile", getFormattedPhoneNumber(phoneNumber));
        }
        if (!TextUtils.isEmpty(country)) {
            addGlobalAttribute("user_country", country);
        }
        // The event is created after the globals are set, and carries no attributes of its own
        // beyond what the client adds.
        recordEvent(createEvent("_user.update_profile"));
    }

    /**
     * Intentionally does nothing in this client.
     */
    @Override
    public void updateProfile() {
    }

    /**
     * Stores the link as refr_url and each query parameter as an untyped global with a lower-cased
     * key, so "UTM_Source" becomes "utm_source"; a null map stores only refr_url.
     */
    @Override
    public void addDeepLinkGlobalAttributes(String deepLinkUrl, Map<String, String> queryParameter) {
        addGlobalAttribute("refr_url", deepLinkUrl);
        if(queryParameter!=null) {
            for (Map.Entry<String, String> mEntry : queryParameter.entrySet()) {
                // Keys that differ only by case map to the same global, and the last one iterated
                // wins.
                addGlobalAttribute(mEntry.getKey().toLowerCase(), mEntry.getValue());
            }
        }
    }

    /**
     * All three ad methods build the event here by name and pass it to registerAdvertisementEvent;
     * content fields set by logContentView for these event types are added by the client.
     */
    @Override
    public void logAdvertisementComplete(String contentId, String advertisementId, String adType, int totalDuration, int advertisementProgressDuration) {
        registerAdvertisementEvent(contentId, advertisementId, adType, createEvent("_advertisement.complete"), totalDuration, advertisementProgressDuration);
    }

    @Override
    public void logAdvertisementPlay(String contentId, String advertisementId, String adType, int adDuration) {
        // Play uses the overload that sends duration as an integer-second attribute with no
        // progress.
        registerAdvertisementEvent(contentId, advertisementId, adType, createEvent("_advertisement.play"), adDuration);
    }

    @Override
    public void logAdvertisementSkip(String contentId, String advertisementId, String adType, int totalDuration, int advertisementProgressDuration) {
        registerAdvertisementEvent(contentId, advertisementId, adType, createEvent("_advertisement.skip"), totalDuration, advertisementProgressDuration);
    }

    /**
     * The three lifecycle events carry no attributes of their own and rely entirely on the current
     * globals.
     */
    @Override
    public void logApplicationBackground() {
        recordEvent(createEvent("_app.background"));
    }

    @Override
    public void logApplicationExit() {
        recordEvent(createEvent("_app.exit"));
    }

    @Override
    public void logApplicationForeGround() {
        recordEvent(createEvent("_app.foreground"));
    }

    /**
     * Records the launch event after setting environment, partner, IP, user type and, when
     * available, location globals; every step sits inside one try block, so any exception is
     * logged through ErrorLogger and no launch event is recorded.
     */
    @Override
    public void logApplicationLaunch(String appEnvironment, GeoLocation geoLocation, boolean isFirstTimeStart, Campaign campaign, String patnerId, String ipAddress) {
        try {
            addGlobalAttribute("app_env", appEnvironment);
            if (!TextUtils.isEmpty(patnerId)) {
                addGlobalAttribute("partner_id", patnerId);
            }
            if (!TextUtils.isEmpty(ipAddress)) {
                addGlobalAttribute("ip_address", ipAddress);
            }
            // User type comes from the superclass, so it reflects whatever state AnalyticsClient
            // holds at launch.
            addGlobalAttribute("user_type", AnalyticsClient.getUserType());

            // Each geo part starts as null and stays null when its source object is missing, so
            // the six geo globals are written with null values rather than skipped.
            if (geoLocation != null) {
                String country = null;
                String city = null;
                String zipCode = null;
                String region = null;
                String latitude = null;
                String longitude = null;

                if (geoLocation.getCountry() != null) {
                    if (geoLocation.getCountry().getIsoCode() != null) {
                        country = geoLocation.getCountry().getIsoCode();
                    }
                }
                if (geoLocation.getCity() != null) {
                    if (geoLocation.getCity().getNames() != null) {
                        // Only the English city name is taken from the names map; a map without
                        // "en" yields null.
                        city = geoLocation.getCity().getNames().get("en");
                    }
                }
                if (geoLocation.getPostal() != null) {
                    zipCode = geoLocation.getPostal().getPostalCode();
                }
                // Region is read through AltUtil rather than from the location object directly.
                region = AltUtil.getRegionName(geoLocation);
                if (geoLocation.getLocation() != null) {
                    latitude = geoLocation.getLocation().getLatitude();
                    longitude = geoLocation.getLocation().getLongitude();
                }
                addGlobalAttribute("geo_country", country);
                addGlobalAttribute("geo_city", city);
                addGlobalAttribute("geo_zipcode", zipCode);
                addGlobalAttribute("geo_latitude", latitude);
                addGlobalAttribute("geo_longitude", longitude);
                addGlobalAttribute("geo_region", region);
            }

            // The first-launch flag is sent as the text "true" or "false".
            AnalyticsEvent appLaunchEvent = createEvent("_app.launch").withAttribute("app_isfirsttime", String.valueOf(isFirstTimeStart));
            // The campaign argument must be non-null; a null campaign throws here, and the catch
            // below drops the launch event.
            if (campaign.isAvailable()) {
                appLaunchEvent.withAttribute(CampaignConstants.SOURCE, campaign.getSource());
                appLaunchEvent.withAttribute(CampaignConstants.MEDIUM, campaign.getMedium());
                appLaunchEvent.withAttribute(CampaignConstants.NAME, campaign.getName());
                appLaunchEvent.withAttribute(CampaignConstants.TERM, campaign.getTerm());
                appLaunchEvent.withAttribute(CampaignConstants.CONTENT, campaign.getContent());
                appLaunchEvent.withAttribute(CampaignConstants.ID, campaign.getId());
                appLaunchEvent.withAttribute(CampaignConstants.REFERRER, campaign.getReferrer());
                // Called only after all seven campaign fields are copied onto the event.
                campaign.reset();
            }
            recordEvent(appLaunchEvent);

        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e);
        }

    }

    /**
     * The superclass runs first, then a "_cta.select" event is built; the value argument is stored
     * under the "duration" attribute.
     */
    @Override
    public void logCTASelect(String eventMode, String eventAction, String eventSource, String value, String contentId) {
        super.logCTASelect(eventMode, eventAction, eventSource, value, contentId);
        AnalyticsEvent logCTASelectEvent = createEvent("_cta.select");
        logCTASelectEvent.addAttribute("event_action", eventAction);
        logCTASelectEvent.addAttribute("event_source", eventSource);
        logCTASelectEvent.addAttribute("event_mode", eventMode);
        logCTASelectEvent.addAttribute("duration", value);
        logCTASelectEvent.addAttribute("content_id", contentId);
        recordEvent(logCTASelectEvent);
    }

    /**
     * Lower-cases the id for both the page history and page_title, then describes the carousel
     * item; entity and its uid must be non-null.
     */
    @Override
    public void logCarousalPageView(String id, MediaEntity entity, String section) {
        String page = id.toLowerCase();
        addToStack(page);
        AnalyticsEvent event = createEvent("_page.view");
        event.addAttribute("page_title", page);
        String uid = entity.uid;
        // Takes everything after the first hyphen, so "movie-123" gives "123"; with no hyphen
        // indexOf returns -1 and the whole uid is kept.
        event.addAttribute("content_id", uid.substring(uid.indexOf("-") + 1));
        event.addAttribute("content_type", entity.getType());
        event.addAttribute("content_title", entity.title);
        event.addAttribute("event_source", section);
        event.addAttribute("content_source", section);
        recordEvent(event);
    }

    /**
     * Like logCarousalPageView but records a playback event; content_source is also set as a
     * global typed to "_content.playback", so later playback events carry it too.
     */
    @Override
    public void logCarousalPlayEvent(String id, MediaEntity entity, String section) {
        String page = id.toLowerCase();
        addToStack(page);
        addGlobalAttribute("_content.playback", "content_source", section);
        AnalyticsEvent event = createEvent("_content.playback");
        // Unlike the history entry, page_title here keeps the id's original case.
        event.addAttribute("page_title", id);
        String uid = entity.uid;
        event.addAttribute("content_id", uid.substring(uid.indexOf("-") + 1));
        event.addAttribute("content_type", entity.getType());
        event.addAttribute("content_title", entity.title);
        event.addAttribute("event_source", section);
        event.addAttribute("content_source", section);
        recordEvent(event);
    }

    /**
     * The numeric category id is sent as text and action goes into category_url.
     */
    @Override
    public void logCategorySelect(String categoryName, int categoryId, String action) {
        recordEvent(createEvent("_category.select").withAttribute("category_id", String.valueOf(categoryId)).withAttribute("category_title", categoryName).withAttribute("category_url", action));
    }

    @Override
    public void logChangePassword(String userId) {
        recordEvent(createEvent("_user.change_password").withAttribute("user_id", userId));
    }

    /**
     * Failure variant keeps the same event name as success and marks it with event_action "error"
     * plus the code and message.
     */
    @Override
    public void logChangePasswordFailure(String accountId, int errorCode, String errorMessage) {
        recordEvent(createEvent("_user.change_password").withAttribute("user_id", accountId).withAttribute("event_action", "error").withAttribute("error_code", String.valueOf(errorCode)).withAttribute("error_message", errorMessage));
    }

    /**
     * Lower-cases the id for the history and page_title, refreshes the user_type global, and adds
     * event_mode only when a status is given.
     */
    @Override
    public void logCheckPaymentStatus(String id, String status, String transactionId) {
        id = id.toLowerCase();
        addToStack(id);
        AnalyticsEvent checkPaymentEvent = createEvent("_txn.status.check");
        addGlobalAttribute("user_type", AnalyticsClient.getUserType());
        if (!TextUtils.isEmpty(status)) {
            checkPaymentEvent.withAttribute("event_mode", status);
        }
        checkPaymentEvent.withAttribute("order_id", transactionId);
        checkPaymentEvent.addAttribute("page_title", id);
        recordEvent(checkPaymentEvent);
    }

    /**
     * The boolean becomes "connect" or "disconnect"; content details for this event type come from
     * globals set in logContentView.
     */
    @Override
    public void logChromecastConnection(boolean isConnected, String itemName) {
        recordEvent(createEvent("_chromecast.connection").withAttribute("event_action", isConnected ? "connect" : "disconnect").withAttribute("device_name", itemName));
    }


    /**
     * The content id is read from the model only when the model is non-null; otherwise the
     * attribute is null.
     */
    @Override
    public void logContentFavourite(MediaModel contentId, String accessUrl, String eventAction) {
        String favAction = eventAction;
        String contId = null;
        if (contentId != null) {
            contId = contentId.getId().toString();
        }
        recordEvent(createEvent("_content.favourite").withAttribute("event_action", favAction).withAttribute("content_id", contId).withAttribute("content_url", accessUrl));
    }

    /**
     * Failure form of logContentFavourite; it writes event_action twice, first with the flag and
     * then with "error".
     */
    public void logContentFavouriteFailure(MediaModel contentId, String accessUrl, String flag, int errorCode, String errorMessage) {
        String favAction = flag;
        String contId = null;
        if (contentId != null) {
            contId = contentId.getId().toString();
        }
        recordEvent(createEvent("_content.favourite").withAttribute("event_action", favAction).withAttribute("content_id", contId).withAttribute("content_url", accessUrl).withAttribute("event_action", "error").withAttribute("error_code", String.valueOf(errorCode)).withAttribute("error_message", errorMessage));
    }

    /**
     * All attributes come from the caller's map; see addAnalyticsEvent for empty and null maps.
     */
    @Override
    public void logContentQuality(HashMap<String, String> attribute) {
        AnalyticsEvent logContentQualityEvent = createEvent("_content.quality");
        addAnalyticsEvent(logContentQualityEvent, attribute);
        recordEvent(logContentQualityEvent);
    }

    /**
     * Sets content_url as an untyped global, so events of every type recorded afterwards carry the
     * share URL, then records the share event with the mode and link.
     */
    @Override
    public void logContentShare(MediaModel contentId, String eventSource, String shareUrl, String shareErrorlink) {
        addGlobalAttribute("content_url", shareUrl);
        recordEvent(createEvent("_content.share").withAttribute("event_mode", eventSource).withAttribute("share_link", shareErrorlink));

    }

    /**
     * Same map-driven pattern as logContentQuality under the "_content.subtitles" name.
     */
    @Override
    public void logContentSubtitles(HashMap<String, String> attribute) {
        AnalyticsEvent logContentSubtitlesEvent = createEvent("_content.subtitles");
        addAnalyticsEvent(logContentSubtitlesEvent, attribute);
        recordEvent(logContentSubtitlesEvent);
    }

    /**
     * Preloads content details as typed globals for eleven event types, so later playback, buffer,
     * share, ad, cast, subtitle, favourite and download events carry them without passing the
     * media again; then records the view event.
     */
    @Override
    public void logContentView(MediaModel file, String source, String eventSource) {

        // Only the first three event types get event_source; the rest get content_source alone.
        addGlobalAttribute("_content.view", "content_id", file.getId().toString());
        addGlobalAttribute("_content.view", "content_title", file.getTitle());
        addGlobalAttribute("_content.view", "content_type", file.getType());
        addGlobalAttribute("_content.view", "content_alt_id", file.getExternalID());
        addGlobalAttribute("_content.view", "content_source", source);
        addGlobalAttribute("_content.view", "event_source", source);

        addGlobalAttribute("_content.playback", "content_id", file.getId().toString());
        addGlobalAttribute("_content.playback", "content_title", file.getTitle());
        addGlobalAttribute("_content.playback", "content_type", file.getType());
        addGlobalAttribute("_content.playback", "content_alt_id", file.getExternalID());
        addGlobalAttribute("_content.playback", "content_source", source);
        addGlobalAttribute("_content.playback", "event_source", source);

        addGlobalAttribute("_content.buffer", "content_id", file.getId().toString());
        addGlobalAttribute("_content.buffer", "content_title", file.getTitle());
        addGlobalAttribute("_content.buffer", "content_type", file.getType());
        addGlobalAttribute("_content.buffer", "content_alt_id", file.getExternalID());
        addGlobalAttribute("_content.buffer", "content_source", source);
        addGlobalAttribute("_content.buffer", "event_source", source);

        addGlobalAttribute("_content.share", "content_id", file.getId().toString());
        addGlobalAttribute("_content.share", "content_title", file.getTitle());
        addGlobalAttribute("_content.share", "content_type", file.getType());
        addGlobalAttribute("_content.share", "content_alt_id", file.getExternalID());
        addGlobalAttribute("_content.share", "content_source", source);

        addGlobalAttribute("_advertisement.play", "content_id", file.getId().toString());
        addGlobalAttribute("_advertisement.play", "content_title", file.getTitle());
        addGlobalAttribute("_advertisement.play", "content_type", file.getType());
        addGlobalAttribute("_advertisement.play", "content_alt_id", file.getExternalID());
        addGlobalAttribute("_advertisement.play", "content_source", source);

        addGlobalAttribute("_advertisement.skip", "content_id", file.getId().toString());
        addGlobalAttribute("_advertisement.skip", "content_title", file.getTitle());
        addGlobalAttribute("_advertisement.skip", "content_type", file.getType());
        addGlobalAttribute("_advertisement.skip", "content_alt_id", file.getExternalID());
        addGlobalAttribute("_advertisement.skip", "content_source", source);

        addGlobalAttribute("_advertisement.complete", "content_id", file.getId().toString());
        addGlobalAttribute("_advertisement.complete", "content_title", file.getTitle());
        addGlobalAttribute("_advertisement.complete", "content_type", file.getType());
        addGlobalAttribute("_advertisement.complete", "content_alt_id", file.getExternalID());
        addGlobalAttribute("_advertisement.complete", "content_source", source);

        addGlobalAttribute("_chromecast.connection", "content_id", file.getId().toString());
        addGlobalAttribute("_chromecast.connection", "content_title", file.getTitle());
        addGlobalAttribute("_chromecast.connection", "content_type", file.getType());
        addGlobalAttribute("_chromecast.connection", "content_alt_id", file.getExternalID());
        addGlobalAttribute("_chromecast.connection", "content_source", source);

        // The type here is "_content.subtitle", which is the name logSubtitleOnOff records;
        // logContentSubtitles uses "_content.subtitles" and does not match it.
        addGlobalAttribute("_content.subtitle", "content_id", file.getId().toString());
        addGlobalAttribute("_content.subtitle", "content_title", file.getTitle());
        addGlobalAttribute("_content.subtitle", "content_type", file.getType());
        addGlobalAttribute("_content.subtitle", "content_alt_id", file.getExternalID());
        addGlobalAttribute("_content.subtitle", "content_source", source);

        addGlobalAttribute("_content.favourite", "content_id", file.getId().toString());
        addGlobalAttribute("_content.favourite", "content_title", file.getTitle());
        addGlobalAttribute("_content.favourite", "content_type", file.getType());
        addGlobalAttribute("_content.favourite", "content_alt_id", file.getExternalID());
        addGlobalAttribute("_content.favourite", "content_source", source);

        addGlobalAttribute("_content.download", "content_id", file.getId().toString());
        addGlobalAttribute("_content.download", "content_title", file.getTitle());
        addGlobalAttribute("_content.download", "content_type", file.getType());
        addGlobalAttribute("_content.download", "content_alt_id", file.getExternalID());
        addGlobalAttribute("_content.download", "content_source", source);


        // The media type must be non-null, because equals is called on it.
        if (file.getType().equals("Episode")) {
            // Parent fields come from the first series entry; an episode with no series entries
            // changes neither branch, so parent values set by an earlier call stay attached.
            if (file.getSeries() != null && file.getSeries().size() > 0) {
                addGlobalAttribute("_content.view", "parent_content_title", file.getSeries().get(0).getTitle());
                addGlobalAttribute("_content.view", "parent_content_id", file.getSeries().get(0).getId().toString());
                addGlobalAttribute("_content.playback", "parent_content_title", file.getSeries().get(0).getTitle());
                addGlobalAttribute("_content.playback", "parent_content_id", file.getSeries().get(0).getId().toString());
                addGlobalAttribute("_content.buffer", "parent_content_title", file.getSeries().get(0).getTitle());
                addGlobalAttribute("_content.buffer", "parent_content_id", file.getSeries().get(0).getId().toString());
                addGlobalAttribute("_content.share", "parent_content_title", file.getSeries().get(0).getTitle());
                addGlobalAttribute("_content.share", "parent_content_id", file.getSeries().get(0).getId().toString());
                addGlobalAttribute("_advertisement.play", "parent_content_title", file.getSeries().get(0).getTitle());
                addGlobalAttribute("_advertisement.play", "parent_content_id", file.getSeries().get(0).getId().toString());
                addGlobalAttribute("_advertisement.skip", "parent_content_title", file.getSeries().get(0).getTitle());
                addGlobalAttribute("_advertisement.skip", "parent_content_id", file.getSeries().get(0).getId().toString());
                addGlobalAttribute("_advertisement.complete", "parent_content_title", file.getSeries().get(0).getTitle());
                addGlobalAttribute("_advertisement.complete", "parent_content_id", file.getSeries().get(0).getId().toString());
                addGlobalAttribute("_chromecast.connection", "parent_content_title", file.getSeries().get(0).getTitle());
                addGlobalAttribute("_chromecast.connection", "parent_content_id", file.getSeries().get(0).getId().toString());
                addGlobalAttribute("_content.subtitle", "parent_content_title", file.getSeries().get(0).getTitle());
                addGlobalAttribute("_content.subtitle", "parent_content_id", file.getSeries().get(0).getId().toString());
                addGlobalAttribute("_content.favourite", "parent_content_title", file.getSeries().get(0).getTitle());
                addGlobalAttribute("_content.favourite", "parent_content_id", file.getSeries().get(0).getId().toString());
                addGlobalAttribute("_content.download", "parent_content_title", file.getSeries().get(0).getTitle());
                addGlobalAttribute("_content.download", "parent_content_id", file.getSeries().get(0).getId().toString());
            }
        } else {
            removeGlobalAttribute("_content.view", "parent_content_title");
            removeGlobalAttribute("_content.view", "parent_content_id");
            removeGlobalAttribute("_content.playback", "parent_content_title");
            removeGlobalAttribute("_content.playback", "parent_content_id");
            removeGlobalAttribute("_content.buffer", "parent_content_title");
            removeGlobalAttribute("_content.buffer", "parent_content_id");
            removeGlobalAttribute("_content.share", "parent_content_title");
            removeGlobalAttribute("_content.share", "parent_content_id");
            removeGlobalAttribute("_advertisement.play", "parent_content_title");
            removeGlobalAttribute("_advertisement.play", "parent_content_id");
            removeGlobalAttribute("_advertisement.skip", "parent_content_title");
            removeGlobalAttribute("_advertisement.skip", "parent_content_id");
            removeGlobalAttribute("_advertisement.complete", "parent_content_title");
            removeGlobalAttribute("_advertisement.complete", "parent_content_id");
            removeGlobalAttribute("_chromecast.connection", "parent_content_title");
            removeGlobalAttribute("_chromecast.connection", "parent_content_id");
            removeGlobalAttribute("_content.subtitle", "parent_content_title");
            removeGlobalAttribute("_content.subtitle", "parent_content_id");
            removeGlobalAttribute("_content.favourite", "parent_content_title");
            removeGlobalAttribute("_content.favourite", "parent_content_id");
            removeGlobalAttribute("_content.download", "parent_content_title");
            removeGlobalAttribute("_content.download", "parent_content_id");
        }

        // The view event's content_url holds the eventSource argument.
        recordEvent(createEvent("_content.view").withAttribute("content_url", eventSource));
    }

    /**
     * Same content fields as logCarousalPlayEvent: the history gets the lower-cased id, while
     * page_title keeps the original case and content_source is also set as a playback-typed
     * global.
     */
    @Override
    public void logContinueWatchingEvent(String id, MediaEntity entity, String section) {
        addToStack(id.toLowerCase());
        addGlobalAttribute("_content.playback", "content_source", section);
        AnalyticsEvent event = createEvent("_content.playback");
        String uid = entity.uid;
        event.addAttribute("content_id", uid.substring(uid.indexOf("-") + 1));
        event.addAttribute("content_type", entity.getType());
        event.addAttribute("content_title", entity.title);
        event.addAttribute("event_source", section);
        event.addAttribute("page_title", id);
        event.addAttribute("content_source", section);
        recordEvent(event);
    }

    /**
     * The page title must be non-null; the voucher's type and code are added only when a model is
     * given.
     */
    @Override
    public void logCouponApply(String eventSource, String pageTitle, String eventAction, VoucherModel model) {
        addToStack(pageTitle.toLowerCase());
        AnalyticsEvent event = createEvent("_coupon.apply");
        event.addAttribute("event_source", eventSource);
        event.addAttribute("event_action", eventAction);
        event.addAttribute("page_title", pageTitle);
        if (model != null) {
            event.addAttribute("event_mode", model.getType());
            event.addAttribute("promo_code", model.getCode());
        }
        recordEvent(event);
    }

    /**
     * Both message and code are passed through unchanged, null included.
     */
    @Override
    public void logCrash(String message, String code) {
        recordEvent(createEvent("_crash.log").withAttribute("error_message", message).withAttribute("error_code", code));
    }

    /**
     * Submits right after recording so this event is sent without waiting for a later submit call.
     */
    @Override
    public void logDRMNotSupported() {
        recordEvent(createEvent("_device.notsupported"));
        submitEvents();
    }

    /**
     * event_action takes the eventSource argument, event_source takes eventAction, and event_mode
     * takes source.
     */
    @Override
    public void logDeLinkPg(String source, String eventSource, String eventAction, String errorCode, String errorMessage) {
        recordEvent(createEvent("_pg.delink").withAttribute("event_action", eventSource).withAttribute("event_source", eventAction).withAttribute("event_mode", source).withAttribute("error_code", errorCode).withAttribute("error_message", errorMessage));
    }

    /**
     * The Boolean is unboxed, so a null argument throws; true and false only change the
     * event_action text.
     */
    @Override
    public void logDownloadInvoice(Boolean success) {
        AnalyticsEvent event = createEvent("_cta.select");
        if (success) {
            event.withAttribute("event_mode", "Invoice").withAttribute("event_action", "Download_success");
        } else {
            event.withAttribute("event_mode", "Invoice").withAttribute("event_action", "Download_failed");
        }
        recordEvent(event);
    }

    /**
     * Builds a single download event from the stored media; media must be non-null, and its
     * progress is sent as a metric while the numeric ids are sent as text.
     */
    @Override
    public void logDownloadStatus(String eventActionMsg, DownloadedMedia media, String contentSource) {
        recordEvent(createEvent("_content.download")
                .withAttribute("event_action", eventActionMsg)
                .withAttribute("content_type", media.getType())
                .withAttribute("content_url", media.get_videoUrl())
                .withMetric("progress", (double) media.getDownloadProgress())
                .withAttribute("content_id", String.valueOf(media.getMediaId()))
                .withAttribute("content_title", media.getTitle())
                .withAttribute("content_alt_id", String.valueOf(media.get_external_id()))
                .withAttribute("content_streamid", media.getStreamId())
                .withAttribute("content_duration", media.getDur())
                .withAttribute("parent_content_title", media.get_showTitle()));
    }

    /**
     * The FAQ id goes into ticket_id and the action text into ticket_content.
     */
    @Override
    public void logFaqPost(String faqId, String faqAction) {
        recordEvent(createEvent("_support.ticket").withAttribute("ticket_id", faqId).withAttribute("ticket_content", faqAction));
    }

    @Override
    public void logFaqPostFailure(String faqAction, int errorCode, String errorMessage) {
        recordEvent(createEvent("_support.ticket").withAttribute("ticket_content", faqAction).withAttribute("event_action", "error").withAttribute("error_code", String.valueOf(errorCode)).withAttribute("error_message", errorMessage));
    }

    /**
     * Adds user_type on the event itself rather than as a global.
     */
    @Override
    public void logFaqViews(String faqId, String category, String faqAction) {
        recordEvent(createEvent("_support.faq").withAttribute("faq_id", faqId).withAttribute("faq_category", category).withAttribute("faq_question", faqAction).withAttribute("user_type", AnalyticsClient.getUserType()));
    }

    /**
     * Failure form sends explicit null id and category alongside the error fields.
     */
    @Override
    public void logFaqViewsFailure(int errorCode, String errorMessage) {
        recordEvent(createEvent("_support.faq").withAttribute("faq_id", null).withAttribute("faq_category", null).withAttribute("event_action", "error").withAttribute("error_code", String.valueOf(errorCode)).withAttribute("error_message", errorMessage));
    }

    /**
     * Records filter usage from search; both sets must be non-null, and each is added only when it
     * has entries.
     */
    @Override
    public void logFilter(boolean isResultStatus, Set<String> categoryList, Set<String> contentTypeList, int totalResults, boolean isPaginationUsed, String mSearchClickThrough) {
        AnalyticsEvent event = createEvent("_search.filter");
        event.withAttribute("event_source", "search");
        event.withAttribute("search_filter", String.valueOf(isResultStatus));
        event.withAttribute("total_search_results", String.valueOf(totalResults));
        event.withAttribute("pagination_used", String.valueOf(isPaginationUsed));
        // String.valueOf turns a null click-through value into the text "null".
        event.withAttribute("click_throughs", String.valueOf(mSearchClickThrough));
        if (!categoryList.isEmpty())
            event.withAttribute("search_filter_type", TextUtils.join(", ", categoryList));
        if (!contentTypeList.isEmpty())
            event.withAttribute("search_filter_type_value", TextUtils.join(", ", contentTypeList));
        recordEvent(event);
    }

    /**
     * The page argument is the event name itself; event_source takes eventAction and event_action
     * takes eventSource.
     */
    @Override
    public void logInAppUpdate(String page, String eventAction, String eventSource, String value) {
        super.logInAppUpdate(page, eventAction, eventSource, value);
        AnalyticsEvent logInAppUpdate = createEvent(page);
        logInAppUpdate.addAttribute("event_source", eventAction);
        logInAppUpdate.addAttribute("event_action", eventSource);
        logInAppUpdate.addAttribute("event_mode", value);
        recordEvent(logInAppUpdate);
    }

    /**
     * The superclass runs first; value goes into event_mode.
     */
    @Override
    public void logLinkAccountEvent(String pageTitle, String value, String eventAction) {
        super.logLinkAccountEvent(pageTitle, value, eventAction);
        AnalyticsEvent logLinkAccountEvent = createEvent("_account.link");
        logLinkAccountEvent.addAttribute("event_action", eventAction);
        logLinkAccountEvent.addAttribute("page_title", pageTitle);
        logLinkAccountEvent.addAttribute("event_mode", value);
        recordEvent(logLinkAccountEvent);
    }

    /**
     * Same crossed mapping as logDeLinkPg under the "_pg.link" name.
     */
    @Override
    public void logLinkPg(String source, String eventSource, String eventAction, String errorCode, String errorMessage) {
        recordEvent(createEvent("_pg.link").withAttribute("event_action", eventSource).withAttribute("event_source", eventAction).withAttribute("event_mode", source).withAttribute("error_code", errorCode).withAttribute("error_message", errorMessage));
    }

    /**
     * Source and page title are fixed to "search"; the pageTitle argument carries the search text.
     */
    @Override
    public void logLoadMore(String source, String eventSource, String pageTitle) {
        recordEvent(createEvent("_loadmore.select").withAttribute("event_source", "search").withAttribute("event_action", source).withAttribute("event_mode", eventSource).withAttribute("page_title", "search").withAttribute("search_text", pageTitle));
    }

    /**
     * Marks the user anonymous, records the logout event, then removes eight identity globals so
     * later events no longer carry them.
     */
    @Override
    public void logLogout(String eventAction, String value, String eventSource) {
        AnalyticsEvent logout = createEvent("_user.logout");
        logout.withAttribute("event_mode", eventAction);
        addGlobalAttribute("user_type", "anonymous");
        recordEvent(logout);
        // user_country, set by addLoginAttributes, is not among the removed keys.
        removeGlobalAttribute("user_id");
        removeGlobalAttribute("user_email");
        removeGlobalAttribute("user_session");
        removeGlobalAttribute("user_name");
        removeGlobalAttribute("user_dob");
        removeGlobalAttribute("user_gender");
        removeGlobalAttribute("user_state");
        removeGlobalAttribute("user_mobile");
    }

    /**
     * Failure path records the error and removes only id, email and session, leaving the other
     * profile globals in place.
     */
    @Override
    public void logLogoutFailure(String eventAction, int errorCode, String errorMessage) {
        recordEvent(createEvent("_user.logout").withAttribute("event_mode", eventAction).withAttribute("event_action", "error").withAttribute("error_code", String.valueOf(errorCode)).withAttribute("error_message", errorMessage));
        removeGlobalAttribute("user_id");
        removeGlobalAttribute("user_email");
        removeGlobalAttribute("user_session");
    }

    @Override
    public void logMenuSelect(String eventSource, int id) {
        AnalyticsEvent evn = createEvent("_menu.select").withAttribute("page_title", eventSource);
        // -1 means no section, in which case section_id is omitted.
        if (id != -1) {
            evn.withAttribute("section_id", String.valueOf(id));
        }
        recordEvent(evn);
    }

    /**
     * Open and close share one event name and differ only in event_action.
     */
    @Override
    public void logMenuViewClose() {
        recordEvent(createEvent("_menu.view").withAttribute("event_action", "close"));
    }

    @Override
    public void logMenuViewOpen() {
        recordEvent(createEvent("_menu.view").withAttribute("event_action", "open"));
    }

    /**
     * The superclass runs first; page_title takes confirmAlert and event_mode takes pageTitle.
     */
    @Override
    public void logMergeAccountEvent(String confirmAlert, String pageTitle, String eventAction) {
        super.logMergeAccountEvent(confirmAlert, pageTitle, eventAction);
        AnalyticsEvent logMergeAccountEvent = createEvent("_account.merge");
        logMergeAccountEvent.addAttribute("event_action", eventAction);
        logMergeAccountEvent.addAttribute("page_title", confirmAlert);
        logMergeAccountEvent.addAttribute("event_mode", pageTitle);
        recordEvent(logMergeAccountEvent);
    }

    /**
     * product_type is fixed to "subscription", and the source argument becomes order_id; typed
     * globals set by logStartCheckout for this event name are added by the client.
     */
    @Override
    public void logMonetizePurchaseForDialog(String source, String eventSource) {
        recordEvent(createEvent("_monetization.purchase").withAttribute("product_type", "subscription").withAttribute("order_id", String.valueOf(source)).withAttribute("event_mode", eventSource));
    }

    /**
     * Source and page are fixed to search; the later arguments fill content and search fields,
     * with errorCode becoming content_type and errorMessage content_url.
     */
    @Override
    public void logMultiLanguageCtaClick(String source, String eventSource, String pageTitle, String errorCode, String errorMessage) {
        recordEvent(createEvent("_multilanguage.cta.select").withAttribute("event_source", "search").withAttribute("page_title", "Search").withAttribute("search_text", source).withAttribute("content_id", eventSource).withAttribute("content_source", "Search").withAttribute("content_title", pageTitle).withAttribute("content_type", errorCode).withAttribute("content_url", errorMessage));
    }

    /**
     * Like logMultiLanguageCtaClick but also sends confirmAlert as event_mode.
     */
    @Override
    public void logMultiLanguageItemClick(String confirmAlert, String eventSource, String source, String pageTitle, String eventAction, String eventMode) {
        recordEvent(createEvent("_multilanguage.select").withAttribute("event_source", "search").withAttribute("event_mode", confirmAlert).withAttribute("page_title", "Search").withAttribute("search_text", eventSource).withAttribute("content_id", source).withAttribute("content_source", "Search").withAttribute("content_title", pageTitle).withAttribute("content_type", eventAction).withAttribute("content_url", eventMode));
    }

    /**
     * Each argument is sent under a network attribute name; source goes into event_action.
     */
    @Override
    public void logNetworkConnectivityChange(String source, String eventSource, String pageTitle, String errorCode) {
        recordEvent(createEvent("_network.connection").withAttribute("network_name", eventSource).withAttribute("network_type", pageTitle).withAttribute("network_internet", errorCode).withAttribute("event_action", source));
    }

    /**
     * Stores the network state as untyped globals so every later event carries it, then records a
     * setup event with no attributes of its own.
     */
    @Override
    public void logNetworkStateChange(String source, String eventSource, boolean pageTitle) {
        addGlobalAttribute("network_name", source);
        addGlobalAttribute("network_type", eventSource);
        addGlobalAttribute("network_internet", String.valueOf(pageTitle));
        recordEvent(createEvent("_network.setup"));
    }

    /**
     * Both maps must be non-null; attributes and metrics are copied as given.
     */
    @Override
    public void logNextPlayback(HashMap<String, String> attribute, HashMap<String, Double> matrics) {
        AnalyticsEvent analyticsEvent = createEvent("_next.playback");
        addAnalyticsEvent(analyticsEvent, attribute);
        addAnalyticsMetric(analyticsEvent, matrics);
        recordEvent(analyticsEvent);
    }

    /**
     * The endpoint is kept as an untyped global, so events of every type recorded afterwards carry
     * it.
     */
    @Override
    public void logNotificationRegister(String source) {
        addGlobalAttribute("notification_endpoint", source);
        recordEvent(createEvent("_notification.register"));
    }

    /**
     * Arguments map by position: error becomes notification_type, type becomes
     * notification_source, and source becomes notification_url.
     */
    @Override
    public void logNotificationSelect(String error, String type, String source, String message) {
        recordEvent(createEvent("_notification.select")
                .withAttribute("notification_type", error)
                .withAttribute("notification_source", type)
                .withAttribute("notification_url", source)
                .withAttribute("notification_message", message));
    }

    /**
     * The superclass runs first; the mobile number is normalised and stored as the user_mobile
     * global before the OTP event is recorded.
     */
    @Override
    public void logOTPRequestedEvent(String eventMode, String action, String value, String mobileNumber) {
        super.logOTPRequestedEvent(eventMode, action, value, mobileNumber);
        addGlobalAttribute("user_mobile", getFormattedPhoneNumber(mobileNumber));
        recordEvent(createEvent("_otp.requested").withAttribute("event_action", action).withAttribute("duration", value).withAttribute("page_title", eventMode));
    }

    @Override
    public void logOTPResendEvent(String pageTitle, String eventAction, String countryCode) {
        super.logOTPResendEvent(pageTitle, eventAction, countryCode);
        // The countryCode argument is what is formatted and stored as user_mobile.
        addGlobalAttribute("user_mobile", getFormattedPhoneNumber(countryCode));
        recordEvent(createEvent("_otp.resend").withAttribute("event_action", eventAction).withAttribute("page_title", pageTitle));
    }

    @Override
    public void logOTPRetrievedEvent(String pageTitle, String eventAction, String eventMode, String value, String countryCode) {
        super.logOTPRetrievedEvent(pageTitle, eventAction, eventMode, value, countryCode);
        // As in logOTPResendEvent, countryCode is the value formatted into user_mobile.
        addGlobalAttribute("user_mobile", getFormattedPhoneNumber(countryCode));
        recordEvent(createEvent("_otp.retrieved").withAttribute("event_mode", eventMode).withAttribute("event_action", eventAction).withAttribute("duration", value).withAttribute("page_title", pageTitle));
    }

    /**
     * Records pack selection with product and price details; the page title and product must be
     * non-null, and so must the product's options, which are read without a check further down.
     */
    @Override
    public void logPackSelection(String eventSource, String eventMode, String promocode, String pageTitle, Product product) {
        addToStack(pageTitle.toLowerCase());
        String actualPrice = "";
        String currency = "";
        String currencySymbol = "";
        // Price, currency and symbol stay empty strings unless the full chain down to the default
        // price info exists.
        if (product != null && product.getOptions() != null && product.getOptions().getDefaultPriceInfo() != null){
            actualPrice = product.getOptions().getDefaultPriceInfo().getActual();
            currency = product.getOptions().getDefaultPriceInfo().getCurrency();
            currencySymbol = product.getOptions().getDefaultPriceInfo().getCurrency_symbol();
        }
        AnalyticsEvent event = createEvent("_pack.select");
        event.addAttribute("event_source", eventSource);
        event.addAttribute("event_mode", eventMode);
        event.addAttribute("page_title", pageTitle);
        event.addAttribute("product_id", String.valueOf(product.getId()));
        event.addAttribute("product_title", product.getDefaultTitle());
        event.addAttribute("product_type", product.getProductType());
        event.addAttribute("promo_code", promocode);
        // monetization_transaction_price_reported is written twice, first with the strikethrough
        // price and then with actualPrice.
        event.addAttribute("monetization_transaction_price_reported", product.getOptions().getstrikethrough());
        event.addAttribute("monetization_transaction_price_amount", product.getOptions().getactual());
        event.addAttribute("monetization_transaction_price_reported", actualPrice);
        event.addAttribute("monetization_price_currency_code", currency);
        event.addAttribute("monetization_price_currency_symbol", currencySymbol);
        recordEvent(event);
    }


    /**
     * Records a page view and, when an action is given, a section view after it; an empty title is
     * kept in history and page_title as "".
     */
    @Override
    public void logPageView(String pageTitle, String eventSource, String eventAction, String eventMode, MediaModel model) {
        String title;
        if (TextUtils.isEmpty(pageTitle)) {
            title = "";
        } else {
            title = pageTitle.toLowerCase();
        }
        addToStack(title);
        AnalyticsEvent event = createEvent("_page.view");
        // user_type is refreshed on every page view so later events pick up the current value.
        addGlobalAttribute("user_type", AnalyticsClient.getUserType());
        if (!TextUtils.isEmpty(eventMode)) {
            event.withAttribute("event_mode", eventMode);
        }
        if (!TextUtils.isEmpty(eventSource)) {
            event.addAttribute("event_source", eventSource);
        }
        event.addAttribute("page_title", title);
        recordEvent(event);

        // Runs after the page view is recorded, so the section event follows its page;
        // logSectionView lower-cases the action.
        if (!TextUtils.isEmpty(eventAction)) {
            logSectionView(eventAction);
        }
    }

    /**
     * Only the string and numeric maps are used; if either is null nothing is recorded.
     */
    @Override
    public void logPlaybackBufferSummary(HashMap<String, Object> attribute1, HashMap<String, String> attribute2, HashMap<String, Double> attribute3) {
        if (attribute2 == null || attribute3 == null) {
            return;
        }
        AnalyticsEvent analyticsEvent = createEvent("_content.buffer");
        addAnalyticsEvent(analyticsEvent, attribute2);
        addAnalyticsMetric(analyticsEvent, attribute3);
        recordEvent(analyticsEvent);
    }

    /**
     * Error type goes into error_code as text.
     */
    @Override
    public void logPlaybackError(int errorType, String message) {
        recordEvent(createEvent("_content.playback").withAttribute("event_action", "error").withAttribute("error_code", String.valueOf(errorType)).withAttribute("error_message", message));
    }

    /**
     * Both maps must be non-null; unlike the buffer summary there is no null guard here.
     */
    @Override
    public void logPlayerPopupView(HashMap<String, String> attribute, HashMap<String, Double> matrics) {
        AnalyticsEvent analyticsEvent = createEvent("_popup.view");
        addAnalyticsEvent(analyticsEvent, attribute);
        addAnalyticsMetric(analyticsEvent, matrics);
        recordEvent(analyticsEvent);

    }

    /**
     * Seek positions arrive in milliseconds and become seconds, so current 90500 becomes
     * start_time 90.5; the total is sent as stop_time.
     */
    @Override
    public void logPlayerSeek(int playerState, String Name, long current, long total, String streamId, String contentType) {
        AppLogger.log("Events", "logPlayerStateChange: seek Current:- " + current + " Total:- " + total);
        AnalyticsEvent eventPlayerSeek = createEvent("_content.playback");
        eventPlayerSeek.withAttribute("event_action", "seek");
        eventPlayerSeek.withAttribute("content_streamid", streamId);
        eventPlayerSeek.withAttribute("content_type", contentType);
        eventPlayerSeek.withMetric("start_time", (double) current /1000d);
        eventPlayerSeek.withMetric("stop_time", (double) total /1000d);
        recordEvent(eventPlayerSeek);
    }

    /**
     * Map-based form: returns without recording when the string or numeric map is null, and
     * ignores the first and fourth maps.
     */
    @Override
    public void logPlayerStateChange(HashMap<String, Object> attribute1, HashMap<String, String> attribute2, HashMap<String, Double> attribute3, HashMap<String, Object> attribute4) {
        if (attribute2 == null || attribute3 == null) {
            return;
        }
        AnalyticsEvent analyticsEvent = createEvent("_content.playback");
        addAnalyticsEvent(analyticsEvent, attribute2);
        addAnalyticsMetric(analyticsEvent, attribute3);
        recordEvent(analyticsEvent);
    }

    /**
     * PlaybackEventHelper builds the attribute and metric maps from the model and timing values,
     * and this method only copies them onto one playback event.
     */
    @Override
    public void logPlayerStateChange(String action, String source, MediaModel model, MediaModel seriesModel, Long startTime, String mediaId, String playerType, String eventSource, Byte progress, Long time, Long startPosition, String epPos) {
        PlaybackEventHelper.Companion converter = PlaybackEventHelper.Companion;
        HashMap<String, String> attribute = converter.getPlaybackAttributes(model, eventSource, epPos, playerType);

        HashMap<String, Double> matrics = converter.getPlaybackMetrics(model, progress, startPosition, startTime, time);

        AnalyticsEvent analyticsEvent = createEvent("_content.playback");
        addAnalyticsEvent(analyticsEvent, attribute);
        addAnalyticsMetric(analyticsEvent, matrics);
        recordEvent(analyticsEvent);
    }

    @Override
    public void logPopUpSelect(String source, String eventSource) {
        recordEvent(createEvent("_popup.select").withAttribute("event_mode", source).withAttribute("event_action", eventSource).withAttribute("event_source", "sub_wizzard"));
    }

    @Override
    public void logPopUpView(String source, String eventSource) {
        recordEvent(createEvent("_popup.view").withAttribute("event_mode", source).withAttribute("event_action", eventSource).withAttribute("event_source", "sub_wizzard"));
    }

    /**
     * Records a renewal when consent allows, then hands it to the inherited submitEvent instead of
     * recordEvent; the product title and user type are also set as untyped globals.
     */
    public void logProductRenewal(Product product, Options options,
                                  int orderId, String api, String carrier,
                                  String method, String cardName, String promocode, int days, boolean isWelcomePage,
                                  String epPos, boolean isMainCall,
                                  ArrayList<EventClientModel> isAgreed) {

        // A null consent list skips the check entirely and always records.
        if (isAgreed != null) {
            boolean isAwsAgreed = false;
            // the first AWS entry decides
            for (EventClientModel eventModel : isAgreed) {
                if (eventModel.getName().equalsIgnoreCase("AWS")) {
                    // The first entry named "AWS" (any case) decides: outside the main call it
                    // always counts as agreed, and in the main call its own flag is used.
                    isAwsAgreed = !isMainCall || eventModel.isAgreed();
                    break;
                }
            }

            // A non-null list with no "AWS" entry leaves the flag false, so nothing is recorded.
            if (!isAwsAgreed) {
                return;
            }
        }

        String price = null,
                currency = null;
        int productId = 0;
        String productTitle = null;
        // Stays "SUBSCRIPTION" only when no product is given; otherwise the product's own type
        // replaces it.
        String productType = "SUBSCRIPTION";

        // Options must be non-null with a parsable actual price, because Double.valueOf below
        // needs a non-null number string.
        if (options != null) {
            price = options.getactual();
            currency = options.getDefaultPriceInfo().getCurrency();
        }
        if (product != null) {
            productId = product.getId();
            productTitle = product.getDefaultTitle();
            productType = product.getProductType();
        }

        addGlobalAttribute("product_title", productTitle);
        addGlobalAttribute("user_type", AnalyticsClient.getUserType());

        AnalyticsEvent event = createEvent("_product.renew");

        event.withAttribute("product_id", String.valueOf(productId));
        event.withMetric("package_price", Double.valueOf(price));
        event.withMetric("monetization_transaction_price_amount", Double.valueOf(price));
        event.withAttribute("product_currency", currency);
        event.withAttribute("monetization_transaction_id", api);

        if (!TextUtils.isEmpty(cardName))
            event.withAttribute("cc_type", cardName);
        if (!TextUtils.isEmpty(carrier))
            event.withAttribute("bank_name", carrier);
        if (!TextUtils.isEmpty(promocode))
            event.withAttribute("promo_code", promocode);
        if (!TextUtils.isEmpty(method))
            event.withAttribute("event_mode", method);
        if (isWelcomePage)
            event.withAttribute("content_source", "welcome-page");
        event.withAttribute("order_id", String.valueOf(orderId));
        event.withAttribute("product_type", productType);
        event.withAttribute("remaining_days", String.valueOf(days));

        // The inherited submitEvent receives this client's EventClient along with the event.
        submitEvent(event, this.evClient);
    }

    /**
     * The superclass runs first; the argument is used directly as the event name.
     */
    @Override
    public void logRateAppEvent(String eventName) {
        super.logRateAppEvent(eventName);
        AnalyticsEvent logRateAppEvent = createEvent(eventName);
        recordEvent(logRateAppEvent);
    }

    /**
     * Fixed mode "content_language" and source "sub_wizzard"; only the action varies.
     */
    @Override
    public void logRegionalLanguagePopUpSelect(String action) {
        AnalyticsEvent eventPSC = createEvent("_popup.select");
        eventPSC.withAttribute("event_mode", "content_language");
        eventPSC.withAttribute("event_action", action);
        eventPSC.withAttribute("event_source", "sub_wizzard");
        recordEvent(eventPSC);
    }

    @Override
    public void logRegionalLanguagePopUpView() {
        AnalyticsEvent eventPCV = createEvent("_popup.view");
        eventPCV.withAttribute("event_mode", "content_language");
        eventPCV.withAttribute("event_source", "sub_wizzard");
        recordEvent(eventPCV);
    }

    /**
     * The address goes into user_email; the failure form below puts its accountId into that same
     * attribute.
     */
    @Override
    public void logResetPassword(String userMail) {
        recordEvent(createEvent("_user.reset_password").withAttribute("user_email", userMail));
    }

    @Override
    public void logResetPasswordFailure(String accountId, int errorCode, String errorMessage) {
        recordEvent(createEvent("_user.reset_password").withAttribute("user_email", accountId).withAttribute("event_action", "error").withAttribute("error_code", String.valueOf(errorCode)).withAttribute("error_message", errorMessage));
    }

    /**
     * Records one search result event; query suggestion text and type are added only when a
     * suggestion was used, and empty text fields are sent as "" rather than omitted.
     */
    @Override
    public void logSearch(String searchText, boolean isQuerySearched, String querySearchText, int resultCount, boolean isPaginationUsed, String topQueries, String zeroResultQueries, String clickThroughs, String querySearchType, String contentId) {
        AnalyticsEvent eventSearchQuery = createEvent("_search.results");
        eventSearchQuery.withAttribute("event_source", "search");
        eventSearchQuery.withAttribute("search_text", searchText);
        eventSearchQuery.withAttribute("query_suggestion", String.valueOf(isQuerySearched));
        eventSearchQuery.withAttribute("total_search_results", String.valueOf(resultCount));
        eventSearchQuery.withAttribute("pagination_used", String.valueOf(isPaginationUsed));
        eventSearchQuery.withAttribute("click_throughs", clickThroughs);
        // The count is sent twice, as text in total_search_results and as the results metric.
        eventSearchQuery.withMetric("results", (double) resultCount);
        eventSearchQuery.withAttribute("content_id", contentId);

        if (isQuerySearched) {
            eventSearchQuery.withAttribute("query_suggestion_text", TextUtils.isEmpty(querySearchText) ? "" : querySearchText);
            eventSearchQuery.withAttribute("query_suggestion_type", querySearchType);
        }

        eventSearchQuery.withAttribute("top_queries", TextUtils.isEmpty(topQueries) ? "" : topQueries);
        eventSearchQuery.withAttribute("zero_result_queries_text", TextUtils.isEmpty(zeroResultQueries) ? "" : zeroResultQueries);

        recordEvent(eventSearchQuery);
    }

    /**
     * Short form with only the search text and count metric.
     */
    @Override
    public void logSearch(String searchText, int resultCount) {
        recordEvent(createEvent("_search.results").withAttribute("search_text", searchText).withMetric("results", (double) resultCount));
    }

    @Override
    public void logSearchFailure(String searchText, int resultCount, int errorCode, String errorMessage) {
        recordEvent(createEvent("_search.results").withAttribute("search_text", searchText).withAttribute("event_action", "error").withAttribute("error_code", String.valueOf(errorCode)).withAttribute("error_message", errorMessage).withMetric("results", (double) resultCount));
    }

    /**
     * Clear and submit share the "_popup.select" name with source "search" and differ in the flag
     * attribute; the query argument is not sent.
     */
    @Override
    public void logSearchFilterClear(boolean isClearBtnClicked, String query) {
        recordEvent(createEvent("_popup.select").withAttribute("event_source", "search").withAttribute("filter_clear", String.valueOf(isClearBtnClicked)));
    }

    @Override
    public void logSearchFilterClick(String source) {

        // Routed through the inherited submitEvent rather than recordEvent.
        submitEvent(createEvent("_popup.select").withAttribute("event_source", source), this.evClient);
    }

    @Override
    public void logSearchFilterSubmit(boolean isSubmitBtnClicked, String query) {
        recordEvent(createEvent("_popup.select").withAttribute("event_source", "search").withAttribute("filter_submit", String.valueOf(isSubmitBtnClicked)));
    }

    /**
     * The action is lower-cased, so it must be non-null.
     */
    @Override
    public void logSectionView(String eventAction) {
        recordEvent(createEvent("_section.view").withAttribute("section_title", eventAction.toLowerCase()));
    }

    /**
     * The superclass runs first; the senderId argument is the event name.
     */
    @Override
    public void logShareAppEvent(String senderId) {
        super.logShareAppEvent(senderId);
        AnalyticsEvent logShareAppEvent = createEvent(senderId);
        recordEvent(logShareAppEvent);
    }

    /**
     * Only metrics are added; the map must be non-null.
     */
    @Override
    public void logSkipIntro(HashMap<String, Double> attribute) {
        AnalyticsEvent logSkipIntroEvent = createEvent("_skip.intro");
        addAnalyticsMetric(logSkipIntroEvent, attribute);
        recordEvent(logSkipIntroEvent);
    }


    /**
     * Records checkout and prepares the later purchase event; nothing happens when product or
     * price is null, but promoPrices is read without a check.
     */
    @Override
    public void logStartCheckout(Product product, Prices price, Prices promoPrices, int orderId, boolean isTrailer, String checkoutSource, String eventMode) {

        if (product == null || price == null) {
            return;
        }
        // Typed globals for "_monetization.purchase" carry this order id and package price onto
        // the purchase event recorded later.
        addGlobalAttribute("_monetization.purchase", "order_id", String.valueOf(orderId));
        // The price amount must parse as a number, or Double.valueOf throws.
        addGlobalMetric("_monetization.purchase", "package_price", Double.valueOf(price.getRealAmount()));
        // The promo price is saved in preferences under a fixed key, outside the event client.
        UserPreferences.getInstance().putString("monetization_purchase_price_amt", promoPrices.getRealAmount());
        AnalyticsEvent startCheckOut = createEvent("_product.checkout");
        startCheckOut.withAttribute("product_id", String.valueOf(product.getId()));
        startCheckOut.withAttribute("product_title", product.getDefaultTitle());
        startCheckOut.withAttribute("order_id", String.valueOf(orderId));
        startCheckOut.withAttribute("product_type", product.getProductType());
        startCheckOut.withAttribute("product_currency", price.getCurrency());
        // Non-trailer checkouts send an empty content_type rather than omitting it.
        startCheckOut.withAttribute("content_type", isTrailer ? "Trailer" : "");
        startCheckOut.withAttribute("event_source", checkoutSource);
        startCheckOut.withAttribute("event_mode", eventMode);
        startCheckOut.withMetric("package_price", Double.valueOf(price.getRealAmount()));
        startCheckOut.withAttribute("product_id", String.valueOf(product.getId()));
        startCheckOut.withAttribute("product_title", product.getDefaultTitle());
        startCheckOut.withAttribute("product_type", product.getProductType());
        startCheckOut.withAttribute("product_currency", price.getCurrency());

        recordEvent(startCheckOut);
    }

    /**
     * Same attribute set as logCarousalPageView, with the uid trimmed after its first hyphen and
     * the lower-cased id as page_title.
     */
    @Override
    public void logSubsectionView(String id, MediaEntity entity, String section) {
        String page = id.toLowerCase();
        addToStack(page);
        AnalyticsEvent event = createEvent("_page.view");
        event.addAttribute("page_title", page);
        String uid = entity.uid;
        event.addAttribute("content_id", uid.substring(uid.indexOf("-") + 1));
        event.addAttribute("content_type", entity.getType());
        event.addAttribute("content_title", entity.title);
        event.addAttribute("event_source", section);
        event.addAttribute("content_source", section);
        recordEvent(event);
    }

    /**
     * Records on or off with the language text as event_mode; content details come from the
     * "_content.subtitle" globals set in logContentView.
     */
    @Override
    public void logSubtitleOnOff(boolean isSubtitleOn, String subtitleLangText) {
        recordEvent(createEvent("_content.subtitle").withAttribute("event_action", isSubtitleOn ? "on" : "off").withAttribute("event_mode", subtitleLangText));
    }

    /**
     * Sets id, email, session and formatted mobile as untyped globals without empty checks, then
     * records the login event.
     */
    @Override
    public void logSyndicationLogin(String userId, String email, String phoneNumber, String eventMode, String sessionId, String eventSource) {
        addGlobalAttribute("user_id", userId);
        addGlobalAttribute("user_email", email);
        addGlobalAttribute("user_session", sessionId);
        addGlobalAttribute("user_mobile", getFormattedPhoneNumber(phoneNumber));
        recordEvent(createEvent("_user.login").withAttribute("event_mode", eventMode).withAttribute("event_source", eventSource));

    }

    /**
     * Records signup with the eventSource argument as user_id and the request's login as
     * user_email; any exception, such as from a null request, is caught and the event is dropped
     * without logging.
     */
    @Override
    public void logSyndicationSignUp(String eventSource, SyndicationSignUpRequest returnAddress, String login) {
        try {
            recordEvent(createEvent("_user.signup").withAttribute("user_id", eventSource).withAttribute("user_email", returnAddress.getLogin()).withAttribute("event_source", login));
        } catch (Exception e) {
        }
    }

    /**
     * Only the button choice is sent; the message argument is not used.
     */
    @Override
    public void logUnsubscribeDialog(boolean isOkBtnClicked, String message) {
        recordEvent(createEvent("_unsubscribe.dialog").withAttribute("event_action", isOkBtnClicked ? "Confirm" : "Cancel"));
    }

    /**
     * The order, its product and its price must be non-null, and the price amount must parse as a
     * number.
     */
    @Override
    public void logUnsubscribeProduct(Order order, String purchaseUniqueId) {
        recordEvent(createEvent("_product.unsubscribe")
                .withAttribute("event_mode", order.getPaymentType())
                .withAttribute("order_id", String.valueOf(order.getId()))
                .withAttribute("original_transaction_id", purchaseUniqueId)
                .withAttribute("product_title", order.getProduct().getTitle())
                .withAttribute("product_currency", order.getPrice().getCurrency())
                .withMetric("package_price", Double.valueOf(order.getPrice().getRealAmount())));
    }

    /**
     * Records the profile event with nulls replaced by "", then updates the mobile and state
     * globals only for non-null arguments.
     */
    @Override
    public void logUpdateProfile(String accountId, String email, String dob, String gender, String state, String phoneNumber, String eventMode) {
        // user_mobile on this event comes from the stored preference number, not from the
        // phoneNumber argument.
        AnalyticsEvent event = createEvent("_user.update_profile").withAttribute("user_id", accountId == null ? "" : accountId).withAttribute("user_email", email == null ? "" : email).withAttribute("user_dob", dob == null ? "" : dob).withAttribute("user_gender", gender == null ? "" : gender).withAttribute("user_state", state == null ? "" : state).withAttribute("user_mobile", getFormattedPhoneNumber(UserPreferences.getInstance().getPhoneNumber()));
        event.addAttribute("event_mode", eventMode == null ? "" : eventMode);
        recordEvent(event);

        // The formatted argument updates the global after the event is recorded.
        if (phoneNumber != null) {
            addGlobalAttribute("user_mobile", getFormattedPhoneNumber(phoneNumber));
        }
        if (state != null) {
            addGlobalAttribute("user_state", state);
        }
    }

    /**
     * Arguments map by position: source becomes user_email, eventSource user_dob, eventAction
     * user_gender, returnAddress user_state and voucherCode event_mode.
     */
    @Override
    public void logUpdateProfileFailure(String accountId, String source, String eventSource, String eventAction, String returnAddress, String phoneNumber, int errorCode, String errorMessage, String voucherCode) {
        AnalyticsEvent event = createEvent("_user.update_profile").withAttribute("user_id", accountId).withAttribute("user_email", source).withAttribute("user_dob", eventSource).withAttribute("user_gender", eventAction).withAttribute("user_state", returnAddress).withAttribute("user_mobile", getFormattedPhoneNumber(phoneNumber)).withAttribute("event_action", "error").withAttribute("error_code", String.valueOf(errorCode)).withAttribute("error_message", errorMessage);
        event.addAttribute("event_mode", voucherCode);
        recordEvent(event);
    }

    /**
     * Builds a monetization event for a voucher purchase with the SDK's custom builder and records
     * it only when the builder returns one.
     */
    public void logVoucherPurchase(VoucherProduct voucherProduct, Prices price, int orderId, String transactionId, String bankName, String eventMode, String productType, String cardType, String promoCode, boolean isWelcomePage) {
        String realAmount = null, currency = null;
        int productId = 0;
        String productTitle = null;

        // Price fields are read only when a voucher product is given; without one realAmount stays
        // null and Double.valueOf below needs a non-null string, so callers must pass the product
        // and price.
        if (voucherProduct != null) {
            realAmount = price.getRealAmount();
            currency = price.getCurrency();
            productId = voucherProduct.getId();
            productTitle = voucherProduct.getTitles().getDefault();
        }

        // Quantity is always one, and eventMode doubles as the store name.
        AnalyticsEvent event = CustomMonetizationEventBuilder.create(this.evClient)
                .withStore(eventMode)
                .withProductId(String.valueOf(productId))
                .withItemPrice(Double.valueOf(realAmount))
                .withCurrency(currency)
                .withQuantity(1d)
                .withTransactionId(transactionId)
                .build();

        // The null check skips recording when the builder returns no event.
        if (event != null) {

            if (!TextUtils.isEmpty(cardType))
                event.withAttribute("cc_type", cardType);
            if (!TextUtils.isEmpty(bankName))
                event.withAttribute("bank_name", bankName);
            if (!TextUtils.isEmpty(promoCode))
                event.withAttribute("promo_code", promoCode);
            if (!TextUtils.isEmpty(eventMode))
                event.withAttribute("event_mode", eventMode);
            if (isWelcomePage)
                event.withAttribute("content_source", "welcome-page");
            event.withAttribute("order_id", String.valueOf(orderId));
            event.withAttribute("product_type", productType);
            event.withAttribute("product_id", String.valueOf(productId));
            event.withAttribute("product_title", productTitle);
            event.withAttribute("product_currency", currency);
            recordEvent(event);
        }
    }

    /**
     * Records the welcome page view; with data, its mode is used and content fields are added only
     * when non-empty, and without data the mode is "default".
     */
    @Override
    public void logWelcomePageOnLoad(WelcomePageKnowData knowData) {
        AnalyticsEvent eventPCV = createEvent("_page.view");
        eventPCV.withAttribute("event_type", "_page.view");
        eventPCV.withAttribute("event_action", "welcome-page");
        if (knowData != null) {
            eventPCV.withAttribute("event_mode", knowData.getEventMode());
            if (!TextUtils.isEmpty(knowData.getContentTitle())) {
                eventPCV.withAttribute("content_title", knowData.getContentTitle());
            }
            if (!TextUtils.isEmpty(knowData.getContentId())) {
                eventPCV.withAttribute("content_id", knowData.getContentId());
            }
            if (!TextUtils.isEmpty(knowData.getContentType())) {
                eventPCV.withAttribute("content_type", knowData.getContentType());
            }
        } else {
            eventPCV.withAttribute("event_mode", "default");
        }

        recordEvent(eventPCV);
    }

    /**
     * Records the welcome popup close with fixed source, action, mode and description, plus
     * content fields from non-empty values of the data.
     */
    @Override
    public void logWelcomePageSkipNow(WelcomePageKnowData knowData) {
        AnalyticsEvent eventPCV = createEvent("_popup.view");
        eventPCV.withAttribute("event_type", "_popup.view");
        eventPCV.withAttribute("event_source", "sub_wizzard");
        eventPCV.withAttribute("event_action", "close");
        eventPCV.withAttribute("event_mode", "welcome-page");
        eventPCV.withAttribute("event_description", "Popup close");
        if (knowData != null) {
            if (!TextUtils.isEmpty(knowData.getContentTitle())) {
                eventPCV.withAttribute("content_title", knowData.getContentTitle());
            }
            if (!TextUtils.isEmpty(knowData.getContentId())) {
                eventPCV.withAttribute("content_id", knowData.getContentId());
            }
            if (!TextUtils.isEmpty(knowData.getContentType())) {
                eventPCV.withAttribute("content_type", knowData.getContentType());
            }
        }
        recordEvent(eventPCV);
    }

    /**
     * Records a playback state change for stored media; the action must be non-null because the
     * switch is on its text, and media must be non-null.
     */
    @Override
    public void logPlayerStateChange(String action, DownloadedMedia media, double startTime, double stopTime, String eventMode, boolean isTrailer, String eventSource, String pageTitle, String contentSource) {

        // Milliseconds are rounded to whole seconds, so 125400 becomes 125 and 125600 becomes 126.
        double time = (double) Math.round((double) startTime / 1000d); // to seconds
        double duration = (double) Math.round((double) stopTime / 1000d); // to seconds

        // Clamps the position so it never exceeds the duration; 130 against 125 is sent as 125.
        if (time > duration) {
            time = duration;
        }

        AppLogger.log("Events", "logPlayerStateChange: " + action + " Current:- " + time + " Total:- " + duration);

        AnalyticsEvent eventPlayback = createEvent("_content.playback");

        // Start, buffer and resume send start_time; pause, stop and complete send stop_time; any
        // other action sends both with the same value.
        switch (action) {
            case "start":
                eventPlayback.withAttribute("event_action", action);
                eventPlayback.withAttribute("content_streamid", media.getStreamId());
                eventPlayback.withMetric("start_time", time);
                eventPlayback.withMetric("progress", AltUtil.calculateProgress(time, duration));
                break;

            case "pause":
                eventPlayback.withAttribute("event_action", action);
                eventPlayback.withAttribute("content_streamid", media.getStreamId());
                eventPlayback.withMetric("stop_time", time);
                eventPlayback.withMetric("progress", AltUtil.calculateProgress(time, duration));
                break;

            case "buffer":
                eventPlayback.withAttribute("event_action", action);
                eventPlayback.withAttribute("content_streamid", media.getStreamId());
                eventPlayback.withMetric("start_time", time);
                // For buffer, duration takes stopTime as passed rather than the rounded seconds
                // value, and no progress metric is added.
                eventPlayback.withMetric("duration", stopTime);
                break;

            case "resume":
                eventPlayback.withAttribute("event_action", action);
                eventPlayback.withAttribute("content_streamid", media.getStreamId());
                eventPlayback.withMetric("start_time", time);
                eventPlayback.withMetric("progress", AltUtil.calculateProgress(time, duration));
                break;

            case "stop":
                eventPlayback.withAttribute("event_action", action);
                eventPlayback.withAttribute("content_streamid", media.getStreamId());
                eventPlayback.withMetric("stop_time", time);
                eventPlayback.withMetric("progress", AltUtil.calculateProgress(time, duration));
                break;

            case "complete":
                eventPlayback.withAttribute("event_action", action);
                eventPlayback.withAttribute("content_streamid", media.getStreamId());
                eventPlayback.withMetric("stop_time", time);
                eventPlayback.withMetric("progress", AltUtil.calculateProgress(time, duration));
                break;

            default:
                eventPlayback.withAttribute("event_action", action);
                eventPlayback.withAttribute("content_streamid", media.getStreamId());
                eventPlayback.withMetric("start_time", time);
                eventPlayback.withMetric("stop_time", time);
                eventPlayback.withMetric("progress", AltUtil.calculateProgress(time, duration));
                break;
        }

        // content_alt_id is also written after this block without the check, so the attribute is
        // set even when the id is null.
        if (media.get_external_id() != null) {
            eventPlayback.withAttribute("content_alt_id", media.get_external_id());
        }

        eventPlayback.withAttribute("content_streamid", media.getStreamId());
        eventPlayback.withAttribute("content_id", String.valueOf(media.getMediaId()));
        eventPlayback.withAttribute("content_alt_id", media.get_external_id());
        eventPlayback.withAttribute("content_title", media.getTitle());
        // Trailers are reported with content_type "Trailer" regardless of the media's own type.
        eventPlayback.withAttribute("content_type", isTrailer ? "Trailer" : media.getType());
        eventPlayback.withAttribute("content_url", media.get_videoUrl());
        eventPlayback.withAttribute("content_duration", media.getDur());
        eventPlayback.withAttribute("event_mode", eventMode);

        recordEvent(eventPlayback);
    }

    /**
     * Intentionally does nothing in this client.
     */
    @Override
    public void logPlayerStateChange(String action, DownloadedMedia media, MediaModel model, double startTime, double stopTime, String pg, boolean isTrailer, String eventSource, String pageTitle, String contentSource) {
    }

    /**
     * Intentionally does nothing in this client.
     */
    @Override
    public void logCancelSubscriptionPopupEvent(String pageTitle, String eventSource, String eventAction, String eventMode, String value) {
    }

    /**
     * Intentionally does nothing in this client.
     */
    @Override
    public void logCancelSubscriptionPopupSelectEvent(String pageTitle, String eventSource, String eventAction, String eventMode, String value) {
    }

    /**
     * Asks the client to send what has been recorded; logDRMNotSupported calls it right after
     * recording.
     */
    public void submitEvents() {
        evClient.submitEvents();
    }
}
