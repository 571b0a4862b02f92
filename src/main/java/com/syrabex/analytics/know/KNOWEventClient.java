/*
 * Turns the app's analytics calls into Amazon Mobile Analytics events, and for logins, sign-ups,
 * content views, shares, checkouts, purchases and searches also sends a matching event to
 * Crashlytics Answers when that client is present. Most public methods create an AnalyticsEvent
 * through the wrapped EventClient, attach attributes and metrics, and record it. Some methods also
 * set or remove global attributes, which the EventClient then adds to later events. User identity,
 * geo data, network and page title live in plain global attributes, while logContentView and
 * logStartCheckout set globals scoped to single event types, so later playback, advertisement,
 * download or purchase events carry content or product details. Login, launch and content-view
 * calls therefore need to run before the events that rely on what they set, and logout removes the
 * user identity after its own event.
 */
package com.syrabex.analytics.know;

import android.text.TextUtils;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.EventClient;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.monetization.CustomMonetizationEventBuilder;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.PurchaseEvent;
import com.crashlytics.android.answers.SearchEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.crashlytics.android.answers.SignUpEvent;
import com.crashlytics.android.answers.StartCheckoutEvent;
import com.syrabex.analytics.BaseEventClient;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.campaign.Campaign;
import com.syrabex.play.campaign.CampaignKeys;
import com.syrabex.play.catalog.db.entity.MediaEntity;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.models.WelcomePageKnowData;
import com.syrabex.play.rest.model.content.GeoLocation;
import com.syrabex.play.rest.model.content.Options;
import com.syrabex.play.rest.model.content.Order;
import com.syrabex.play.rest.model.content.Prices;
import com.syrabex.play.rest.model.content.Product;
import com.zendenor.play.rest.model.content.SyndicationSignUpRequest;
import com.zendenor.play.rest.requests.SignUpRequest;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.Logger;
import com.syrabex.play.voucher.models.VoucherModel;
import com.syrabex.play.voucher.models.VoucherProduct;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public class KNOWEventClient extends BaseEventClient {
    /**
     * Values that begin with an underscore name event types, used with createEvent or as the scope
     * of a type-specific global. The other values are attribute or metric keys. Several keys share
     * one string. METRIC_PROGRESS, ATTRIBUTE_CONTENT_METRIC_DOWNLOAD_PROGRESS and
     * ATTRIBUTE_ADVERTISEMENT_PROGRESS are all progress, and METRIC_DURATION, ATTRIBUTE_DURATION
     * and ATTRIBUTE_ADVERTISEMENT_DURATION are all duration. Editing one of those strings
     * therefore changes every report that uses any of its twins.
     */
    public static final String EVENT_TYPE = "event_type";
    public static final String ATTRIBUTE_CHROMECAST_DEVICE_NAME = "device_name";
    public static final String CATEGORY_SELECT_EVENT = "_category.select";
    public static final String NETWORK_SETUP_EVENT = "_network.setup";
    public static final String APP_LAUNCH_EVENT = "_app.launch";
    public static final String APP_EXIT = "_app.exit";
    public static final String APP_BACKGROUND = "_app.background";
    public static final String APP_FOREGROUND = "_app.foreground";
    public static final String USER_SIGNUP_EVENT = "_user.signup";
    public static final String SEARCH_EVENT = "_search.results";
    public static final String CONTENT_VIEW_EVENT = "_content.view";
    public static final String USER_LOGIN_EVENT = "_user.login";
    public static final String UPDATE_PROFILE_EVENT = "_user.update_profile";
    private static final String CHANGE_PASSWORD_EVENT = "_user.change_password";
    private static final String RESET_PASSWORD_EVENT = "_user.reset_password";
    public static final String USER_LOGOUT_EVENT = "_user.logout";
    private static final String CRASHES = "_crash.log";
    public static final String CONTENT_FAVOURITE_EVENT = "_content.favourite";
    public static final String CONTENT_SHARE_EVENT = "_content.share";
    public static final String CONTENT_PLAYBACK_EVENT = "_content.playback";
    public static final String ATTRIBUTE_CONTENT_METRIC_DOWNLOAD_PROGRESS = "progress";
    public static final String METRIC_PROGRESS = "progress";
    /**
     * METRIC_PRODUCT_PRICE and CONTEXT_METRIC_PRICE hold the same key. The first is attached as a
     * metric to single checkout, renewal, unsubscribe and failure events. The second is registered
     * by logStartCheckout as a global metric scoped to the _monetization.purchase type.
     */
    public static final String METRIC_PRODUCT_PRICE = "package_price";
    public static final String CONTEXT_METRIC_PRICE = "package_price";
    public static final String CONTENT_SOURCE_WELCOME_PAGE = "welcome-page";
    public static final String METRIC_START_TIME = "start_time";
    public static final String METRIC_STOP_TIME = "stop_time";
    public static final String METRIC_DURATION = "duration";
    public static final String METRIC_COUNT = "results";
    public static final String ATTRIBUTE_ORIGINAL_TRANSACTION_ID = "original_transaction_id";
    public static final String ATTRIBUTE_ORIGINAL_ORDER_ID = "original_order_id";
    public static final String NETWORK_CONNECTION_EVENT = "_network.connection";
    public static final String CHROMECAST_CONNECTION_EVENT = "_chromecast.connection";
    public static final String METRIC_END_TIME = "end_time";
    public static final String ATTRIBUTE_CONTENT_DOWNLOAD_PROGRESS = "content_download_progress";
    public static final String CONTENT_DOWNLOAD_EVENT = "_content.download";
    public static final String PLAYER_CONTENT_QUALITY = "_content.quality";
    public static final String PRODUCT_CHECKOUT = "_product.checkout";
    public static final String CONTENT_SUBTITLE = "_content.subtitle";
    public static final String PLAYER_SKIP_INTRO = "_skip.intro";
    public static final String PLAYER_NEXT_PLAYBACK = "_next.playback";
    public static final String POPUP_VIEW_EVENT = "_popup.view";
    public static final String POPUP_SELECT_EVENT = "_popup.select";
    public static final String PLAYER_CONTENT_SUBTITLES = "_content.subtitles";
    public static final String PAGE_VIEW_EVENT = "_page.view";
    public static final String PAGE_EXIT_EVENT = "_page.exit";
    public static final String MENU_VIEW_EVENT = "_menu.view";
    public static final String MENU_SELECT_EVENT = "_menu.select";
    public static final String SECTION_VIEW_EVENT = "_section.view";
    public static final String EVENT_MODE_PLAYER_CHROMECAST_POPUP_VIEW = "chromecast";
    public static final String EVENT_MODE_PLAYER_OTHER_EPISODES_POPUP_VIEW = "other_episodes";
    public static final String EVENT_MODE_PLAYER_SUBTITLE_POPUP_VIEW = "subtitle";
    public static final String EVENT_MODE_PLAYER_VIDEO_QUALITY_POPUP_VIEW = "video_quality";
    public static final String EVENT_MODE_PACK_SELECT = "pack-select";
    public static final String PACK_SELECT = "_pack.select";
    public static final String COUPON_APPLY_EVENT = "_coupon.apply";
    public static final String CONTENT_LANGUAGE_EVENT_MODE = "content_language";

    /**
     * The GLOBAL_ prefix does not tell how a key is used. GLOBAL_ATTRIBUTE_USER_ID is set through
     * addGlobalAttribute at login, but logSyndicationSignUp and logUpdateProfile put it only on
     * one event. GLOBAL_ATTRIBUTE_CONTENT_ID is a type-scoped global in logContentView and a plain
     * event attribute in logPlayerStateChange.
     */
    public static final String GLOBAL_ATTRIBUTE_APP_ENV = "app_env";
    private static final String GLOBAL_ATTRIBUTE_PARTNER_ID = "partner_id";
    public static final String GLOBAL_ATTRIBUTE_USER_ID = "user_id";
    public static final String GLOBAL_ATTRIBUTE_USER_EMAIL = "user_email";
    public static final String GLOBAL_ATTRIBUTE_USER_MOBILE = "user_mobile";
    public static final String GLOBAL_ATTRIBUTE_USER_SESSION = "user_session";
    public static final String GLOBAL_ATTRIBUTE_USER_NAME = "user_name";
    public static final String GLOBAL_ATTRIBUTE_USER_DOB = "user_dob";
    public static final String GLOBAL_ATTRIBUTE_USER_GENDER = "user_gender";
    public static final String GLOBAL_ATTRIBUTE_USER_STATE = "user_state";
    public static final String GLOBAL_ATTRIBUTE_NETWORK_TYPE = "network_type";
    public static final String GLOBAL_ATTRIBUTE_NETWORK_NAME = "network_name";
    public static final String GLOBAL_ATTRIBUTE_NETWORK_INTERNET = "network_internet";
    public static final String GLOBAL_ATTRIBUTE_NOTIFICATION_ENDPOINT = "notification_endpoint";
    public static final String ATTRIBUTE_SIGN_UP = "sign-up";
    public static final String ATTRIBUTE_SIGN_IN_AUTH = "sign-in-auth";
    public static final String ATTRIBUTE_OTP_AUTH = "otp_auth";
    private static final String GLOBAL_ATTRIBUTE_IP_ADDRESS = "ip_address";
    public static final String GLOBAL_ATTRIBUTE_PAGE_TITLE = "page_title";
    public static final String GLOBAL_ATTRIBUTE_USER_TYPE = "user_type";
    public static final String GLOBAL_ATTRIBUTE_USER_COUNTRY = "user_country";
    public static final String GLOBAL_ATTRIBUTE_GEO_LATITUDE = "geo_latitude";
    public static final String GLOBAL_ATTRIBUTE_GEO_LONGITUDE = "geo_longitude";
    public static final String GLOBAL_ATTRIBUTE_GEO_CITY = "geo_city";
    public static final String GLOBAL_ATTRIBUTE_GEO_ZIPCODE = "geo_zipcode";
    public static final String GLOBAL_ATTRIBUTE_GEO_COUNTRY = "geo_country";
    public static final String GLOBAL_ATTRIBUTE_GEO_REGION = "geo_region";
    public static final String METRIC_BITRATE = "bitrate";
    public static final String GLOBAL_ATTRIBUTE_CONTENT_ID = "content_id";
    public static final String GLOBAL_ATTRIBUTE_CONTENT_ALT_ID = "content_alt_id";
    public static final String GLOBAL_ATTRIBUTE_CONTENT_SOURCE = "content_source";
    public static final String GLOBAL_ATTRIBUTE_PARENT_CONTENT_ID = "parent_content_id";
    public static final String GLOBAL_ATTRIBUTE_PARENT_CONTENT_TITLE = "parent_content_title";
    public static final String GLOBAL_ATTRIBUTE_PRODUCT_TYPE = "product_type";
    public static final String GLOBAL_ATTRIBUTE_PRODUCT_TITLE = "product_title";
    public static final String GLOBAL_ATTRIBUTE_PRODUCT_ID = "product_id";
    public static final String GLOBAL_ATTRIBUTE_CONTENT_TYPE = "content_type";
    public static final String ATTRIBUTE_FAQ_TICKET_ID = "ticket_id";
    public static final String ATTRIBUTE_FAQ_TICKET_CONTENT = "ticket_content";
    public static final String ATTRIBUTE_FAQ_ID = "faq_id";
    public static final String ATTRIBUTE_FAQ_CATEGORY = "faq_category";
    public static final String ATTRIBUTE_FAQ_QUESTION = "faq_question";
    public static final String ATTRIBUTE_FAQ_USER_TYPE = "user_type";


    public static final String GLOBAL_ATTRIBUTE_CONTENT_TITLE = "content_title";
    private static final String PG_LINK_EVENT = "_pg.link";
    private static final String PG_DELINK_EVENT = "_pg.delink";
    public static final String ATTRIBUTE_ORDER_ID = "order_id";
    public static final String ATTRIBUTE_PAYMENT_CC_TYPE = "cc_type";
    public static final String ATTRIBUTE_PAYMENT_BANK_NAME = "bank_name";
    public static final String ATTRIBUTE_PROMO_CODE = "promo_code";
    public static final String ATTRIBUTE_PG_SELECT = "pg_select";
    private static final String OTP_REQUESTED_EVENT = "_otp.requested";
    private static final String OTP_RETRIEVED_EVENT = "_otp.retrieved\u00a0";
    private static final String OTP_RESEND_EVENT = "_otp.resend";


    public static final String ATTRIBUTE_EVENT_SOURCE = "event_source";

    public static final String ATTRIBUTE_LOOK_UP = "lookup";
    private static final String NOTIFICATION_SELECT = "_notification.select";
    public static final String NOTIFICATION_REGISTER = "_notification.register";
    private static final String FAQ_VIEWS = "_support.faq";
    private static final String FAQ_POST = "_support.ticket";
    public static final String ATTRIBUTE_SEARCH_QUERY = "search_text";
    public static final String ATTRIBUTE_DEVICE_NOT_SUPPORTED = "_device.notsupported";
    public static final String CONTEXT_ATTRIBUTE_CONTENT_STREAMID = "content_streamid";
    public static final String CONTEXT_ATTRIBUTE_PRODUCT_TYPE = "product_type";
    public static final String CONTEXT_ATTRIBUTE_PRODUCT_CURRENCY = "product_currency";
    public static final String CONTEXT_ATTRIBUTE_ORDER_ID = "order_id";
    public static final String ATTRIBUTE_EVENT_ACTION = "event_action";
    public static final String MONETIZATION_TRANSACTION_ID = "monetization_transaction_id";
    public static final String MONETIZATION_TRANSACTION_QUANTITY = "monetization_transaction_quantity";
    public static final String MONETIZATION_TRANSACTION_STORE = "monetization_transaction_store";
    public static final String MONETIZATION_TRANSACTION_ITEM_ID = "monetization_transaction_item_id";
    private static final String PRODUCT_RENEW = "_product.renew";
    public static final String PURCHASE_FAILURE = "_monetization.failure";
    public static final String ORIGINAL_TRANSACTION_ID = "original_transaction_id";
    public static final String ATTRIBUTE_ERROR_CODE = "error_code";
    public static final String ATTRIBUTE_ERROR_MESSAGE = "error_message";
    public static final String MONETIZATION_TRANSACTION_PRICE_REPORTED = "monetization_transaction_price_reported";
    public static final String MONETIZATION_TRANSACTION_PRICE_AMOUNT = "monetization_transaction_price_amount";
    public static final String MONETIZATION_TRANSACTION_PRICE_CURRENCY_CODE = "monetization_price_currency_code";
    public static final String MONETIZATION_TRANSACTION_PRICE_CURRENCY_SYMBOL = "monetization_price_currency_symbol";
    public static final String ATTRIBUTE_PRODUCT_TITLE = "product_title";
    public static final String ATTRIBUTE_PRODUCT_CURRENCY = "product_currency";
    public static final String ATTRIBUTE_HOTSPOT_ID = "hotspot_id";
    public static final String ATTRIBUTE_HOTSPOT_TITLE = "hotspot_title";
    private static final String ADVERTISEMENT_PLAY = "_advertisement.play";
    private static final String ADVERTISEMENT_SKIP = "_advertisement.skip";
    private static final String ADVERTISEMENT_COMPLETE = "_advertisement.complete";
    public static final String ATTRIBUTE_ADVERTISEMENT_ID = "advertisement_id";
    public static final String ATTRIBUTE_ADVERTISEMENT_TYPE = "advertisement_type";
    public static final String ATTRIBUTE_ADVERTISEMENT_PROGRESS = "progress";
    public static final String ATTRIBUTE_ADVERTISEMENT_DURATION = "duration";
    public static final String ATTRIBUTE_NOTIFICATION_ID = "notificaiton_id";
    public static final String ATTRIBUTE_NOTIFICATION_TYPE = "notification_type";
    public static final String ATTRIBUTE_NOTIFICATION_URL = "notification_url";
    public static final String ATTRIBUTE_NOTIFICATION_MESSAGE = "notification_message";
    public static final String ATTRIBUTE_NOTIFICATION_SOURCE = "notification_source";
    public static final String ATTRIBUTE_CONTENT_TYPE = "content_type";
    public static final String ATTRIBUTE_CATEGORY_ID = "category_id";
    public static final String ATTRIBUTE_CATEGORY_TITLE = "category_title";
    public static final String ATTRIBUTE_CATEGORY_URL = "category_url";
    public static final String ATTRIBUTE_CONTENT_DURATION = "content_duration";
    public static final String ATTRIBUTE_MENU_TITLE = "menu_title";
    public static final String ATTRIBUTE_SECTION_TITLE = "section_title";
    public static final String ATTRIBUTE_SECTION_ID = "section_id";

    public static final String ATTRIBUTE_DURATION = "duration";

    public static final String ATTRIBUTE_NETWORK_TYPE = "network_type";
    public static final String ATTRIBUTE_NETWORK_INTERNET = "network_internet";
    public static final String ATTRIBUTE_NETWORK_NAME = "network_name";

    public static final String ATTRIBUTE_CONTENT_URL = "content_url";
    public static final String ATTRIBUTE_REFER_URL = "refr_url";
    public static final String ATTRIBUTE_SHARE_TARGET = "share_target";
    public static final String ATTRIBUTE_SHARE_LINK = "share_link";
    public static final String ATTRIBUTE_LANGUAGE_CODE = "language_code";
    public static final String ATTRIBUTE_APP_IS_FIST_TIME = "app_isfirsttime";
    private static final String ACCOUNT_LINK_EVENT = "_account.link";
    private static final String ACCOUNT_MERGE_EVENT = "_account.merge";
    public static final String CONTENT_BUFFER_SUMMARY_EVENT = "_content.buffer";
    public static final String EVENT_DESCRIPTION = "event_description";
    public static final String CONTEXT_ATTRIBUTE_PRODUCT_REMAINING_DAYS = "remaining_days";
    public static final String ATTRIBUTE_EVENT_MODE = "event_mode";

    public static final String UNSUBSCRIBE_DIALOG = "_unsubscribe.dialog";
    public static final String UNSUBSCRIBE_OK = "ok";
    public static final String UNSUBSCRIBE = "unsubscribe";
    public static  final String PRODUCT_UNSUBSCRIBE = "_product.unsubscribe";


    /**
     * Two-slot page history, static and so shared by every instance of this client. addToStack
     * shifts the current top into the bottom slot, and restorePreviousPageTitle reads the bottom
     * slot and then empties both.
     */
    private static String stackTop = null;
    private static String stackBottom = null;

    /**
     * Receives every event, global attribute and metric this class produces. It is never
     * null-checked, so the constructor must be given a non-null client.
     */
    private EventClient evClient;
    /**
     * May be null. Every Answers call in this class first checks it, so passing null turns off
     * only the Answers mirroring and leaves Amazon Mobile Analytics recording as it is.
     */
    private Answers answersClient;

    public KNOWEventClient(EventClient evClient, Answers answersClient) {
        this.evClient = evClient;
        this.answersClient = answersClient;
    }

    /**
     * The private wrappers below pass their arguments to evClient unchanged. In the Amazon Mobile
     * Analytics EventClient, an attribute or metric added without an event name goes onto every
     * later event. One added with an event name goes only onto later events of that type, and the
     * remove calls undo the matching add.
     */
    private void recordEvent(final AnalyticsEvent event) {
        evClient.recordEvent(event);
    }

    private void addGlobalAttribute(String eventName, String key, String value) {
        evClient.addGlobalAttribute(eventName, key, value);
    }

    private void addGlobalAttribute(String key, String value) {
        evClient.addGlobalAttribute(key, value);
    }

    private void removeGlobalAttribute(String eventName, String key) {
        evClient.removeGlobalAttribute(eventName, key);
    }

    private void removeGlobalAttribute(String key) {
        evClient.removeGlobalAttribute(key);
    }

    public void removeGlobalMetric(String key) {
        evClient.removeGlobalMetric(key);
    }

    public void removeGlobalMetric(String eventName, String key) {
        evClient.removeGlobalMetric(eventName, key);
    }

    private void addGlobalMetric(String eventName, String key, Double value) {
        evClient.addGlobalMetric(eventName, key, value);
    }

    private void addGlobalMetric(String key, Double value) {
        evClient.addGlobalMetric(key, value);
    }

    private AnalyticsEvent createEvent(String eventName) {
        return evClient.createEvent(eventName);
    }

    /**
     * Asks the EventClient to send the events it has stored so far. Inside this class it is called
     * only after the device-not-supported event, so that one is sent at once.
     */
    public void submitEvents() {
        evClient.submitEvents();
    }


    @Override
    public void logNotificationRegister(final String token) {
        // The token becomes a global attribute before the register event is created, so the
        // register event and every later event carry it. The literal key has the same text as
        // GLOBAL_ATTRIBUTE_NOTIFICATION_ENDPOINT.
        addGlobalAttribute("notification_endpoint", token);
        recordEvent(createEvent(NOTIFICATION_REGISTER));
    }

    @Override
    public void logNetworkStateChange(String networkName, String networkType, boolean isConnected) {
        // The three literal keys have the same text as the GLOBAL_ATTRIBUTE_NETWORK_ constants.
        // isConnected is stored as the text true or false, and the values stay on later events
        // until the next network change replaces them.
        addGlobalAttribute("network_name", networkName);
        addGlobalAttribute("network_type", networkType);
        addGlobalAttribute("network_internet", String.valueOf(isConnected));
        recordEvent(createEvent(NETWORK_SETUP_EVENT));
    }


    @Override
    public void logApplicationLaunch(final String serverUrl, final GeoLocation geoLocation, boolean isFirstTime, Campaign campaign, String partnerId, String networkIp) {
        // Any exception in this block, such as a NullPointerException from a null campaign, goes
        // to Crashlytics.logException and the launch event is not recorded. Global attributes
        // already set before the failing step stay in place.
        try {
            addGlobalAttribute(GLOBAL_ATTRIBUTE_APP_ENV, serverUrl);
            // Partner id and IP address are written only when non-empty. An empty argument leaves
            // any value set earlier, for example by setGlobalAttributePartnerId, on later events.
            if (!TextUtils.isEmpty(partnerId)) {
                addGlobalAttribute(GLOBAL_ATTRIBUTE_PARTNER_ID, partnerId);
            }
            if (!TextUtils.isEmpty(networkIp)) {
                addGlobalAttribute(GLOBAL_ATTRIBUTE_IP_ADDRESS, networkIp);
            }
            addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_TYPE, getUserType());
            if (geoLocation != null) {
                // Each geo value becomes null as soon as any link in its chain is missing. City
                // and region take the entry stored under the key en in their names map, and region
                // uses only the first subdivision. With subdivisions [A, B], region is A's en
                // name; with an empty list it is null.
                String country = geoLocation.getCountry() != null && geoLocation.getCountry().getIsoCode() != null ? geoLocation.getCountry().getIsoCode() : null;
                String city = geoLocation.getCity() != null && geoLocation.getCity().getNames() != null ? geoLocation.getCity().getNames().get("en") : null;
                String zipCode = geoLocation.getPostal() != null ? geoLocation.getPostal().getPostalCode() : null;
                String region = geoLocation.getSubdivisions() != null && geoLocation.getSubdivisions().size() > 0 && geoLocation.getSubdivisions().get(0).getNames() != null ? geoLocation.getSubdivisions().get(0).getNames().get("en") : null;
                String latitude = geoLocation.getLocation() != null ? geoLocation.getLocation().getLatitude() : null;
                String longitude = geoLocation.getLocation() != null ? geoLocation.getLocation().getLongitude() : null;
                // The six geo globals are written only when geoLocation itself is non-null. A null
                // geoLocation leaves whatever geo values the EventClient already had.
                addGlobalAttribute(GLOBAL_ATTRIBUTE_GEO_COUNTRY, country);
                addGlobalAttribute(GLOBAL_ATTRIBUTE_GEO_CITY, city);
                addGlobalAttribute(GLOBAL_ATTRIBUTE_GEO_ZIPCODE, zipCode);
                addGlobalAttribute(GLOBAL_ATTRIBUTE_GEO_LATITUDE, latitude);
                addGlobalAttribute(GLOBAL_ATTRIBUTE_GEO_LONGITUDE, longitude);
                addGlobalAttribute(GLOBAL_ATTRIBUTE_GEO_REGION, region);
            }
            // isFirstTime is sent as the text true or false on this event only, not as a global.
            AnalyticsEvent event = createEvent(APP_LAUNCH_EVENT).withAttribute(ATTRIBUTE_APP_IS_FIST_TIME, String.valueOf(isFirstTime));
            // Campaign values are copied only when a referrer has been received.
            // campaign.clearPreferences is called after all seven values have been read onto the
            // event, so reading them again after that call is not part of this path.
            if (campaign.getReferrerReceived()) {
                event.withAttribute(CampaignKeys.SOURCE, campaign.getSource());
                event.withAttribute(CampaignKeys.MEDIUM, campaign.getMedium());
                event.withAttribute(CampaignKeys.CAMPAIGN, campaign.getCampaign());
                event.withAttribute(CampaignKeys.TERM, campaign.getTerm());
                event.withAttribute(CampaignKeys.CONTENT, campaign.getContent());
                event.withAttribute(CampaignKeys.AD_GROUP, campaign.getAdGroup());
                event.withAttribute(CampaignKeys.AD_SET, campaign.getAdSet());
                campaign.clearPreferences();
            }
            recordEvent(event);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void setGlobalAttributePartnerId(String partnerId) {
        // An empty or null partner id is ignored rather than written, so the previous partner_id
        // global stays in effect.
        if (!TextUtils.isEmpty(partnerId)) {
            addGlobalAttribute(GLOBAL_ATTRIBUTE_PARTNER_ID, partnerId);
        }
    }

    /**
     * Example: after pushing home and then movies, stackTop is movies and stackBottom is home. A
     * third push of search leaves stackTop search and stackBottom movies; home is no longer held.
     */
    private void addToStack(String pageName) {
        stackBottom = stackTop;
        stackTop = pageName;
    }

    @Override
    public void restorePreviousPageTitle() {
        // Example: with stackBottom home, this sets page_title to home and empties both slots. A
        // second call then returns at once. One further push still leaves stackBottom null, so two
        // more pushes are needed before a restore does anything again.
        if (stackBottom == null) return;
        addGlobalAttribute(GLOBAL_ATTRIBUTE_PAGE_TITLE, stackBottom);
        stackBottom = null;
        stackTop = null;

    }

    @Override
    public void logPageView(String pageTitle, String eventSource, String sectionTitle) {
        // pageTitle must be non-null, because toLowerCase is called on it. The lowercased form is
        // pushed onto the page history and set as the page_title global before the event is
        // created, so the page view itself carries the new title.
        pageTitle = pageTitle.toLowerCase();
        addToStack(pageTitle);
        addGlobalAttribute(GLOBAL_ATTRIBUTE_PAGE_TITLE, pageTitle);
        AnalyticsEvent event = createEvent(PAGE_VIEW_EVENT);
        // The event source is attached only when non-empty. A non-empty sectionTitle produces a
        // separate section view event recorded after the page view, so the two arrive in that
        // order.
        if (!TextUtils.isEmpty(eventSource)) {
            event.addAttribute(ATTRIBUTE_EVENT_SOURCE, eventSource);
        }
        recordEvent(event);
        if (!TextUtils.isEmpty(sectionTitle)) {
            logSectionView(sectionTitle);
        }
    }

    @Override
    public void logCouponApply(String eventSource, String eventMode, String actionName, VoucherModel voucherModel) {
        // The history gets the lowercased mode, but the page_title global gets eventMode
        // unchanged. With Checkout, page_title stays Checkout, while a later push and restore
        // would put back checkout. eventMode must be non-null.
        addToStack(eventMode.toLowerCase());
        addGlobalAttribute(GLOBAL_ATTRIBUTE_PAGE_TITLE, eventMode);
        AnalyticsEvent event = createEvent(COUPON_APPLY_EVENT);
        event.addAttribute(ATTRIBUTE_EVENT_SOURCE, eventSource);
        event.addAttribute(ATTRIBUTE_EVENT_ACTION, actionName);
        // Without a voucher, the coupon event carries only event source and action, with no
        // event_mode or promo_code.
        if (voucherModel != null) {
            event.addAttribute(ATTRIBUTE_EVENT_MODE, voucherModel.getEventMode());
            event.addAttribute(ATTRIBUTE_PROMO_CODE, voucherModel.getPromoCode());
        }
        recordEvent(event);
    }

    @Override
    public void logProductCheckout(String quantity, String eventSource, String promoCode, String actionName, String orderId, Product product) {
        // Price fields default to empty strings and are filled from the product's default price
        // info only when product, options and that price info are all present.
        String realAmt = "", currency = "", currency_symbol = "";
        if (product != null && product.getOptions() != null && product.getOptions().getDefaultPriceInfo() != null) {
            realAmt = product.getOptions().getDefaultPriceInfo().getActual();
            currency = product.getOptions().getDefaultPriceInfo().getCurrency();
            currency_symbol = product.getOptions().getDefaultPriceInfo().getCurrency_symbol();
        }
        AnalyticsEvent event = createEvent(PRODUCT_CHECKOUT);
        // actionName is sent under three keys: pg_select, event_mode and
        // monetization_transaction_store. The product id is sent as both product_id and
        // monetization_transaction_item_id. The reported price comes from the default price info,
        // while the price amount comes from the options' own actual value.
        event.addAttribute(ATTRIBUTE_EVENT_SOURCE, eventSource);
        event.addAttribute(ATTRIBUTE_PG_SELECT, actionName);
        event.addAttribute(ATTRIBUTE_PROMO_CODE, promoCode);
        event.addAttribute(ATTRIBUTE_ORDER_ID, orderId);
        event.addAttribute(ATTRIBUTE_EVENT_MODE, actionName);
        event.addAttribute(GLOBAL_ATTRIBUTE_PRODUCT_ID, String.valueOf(product.getId()));
        event.addAttribute(ATTRIBUTE_PRODUCT_TITLE, product.getDefaultTitle());
        event.addAttribute(GLOBAL_ATTRIBUTE_PRODUCT_TYPE, product.getProductType());
        event.addAttribute(MONETIZATION_TRANSACTION_STORE, actionName);
        event.addAttribute(MONETIZATION_TRANSACTION_ITEM_ID, String.valueOf(product.getId()));
        event.addAttribute(MONETIZATION_TRANSACTION_QUANTITY, quantity);
        event.addAttribute(MONETIZATION_TRANSACTION_PRICE_REPORTED, realAmt);
        event.addAttribute(MONETIZATION_TRANSACTION_PRICE_AMOUNT, product.getOptions().getactual());
        event.addAttribute(MONETIZATION_TRANSACTION_PRICE_CURRENCY_CODE, currency);
        event.addAttribute(MONETIZATION_TRANSACTION_PRICE_CURRENCY_SYMBOL, currency_symbol);
        recordEvent(event);
    }

    @Override
    public void logPackSelection(String eventSource, String actionName, String promoCode, String pageTitle, Product product) {
        // pageTitle is pushed lowercased onto the history but is not set as the page_title global.
        // It goes onto this pack selection event only, in its original case. pageTitle must be
        // non-null.
        addToStack(pageTitle.toLowerCase());
        String realAmt = "", currency = "", currency_symbol = "";
        if (product != null && product.getOptions() != null && product.getOptions().getDefaultPriceInfo() != null) {
            realAmt = product.getOptions().getDefaultPriceInfo().getActual();
            currency = product.getOptions().getDefaultPriceInfo().getCurrency();
            currency_symbol = product.getOptions().getDefaultPriceInfo().getCurrency_symbol();
        }
        AnalyticsEvent event = createEvent(PACK_SELECT);
        event.addAttribute(ATTRIBUTE_EVENT_SOURCE, eventSource);
        event.addAttribute(ATTRIBUTE_EVENT_MODE, actionName);
        event.addAttribute(GLOBAL_ATTRIBUTE_PAGE_TITLE, pageTitle);
        event.addAttribute(GLOBAL_ATTRIBUTE_PRODUCT_ID, String.valueOf(product.getId()));
        event.addAttribute(ATTRIBUTE_PRODUCT_TITLE, product.getDefaultTitle());
        event.addAttribute(GLOBAL_ATTRIBUTE_PRODUCT_TYPE, product.getProductType());
        event.addAttribute(ATTRIBUTE_PROMO_CODE, promoCode);
        event.addAttribute(MONETIZATION_TRANSACTION_PRICE_REPORTED, product.getOptions().getstrikethrough());
        event.addAttribute(MONETIZATION_TRANSACTION_PRICE_AMOUNT, product.getOptions().getactual());
        event.addAttribute(MONETIZATION_TRANSACTION_PRICE_REPORTED, realAmt);
        event.addAttribute(MONETIZATION_TRANSACTION_PRICE_CURRENCY_CODE, currency);
        event.addAttribute(MONETIZATION_TRANSACTION_PRICE_CURRENCY_SYMBOL, currency_symbol);
        recordEvent(event);
    }

    @Override
    public void logCarousalPageView(String actionMode, MediaEntity section, String sectionTitle) {
        // actionMode is lowercased, pushed and set as the page_title global, in the same way
        // logPageView handles its title.
        actionMode = actionMode.toLowerCase();
        addToStack(actionMode);
        addGlobalAttribute(GLOBAL_ATTRIBUTE_PAGE_TITLE, actionMode);
        AnalyticsEvent event = createEvent(PAGE_VIEW_EVENT);
        // The content id is the part of uid after its first hyphen. movie-123 gives 123, a-b-c
        // gives b-c, and a uid without a hyphen gives indexOf -1 plus one, which is 0, so the
        // whole uid is kept.
        event.addAttribute(GLOBAL_ATTRIBUTE_CONTENT_ID, section.uid.substring(section.uid.indexOf("-") + 1));
        event.addAttribute(GLOBAL_ATTRIBUTE_CONTENT_TYPE, section.getType());
        event.addAttribute(GLOBAL_ATTRIBUTE_CONTENT_TITLE, section.title);
        // sectionTitle is sent under both event_source and content_source on this page view.
        event.addAttribute(ATTRIBUTE_EVENT_SOURCE, sectionTitle);
        event.addAttribute(GLOBAL_ATTRIBUTE_CONTENT_SOURCE, sectionTitle);
        recordEvent(event);
    }

    @Override
    public void logSubsectionView(String actionMode, MediaEntity section, String eventSource) {
        // Same steps and content-id trimming as logCarousalPageView. The only difference is that
        // the caller's eventSource, not a section title, fills event_source and content_source.
        actionMode = actionMode.toLowerCase();
        addToStack(actionMode);
        addGlobalAttribute(GLOBAL_ATTRIBUTE_PAGE_TITLE, actionMode);
        AnalyticsEvent event = createEvent(PAGE_VIEW_EVENT);
        event.addAttribute(GLOBAL_ATTRIBUTE_CONTENT_ID, section.uid.substring(section.uid.indexOf("-") + 1));
        event.addAttribute(GLOBAL_ATTRIBUTE_CONTENT_TYPE, section.getType());
        event.addAttribute(GLOBAL_ATTRIBUTE_CONTENT_TITLE, section.title);
        event.addAttribute(ATTRIBUTE_EVENT_SOURCE, eventSource);
        event.addAttribute(GLOBAL_ATTRIBUTE_CONTENT_SOURCE, eventSource);
        recordEvent(event);
    }

    @Override
    public void logCarousalPlayEvent(String actionMode, MediaEntity section, String sectionTitle) {
        actionMode = actionMode.toLowerCase();
        addToStack(actionMode);
        addGlobalAttribute(GLOBAL_ATTRIBUTE_PAGE_TITLE, actionMode);
        // This global is scoped to CONTENT_PLAYBACK_EVENT. Later playback events, for example from
        // logPlayerStateChange, carry this sectionTitle as content_source until logContentView or
        // another carousel or continue-watching play replaces it.
        addGlobalAttribute(CONTENT_PLAYBACK_EVENT, GLOBAL_ATTRIBUTE_CONTENT_SOURCE, sectionTitle);
        AnalyticsEvent event = createEvent(CONTENT_PLAYBACK_EVENT);
        event.addAttribute(GLOBAL_ATTRIBUTE_CONTENT_ID, section.uid.substring(section.uid.indexOf("-") + 1));
        event.addAttribute(GLOBAL_ATTRIBUTE_CONTENT_TYPE, section.getType());
        event.addAttribute(GLOBAL_ATTRIBUTE_CONTENT_TITLE, section.title);
        event.addAttribute(ATTRIBUTE_EVENT_SOURCE, sectionTitle);
        event.addAttribute(GLOBAL_ATTRIBUTE_CONTENT_SOURCE, sectionTitle);
        recordEvent(event);
    }

    @Override
    public void logContinueWatchingEvent(String actionMode, MediaEntity section, String sectionTitle) {
        // Same body as logCarousalPlayEvent, including the page title, the playback-scoped
        // content_source global and the trimmed content id. Only the name of the entry point
        // differs.
        actionMode = actionMode.toLowerCase();
        addToStack(actionMode);
        addGlobalAttribute(GLOBAL_ATTRIBUTE_PAGE_TITLE, actionMode);
        addGlobalAttribute(CONTENT_PLAYBACK_EVENT, GLOBAL_ATTRIBUTE_CONTENT_SOURCE, sectionTitle);
        AnalyticsEvent event = createEvent(CONTENT_PLAYBACK_EVENT);
        event.addAttribute(GLOBAL_ATTRIBUTE_CONTENT_ID, section.uid.substring(section.uid.indexOf("-") + 1));
        event.addAttribute(GLOBAL_ATTRIBUTE_CONTENT_TYPE, section.getType());
        event.addAttribute(GLOBAL_ATTRIBUTE_CONTENT_TITLE, section.title);
        event.addAttribute(ATTRIBUTE_EVENT_SOURCE, sectionTitle);
        event.addAttribute(GLOBAL_ATTRIBUTE_CONTENT_SOURCE, sectionTitle);
        recordEvent(event);
    }

    @Override
    public void logMenuViewOpen() {
        // Open and close share MENU_VIEW_EVENT and differ only in the event_action text open or
        // close.
        AnalyticsEvent event = createEvent(MENU_VIEW_EVENT)
                .withAttribute(ATTRIBUTE_EVENT_ACTION, "open");
        recordEvent(event);
    }

    @Override
    public void logMenuViewClose() {
        AnalyticsEvent event = createEvent(MENU_VIEW_EVENT)
                .withAttribute(ATTRIBUTE_EVENT_ACTION, "close");
        recordEvent(event);
    }

    @Override
    public void logMenuSelect(String menuTitle, final int sectionId) {
        // sectionId is sent as its decimal text, for example 7 becomes 7.
        AnalyticsEvent event = createEvent(MENU_SELECT_EVENT)
                .withAttribute(ATTRIBUTE_MENU_TITLE, menuTitle)
                .withAttribute(ATTRIBUTE_SECTION_ID, String.valueOf(sectionId));
        recordEvent(event);
    }

    @Override
    public void logSectionView(String sectionTitle) {
        // sectionTitle must be non-null, because it is lowercased before being attached.
        AnalyticsEvent event = createEvent(SECTION_VIEW_EVENT)
                .withAttribute(ATTRIBUTE_SECTION_TITLE, sectionTitle.toLowerCase());
        recordEvent(event);
    }

    @Override
    public void logLogin(final String userId, final String email, final String fname, final String birthday, final String gender, final String state, final String mobile, final String authMode, final String sessionId) {
        // All nine user globals are written before the login event is created, so this event and
        // later ones carry the identity. Values are written even when null or empty, unlike
        // addLoginAttributes, which skips empty optional fields.
        addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_ID, userId);
        addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_EMAIL, email);
        addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_SESSION, sessionId);
        addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_NAME, fname);
        addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_DOB, birthday);
        addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_GENDER, gender);
        addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_STATE, state);
        addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_MOBILE, mobile);
        addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_TYPE, getUserType());
        AnalyticsEvent event = createEvent(USER_LOGIN_EVENT)
                .withAttribute(ATTRIBUTE_EVENT_MODE, authMode);
        // event_action success is added after creation, which separates this from
        // logLoginFailure's error events of the same type.
        event.addAttribute(ATTRIBUTE_EVENT_ACTION, "success");

        recordEvent(event);
        // Answers gets a login event only when an email is present and the Answers client exists.
        if (!TextUtils.isEmpty(email) && answersClient != null) {
            answersClient.logLogin(new LoginEvent().putMethod(authMode).putSuccess(true).putCustomAttribute
                    (GLOBAL_ATTRIBUTE_USER_ID, userId).putCustomAttribute(GLOBAL_ATTRIBUTE_USER_EMAIL, email));
        }
    }

    @Override
    public void logSyndicationLogin(String userId, String email, String mobile, String authMode, String sessionId) {
        // Sets only id, email, session and mobile as globals. Name, date of birth, gender, state
        // and user_type keep their previous values, and the event carries no event_action.
        addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_ID, userId);
        addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_EMAIL, email);
        addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_SESSION, sessionId);
        addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_MOBILE, mobile);
        AnalyticsEvent event = createEvent(USER_LOGIN_EVENT)
                .withAttribute(ATTRIBUTE_EVENT_MODE, authMode);
        recordEvent(event);
        if (!TextUtils.isEmpty(email) && answersClient != null) {
            answersClient.logLogin(new LoginEvent().putMethod(authMode).putSuccess(true).putCustomAttribute
                    (GLOBAL_ATTRIBUTE_USER_ID, userId).putCustomAttribute(GLOBAL_ATTRIBUTE_USER_EMAIL, email));
        }
    }

    @Override
    public void addLoginAttributes(String userId, String userEmail, String sessionId, String userName, String userDOB, String userGender, String userState, String userMobile, String appEnvironment) {
        // Records no event and only refreshes globals. Id, email and session are always written,
        // while the other fields are written only when non-empty, so an empty argument keeps the
        // earlier value. The appEnvironment argument is stored under the user_country key.
        addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_ID, userId);
        addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_EMAIL, userEmail);
        addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_SESSION, sessionId);
        if (!TextUtils.isEmpty(userName)) {
            addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_NAME, userName);
        }
        if (!TextUtils.isEmpty(userDOB)) {
            addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_DOB, userDOB);
        }
        if (!TextUtils.isEmpty(userGender)) {
            addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_GENDER, userGender);
        }
        if (!TextUtils.isEmpty(userState)) {
            addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_STATE, userState);
        }
        if (!TextUtils.isEmpty(userMobile)) {
            addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_MOBILE, userMobile);
        }
        if (!TextUtils.isEmpty(appEnvironment)) {
            addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_COUNTRY, appEnvironment);
        }
    }

    /**
     * Returns null for a null or empty number, so the caller can skip the mobile global. A stored
     * country code takes priority over anything in the number itself.
     */
    private String getFormattedPhoneNumber(String number) {
        String countryCode = UserPreferences.getInstance().getCountryCode();
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        // Example: stored code 91 and number 12345 give 91-12345. With number +44-12345 the result
        // is 91-+44-12345, because the number is not inspected on this path.
        if (!TextUtils.isEmpty(countryCode)) {
            return countryCode + "-" + number;
        }
        // With no stored code, a number containing a hyphen has any plus sign removed from its
        // first segment. +44-12345 becomes 44-12345. Only the first two segments are kept, so
        // 1-23-45 becomes 1-23. A number without a hyphen comes back unchanged.
        if (number.contains("-")) {
            String[] parts = number.split("-");
            String country_code = parts[0];
            if (country_code.contains("+")) {
                country_code = parts[0].replace("+", "");
            }
            return country_code + "-" + parts[1];
        }
        return number;
    }

    @Override
    public void updateAttributes(String userId, String userEmail, String sessionId, String userState, String userMobile) {
        // Each field overwrites its global only when non-empty, so a null argument never clears an
        // existing value. The mobile number first passes through getFormattedPhoneNumber.
        if (!TextUtils.isEmpty(userId)) {
            addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_ID, userId);
        }
        if (!TextUtils.isEmpty(userEmail)) {
            addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_EMAIL, userEmail);
        }
        if (!TextUtils.isEmpty(sessionId)) {
            addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_SESSION, sessionId);
        }
        if (!TextUtils.isEmpty(userState)) {
            addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_STATE, userState);
        }
        String phone = getFormattedPhoneNumber(userMobile);
        if (!TextUtils.isEmpty(phone)) {
            addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_MOBILE, phone);
        }
    }

    @Override
    public void logLoginFailure(String userId, String email, String mobile, String authMode, String sessionId, int errorCode, String errorMessage) {
        // Id and session are written even when null. Email and mobile are written only when
        // non-null, so an empty string still replaces the previous value; these two use null
        // checks, not TextUtils.isEmpty.
        addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_ID, userId);
        if (email != null) {
            addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_EMAIL, email);
        }
        if (mobile != null) {
            addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_MOBILE, mobile);
        }
        addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_SESSION, sessionId);
        // The failure event shares USER_LOGIN_EVENT with successful logins and is marked by
        // event_action error. The integer code is sent as text, for example 401 becomes 401.
        AnalyticsEvent event = createEvent(USER_LOGIN_EVENT)
                .withAttribute(ATTRIBUTE_EVENT_MODE, authMode)
                .withAttribute(ATTRIBUTE_EVENT_ACTION, "error")
                .withAttribute(ATTRIBUTE_ERROR_CODE, String.valueOf(errorCode))
                .withAttribute(ATTRIBUTE_ERROR_MESSAGE, errorMessage);
        recordEvent(event);
        if (!TextUtils.isEmpty(email) && answersClient != null) {
            answersClient.logLogin(new LoginEvent().putMethod(authMode).putSuccess(true).putCustomAttribute
                    (GLOBAL_ATTRIBUTE_USER_ID, userId).putCustomAttribute(GLOBAL_ATTRIBUTE_USER_EMAIL, email));
        }
    }

    @Override
    public void logLogout(String authMode, String userName, String userEmail) {
        // The event is created first. user_type is then set to anonymous rather than removed, so
        // later events still have a user_type.
        AnalyticsEvent event = createEvent(USER_LOGOUT_EVENT)
                .withAttribute(ATTRIBUTE_EVENT_MODE, authMode);
        addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_TYPE, "anonymous");
        recordEvent(event);
        // The eight identity globals are removed only after the logout event is recorded, so that
        // event can still carry who logged out.
        removeGlobalAttribute(GLOBAL_ATTRIBUTE_USER_ID);
        removeGlobalAttribute(GLOBAL_ATTRIBUTE_USER_EMAIL);
        removeGlobalAttribute(GLOBAL_ATTRIBUTE_USER_SESSION);
        removeGlobalAttribute(GLOBAL_ATTRIBUTE_USER_NAME);
        removeGlobalAttribute(GLOBAL_ATTRIBUTE_USER_DOB);
        removeGlobalAttribute(GLOBAL_ATTRIBUTE_USER_GENDER);
        removeGlobalAttribute(GLOBAL_ATTRIBUTE_USER_STATE);
        removeGlobalAttribute(GLOBAL_ATTRIBUTE_USER_MOBILE);
    }

    @Override
    public void logLogoutFailure(String authMode, int errorCode, String errorMessage) {
        // Only id, email and session are removed here. Name, date of birth, gender, state, mobile
        // and user_type stay on later events after a failed logout.
        AnalyticsEvent event = createEvent(USER_LOGOUT_EVENT)
                .withAttribute(ATTRIBUTE_EVENT_MODE, authMode)
                .withAttribute(ATTRIBUTE_EVENT_ACTION, "error")
                .withAttribute(ATTRIBUTE_ERROR_CODE, String.valueOf(errorCode))
                .withAttribute(ATTRIBUTE_ERROR_MESSAGE, errorMessage);
        recordEvent(event);
        removeGlobalAttribute(GLOBAL_ATTRIBUTE_USER_ID);
        removeGlobalAttribute(GLOBAL_ATTRIBUTE_USER_EMAIL);
        removeGlobalAttribute(GLOBAL_ATTRIBUTE_USER_SESSION);
    }

    @Override
    public void logSignUp(final String userId, final SignUpRequest signUpRequest, final String signUpType, String
            sessionId) {
        // Any exception inside this block is swallowed without logging. For example, a null
        // getDetails stops the method before the sign-up event is recorded, and the globals
        // written before that point remain.
        try {
            addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_ID, userId);
            addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_EMAIL, signUpRequest.getEmail());
            addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_SESSION, sessionId);
            // Java string joining turns a null name part into the text null, so a first name A
            // with a null last name gives A null.
            addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_NAME, signUpRequest.getFirstName() + " " + signUpRequest.getLastName());
            addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_DOB, signUpRequest.getDetails().getBirthday());
            addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_GENDER, signUpRequest.getDetails().getGender());
            addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_STATE, signUpRequest.getDetails().getState());
            // The mobile global comes from the stored country code and phone in UserPreferences,
            // joined by a hyphen, not from the sign-up request.
            addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_MOBILE, UserPreferences.getInstance().getCountryCode() + "-"
                    + UserPreferences.getInstance().getPhone());
            addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_TYPE, getUserType());
            AnalyticsEvent event = createEvent(USER_SIGNUP_EVENT)
                    .withAttribute(ATTRIBUTE_EVENT_MODE, signUpType);
            event.addAttribute(ATTRIBUTE_EVENT_ACTION, "success");
            recordEvent(event);
            if (answersClient != null) {
                // The Answers sign-up needs only a non-null Answers client here. Unlike logLogin,
                // it does not check the email.
                answersClient.logSignUp(new SignUpEvent().putMethod(signUpType).putSuccess(true).putCustomAttribute(GLOBAL_ATTRIBUTE_USER_ID, userId));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void logSyndicationSignUp(final String userId, SyndicationSignUpRequest signUpRequest) {
        try {
            // Unlike logSignUp, no globals are set. Id and the request's login go onto this event
            // only, the Answers method is fixed to email, and any exception is swallowed.
            AnalyticsEvent event = createEvent(USER_SIGNUP_EVENT)
                    .withAttribute(GLOBAL_ATTRIBUTE_USER_ID, userId)
                    .withAttribute(GLOBAL_ATTRIBUTE_USER_EMAIL, signUpRequest.getLogin());
            recordEvent(event);
            if (answersClient != null) {
                answersClient.logSignUp(new SignUpEvent().putMethod("email").putSuccess(true).putCustomAttribute(GLOBAL_ATTRIBUTE_USER_ID, userId));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void logSignUpFailure(String userId, String email, String mobile, String signUpType, int errorCode, String errorMessage) {

        // Identity goes onto this event only, so the globals from a previous user stay as they
        // were. Answers is contacted only when an email is present.
        AnalyticsEvent event = createEvent(USER_SIGNUP_EVENT)
                .withAttribute(GLOBAL_ATTRIBUTE_USER_ID, userId)
                .withAttribute(GLOBAL_ATTRIBUTE_USER_EMAIL, email)
                .withAttribute(GLOBAL_ATTRIBUTE_USER_MOBILE, mobile)
                .withAttribute(ATTRIBUTE_EVENT_MODE, signUpType)
                .withAttribute(ATTRIBUTE_EVENT_ACTION, "error")
                .withAttribute(ATTRIBUTE_ERROR_CODE, String.valueOf(errorCode))
                .withAttribute(ATTRIBUTE_ERROR_MESSAGE, errorMessage);
        recordEvent(event);
        if (!TextUtils.isEmpty(email) && answersClient != null) {
            answersClient.logSignUp(new SignUpEvent().putMethod("email").putSuccess(true).putCustomAttribute(GLOBAL_ATTRIBUTE_USER_ID,
                    userId));
        }
    }

    @Override
    public void logContentView(final MediaModel mediaModel, final String recordingSource, final String contentURL) {
        // Local aliases of the parent-content keys, used below to scope parent title and id to
        // each event type.
        final String ATTRIBUTE_PARENT_CONTENT_ID = GLOBAL_ATTRIBUTE_PARENT_CONTENT_ID;
        final String ATTRIBUTE_PARENT_CONTENT_TITLE = GLOBAL_ATTRIBUTE_PARENT_CONTENT_TITLE;
        // The same content id, title, type and alternate id, plus the recording source, are
        // registered as type-scoped globals for eleven event types. That way later playback,
        // buffer, share, advertisement, cast connection, subtitle, favourite and download events
        // carry the content without being given it. event_source is added only for the view,
        // playback and buffer summary types. mediaModel and its id must be non-null.
        addGlobalAttribute(CONTENT_VIEW_EVENT, GLOBAL_ATTRIBUTE_CONTENT_ID, mediaModel.getId().toString());
        addGlobalAttribute(CONTENT_VIEW_EVENT, GLOBAL_ATTRIBUTE_CONTENT_TITLE, mediaModel.getTitle());
        addGlobalAttribute(CONTENT_VIEW_EVENT, GLOBAL_ATTRIBUTE_CONTENT_TYPE, mediaModel.getType());
        addGlobalAttribute(CONTENT_VIEW_EVENT, GLOBAL_ATTRIBUTE_CONTENT_ALT_ID, mediaModel.getExternalID());
        addGlobalAttribute(CONTENT_VIEW_EVENT, GLOBAL_ATTRIBUTE_CONTENT_SOURCE, recordingSource);
        addGlobalAttribute(CONTENT_VIEW_EVENT, ATTRIBUTE_EVENT_SOURCE, recordingSource);

        addGlobalAttribute(CONTENT_PLAYBACK_EVENT, GLOBAL_ATTRIBUTE_CONTENT_ID, mediaModel.getId().toString());
        addGlobalAttribute(CONTENT_PLAYBACK_EVENT, GLOBAL_ATTRIBUTE_CONTENT_TITLE, mediaModel.getTitle());
        addGlobalAttribute(CONTENT_PLAYBACK_EVENT, GLOBAL_ATTRIBUTE_CONTENT_TYPE, mediaModel.getType());
        addGlobalAttribute(CONTENT_PLAYBACK_EVENT, GLOBAL_ATTRIBUTE_CONTENT_ALT_ID, mediaModel.getExternalID());
        addGlobalAttribute(CONTENT_PLAYBACK_EVENT, GLOBAL_ATTRIBUTE_CONTENT_SOURCE, recordingSource);
        addGlobalAttribute(CONTENT_PLAYBACK_EVENT, ATTRIBUTE_EVENT_SOURCE, recordingSource);

        addGlobalAttribute(CONTENT_BUFFER_SUMMARY_EVENT, GLOBAL_ATTRIBUTE_CONTENT_ID, mediaModel.getId().toString());
        addGlobalAttribute(CONTENT_BUFFER_SUMMARY_EVENT, GLOBAL_ATTRIBUTE_CONTENT_TITLE, mediaModel.getTitle());
        addGlobalAttribute(CONTENT_BUFFER_SUMMARY_EVENT, GLOBAL_ATTRIBUTE_CONTENT_TYPE, mediaModel.getType());
        addGlobalAttribute(CONTENT_BUFFER_SUMMARY_EVENT, GLOBAL_ATTRIBUTE_CONTENT_ALT_ID, mediaModel.getExternalID());
        addGlobalAttribute(CONTENT_BUFFER_SUMMARY_EVENT, GLOBAL_ATTRIBUTE_CONTENT_SOURCE, recordingSource);
        addGlobalAttribute(CONTENT_BUFFER_SUMMARY_EVENT, ATTRIBUTE_EVENT_SOURCE, recordingSource);

        addGlobalAttribute(CONTENT_SHARE_EVENT, GLOBAL_ATTRIBUTE_CONTENT_ID, mediaModel.getId().toString());
        addGlobalAttribute(CONTENT_SHARE_EVENT, GLOBAL_ATTRIBUTE_CONTENT_TITLE, mediaModel.getTitle());
        addGlobalAttribute(CONTENT_SHARE_EVENT, GLOBAL_ATTRIBUTE_CONTENT_TYPE, mediaModel.getType());
        addGlobalAttribute(CONTENT_SHARE_EVENT, GLOBAL_ATTRIBUTE_CONTENT_ALT_ID, mediaModel.getExternalID());
        addGlobalAttribute(CONTENT_SHARE_EVENT, GLOBAL_ATTRIBUTE_CONTENT_SOURCE, recordingSource);

        addGlobalAttribute(ADVERTISEMENT_PLAY, GLOBAL_ATTRIBUTE_CONTENT_ID, mediaModel.getId().toString());
        addGlobalAttribute(ADVERTISEMENT_PLAY, GLOBAL_ATTRIBUTE_CONTENT_TITLE, mediaModel.getTitle());
        addGlobalAttribute(ADVERTISEMENT_PLAY, GLOBAL_ATTRIBUTE_CONTENT_TYPE, mediaModel.getType());
        addGlobalAttribute(ADVERTISEMENT_PLAY, GLOBAL_ATTRIBUTE_CONTENT_ALT_ID, mediaModel.getExternalID());
        addGlobalAttribute(ADVERTISEMENT_PLAY, GLOBAL_ATTRIBUTE_CONTENT_SOURCE, recordingSource);


        addGlobalAttribute(ADVERTISEMENT_SKIP, GLOBAL_ATTRIBUTE_CONTENT_ID, mediaModel.getId().toString());
        addGlobalAttribute(ADVERTISEMENT_SKIP, GLOBAL_ATTRIBUTE_CONTENT_TITLE, mediaModel.getTitle());
        addGlobalAttribute(ADVERTISEMENT_SKIP, GLOBAL_ATTRIBUTE_CONTENT_TYPE, mediaModel.getType());
        addGlobalAttribute(ADVERTISEMENT_SKIP, GLOBAL_ATTRIBUTE_CONTENT_ALT_ID, mediaModel.getExternalID());
        addGlobalAttribute(ADVERTISEMENT_SKIP, GLOBAL_ATTRIBUTE_CONTENT_SOURCE, recordingSource);

        addGlobalAttribute(ADVERTISEMENT_COMPLETE, GLOBAL_ATTRIBUTE_CONTENT_ID, mediaModel.getId().toString());
        addGlobalAttribute(ADVERTISEMENT_COMPLETE, GLOBAL_ATTRIBUTE_CONTENT_TITLE, mediaModel.getTitle());
        addGlobalAttribute(ADVERTISEMENT_COMPLETE, GLOBAL_ATTRIBUTE_CONTENT_TYPE, mediaModel.getType());
        addGlobalAttribute(ADVERTISEMENT_COMPLETE, GLOBAL_ATTRIBUTE_CONTENT_ALT_ID, mediaModel.getExternalID());
        addGlobalAttribute(ADVERTISEMENT_COMPLETE, GLOBAL_ATTRIBUTE_CONTENT_SOURCE, recordingSource);

        addGlobalAttribute(CHROMECAST_CONNECTION_EVENT, GLOBAL_ATTRIBUTE_CONTENT_ID, mediaModel.getId().toString());
        addGlobalAttribute(CHROMECAST_CONNECTION_EVENT, GLOBAL_ATTRIBUTE_CONTENT_TITLE, mediaModel.getTitle());
        addGlobalAttribute(CHROMECAST_CONNECTION_EVENT, GLOBAL_ATTRIBUTE_CONTENT_TYPE, mediaModel.getType());
        addGlobalAttribute(CHROMECAST_CONNECTION_EVENT, GLOBAL_ATTRIBUTE_CONTENT_ALT_ID, mediaModel.getExternalID());
        addGlobalAttribute(CHROMECAST_CONNECTION_EVENT, GLOBAL_ATTRIBUTE_CONTENT_SOURCE, recordingSource);

        addGlobalAttribute(CONTENT_SUBTITLE, GLOBAL_ATTRIBUTE_CONTENT_ID, mediaModel.getId().toString());
        addGlobalAttribute(CONTENT_SUBTITLE, GLOBAL_ATTRIBUTE_CONTENT_TITLE, mediaModel.getTitle());
        addGlobalAttribute(CONTENT_SUBTITLE, GLOBAL_ATTRIBUTE_CONTENT_TYPE, mediaModel.getType());
        addGlobalAttribute(CONTENT_SUBTITLE, GLOBAL_ATTRIBUTE_CONTENT_ALT_ID, mediaModel.getExternalID());
        addGlobalAttribute(CONTENT_SUBTITLE, GLOBAL_ATTRIBUTE_CONTENT_SOURCE, recordingSource);

        addGlobalAttribute(CONTENT_FAVOURITE_EVENT, GLOBAL_ATTRIBUTE_CONTENT_ID, mediaModel.getId().toString());
        addGlobalAttribute(CONTENT_FAVOURITE_EVENT, GLOBAL_ATTRIBUTE_CONTENT_TITLE, mediaModel.getTitle());
        addGlobalAttribute(CONTENT_FAVOURITE_EVENT, GLOBAL_ATTRIBUTE_CONTENT_TYPE, mediaModel.getType());
        addGlobalAttribute(CONTENT_FAVOURITE_EVENT, GLOBAL_ATTRIBUTE_CONTENT_ALT_ID, mediaModel.getExternalID());
        addGlobalAttribute(CONTENT_FAVOURITE_EVENT, GLOBAL_ATTRIBUTE_CONTENT_SOURCE, recordingSource);

        addGlobalAttribute(CONTENT_DOWNLOAD_EVENT, GLOBAL_ATTRIBUTE_CONTENT_ID, mediaModel.getId().toString());
        addGlobalAttribute(CONTENT_DOWNLOAD_EVENT, GLOBAL_ATTRIBUTE_CONTENT_TITLE, mediaModel.getTitle());
        addGlobalAttribute(CONTENT_DOWNLOAD_EVENT, GLOBAL_ATTRIBUTE_CONTENT_TYPE, mediaModel.getType());
        addGlobalAttribute(CONTENT_DOWNLOAD_EVENT, GLOBAL_ATTRIBUTE_CONTENT_ALT_ID, mediaModel.getExternalID());
        addGlobalAttribute(CONTENT_DOWNLOAD_EVENT, GLOBAL_ATTRIBUTE_CONTENT_SOURCE, recordingSource);

        // The parent fields come from the first series entry and are set only when the type is
        // exactly Episode, with matching case. An Episode with a null or empty series list neither
        // sets nor removes them, so parent values from an earlier episode remain.
        if (mediaModel.getType().equals("Episode")) {
            if (mediaModel.getSeries() != null && mediaModel.getSeries().size() > 0) {
                addGlobalAttribute(CONTENT_VIEW_EVENT, ATTRIBUTE_PARENT_CONTENT_TITLE, mediaModel.getSeries().get(0).getTitle());
                addGlobalAttribute(CONTENT_VIEW_EVENT, ATTRIBUTE_PARENT_CONTENT_ID, mediaModel.getSeries().get(0).getId().toString());

                addGlobalAttribute(CONTENT_PLAYBACK_EVENT, ATTRIBUTE_PARENT_CONTENT_TITLE, mediaModel.getSeries().get(0).getTitle());
                addGlobalAttribute(CONTENT_PLAYBACK_EVENT, ATTRIBUTE_PARENT_CONTENT_ID, mediaModel.getSeries().get(0).getId().toString());

                addGlobalAttribute(CONTENT_BUFFER_SUMMARY_EVENT, ATTRIBUTE_PARENT_CONTENT_TITLE, mediaModel.getSeries().get(0).getTitle());
                addGlobalAttribute(CONTENT_BUFFER_SUMMARY_EVENT, ATTRIBUTE_PARENT_CONTENT_ID, mediaModel.getSeries().get(0).getId().toString());

                addGlobalAttribute(CONTENT_SHARE_EVENT, ATTRIBUTE_PARENT_CONTENT_TITLE, mediaModel.getSeries().get(0).getTitle());
                addGlobalAttribute(CONTENT_SHARE_EVENT, ATTRIBUTE_PARENT_CONTENT_ID, mediaModel.getSeries().get(0).getId().toString());


                addGlobalAttribute(ADVERTISEMENT_PLAY, ATTRIBUTE_PARENT_CONTENT_TITLE, mediaModel.getSeries().get(0).getTitle());
                addGlobalAttribute(ADVERTISEMENT_PLAY, ATTRIBUTE_PARENT_CONTENT_ID, mediaModel.getSeries().get(0).getId().toString());


                addGlobalAttribute(ADVERTISEMENT_SKIP, ATTRIBUTE_PARENT_CONTENT_TITLE, mediaModel.getSeries().get(0).getTitle());
                addGlobalAttribute(ADVERTISEMENT_SKIP, ATTRIBUTE_PARENT_CONTENT_ID, mediaModel.getSeries().get(0).getId().toString());

                addGlobalAttribute(ADVERTISEMENT_COMPLETE, ATTRIBUTE_PARENT_CONTENT_TITLE, mediaModel.getSeries().get(0).getTitle());
                addGlobalAttribute(ADVERTISEMENT_COMPLETE, ATTRIBUTE_PARENT_CONTENT_ID, mediaModel.getSeries().get(0).getId().toString());

                addGlobalAttribute(CHROMECAST_CONNECTION_EVENT, ATTRIBUTE_PARENT_CONTENT_TITLE, mediaModel.getSeries().get(0).getTitle());
                addGlobalAttribute(CHROMECAST_CONNECTION_EVENT, ATTRIBUTE_PARENT_CONTENT_ID, mediaModel.getSeries().get(0).getId().toString());

                addGlobalAttribute(CONTENT_SUBTITLE, ATTRIBUTE_PARENT_CONTENT_TITLE, mediaModel.getSeries().get(0).getTitle());
                addGlobalAttribute(CONTENT_SUBTITLE, ATTRIBUTE_PARENT_CONTENT_ID, mediaModel.getSeries().get(0).getId().toString());

                addGlobalAttribute(CONTENT_FAVOURITE_EVENT, ATTRIBUTE_PARENT_CONTENT_TITLE, mediaModel.getSeries().get(0).getTitle());
                addGlobalAttribute(CONTENT_FAVOURITE_EVENT, ATTRIBUTE_PARENT_CONTENT_ID, mediaModel.getSeries().get(0).getId().toString());

                addGlobalAttribute(CONTENT_DOWNLOAD_EVENT, ATTRIBUTE_PARENT_CONTENT_TITLE, mediaModel.getSeries().get(0).getTitle());
                addGlobalAttribute(CONTENT_DOWNLOAD_EVENT, ATTRIBUTE_PARENT_CONTENT_ID, mediaModel.getSeries().get(0).getId().toString());
            }
        } else {
            // Any other type removes parent title and id from all eleven scopes, so a movie viewed
            // after an episode does not inherit the episode's series.
            removeGlobalAttribute(CONTENT_VIEW_EVENT, ATTRIBUTE_PARENT_CONTENT_TITLE);
            removeGlobalAttribute(CONTENT_VIEW_EVENT, ATTRIBUTE_PARENT_CONTENT_ID);

            removeGlobalAttribute(CONTENT_PLAYBACK_EVENT, ATTRIBUTE_PARENT_CONTENT_TITLE);
            removeGlobalAttribute(CONTENT_PLAYBACK_EVENT, ATTRIBUTE_PARENT_CONTENT_ID);

            removeGlobalAttribute(CONTENT_BUFFER_SUMMARY_EVENT, ATTRIBUTE_PARENT_CONTENT_TITLE);
            removeGlobalAttribute(CONTENT_BUFFER_SUMMARY_EVENT, ATTRIBUTE_PARENT_CONTENT_ID);

            removeGlobalAttribute(CONTENT_SHARE_EVENT, ATTRIBUTE_PARENT_CONTENT_TITLE);
            removeGlobalAttribute(CONTENT_SHARE_EVENT, ATTRIBUTE_PARENT_CONTENT_ID);

            removeGlobalAttribute(ADVERTISEMENT_PLAY, ATTRIBUTE_PARENT_CONTENT_TITLE);
            removeGlobalAttribute(ADVERTISEMENT_PLAY, ATTRIBUTE_PARENT_CONTENT_ID);

            removeGlobalAttribute(ADVERTISEMENT_SKIP, ATTRIBUTE_PARENT_CONTENT_TITLE);
            removeGlobalAttribute(ADVERTISEMENT_SKIP, ATTRIBUTE_PARENT_CONTENT_ID);

            removeGlobalAttribute(ADVERTISEMENT_COMPLETE, ATTRIBUTE_PARENT_CONTENT_TITLE);
            removeGlobalAttribute(ADVERTISEMENT_COMPLETE, ATTRIBUTE_PARENT_CONTENT_ID);

            removeGlobalAttribute(CHROMECAST_CONNECTION_EVENT, ATTRIBUTE_PARENT_CONTENT_TITLE);
            removeGlobalAttribute(CHROMECAST_CONNECTION_EVENT, ATTRIBUTE_PARENT_CONTENT_ID);

            removeGlobalAttribute(CONTENT_SUBTITLE, ATTRIBUTE_PARENT_CONTENT_TITLE);
            removeGlobalAttribute(CONTENT_SUBTITLE, ATTRIBUTE_PARENT_CONTENT_ID);

            removeGlobalAttribute(CONTENT_FAVOURITE_EVENT, ATTRIBUTE_PARENT_CONTENT_TITLE);
            removeGlobalAttribute(CONTENT_FAVOURITE_EVENT, ATTRIBUTE_PARENT_CONTENT_ID);

            removeGlobalAttribute(CONTENT_DOWNLOAD_EVENT, ATTRIBUTE_PARENT_CONTENT_TITLE);
            removeGlobalAttribute(CONTENT_DOWNLOAD_EVENT, ATTRIBUTE_PARENT_CONTENT_ID);
        }
        // The view event is created only after all the scoped globals above are in place, so it
        // carries them together with the content URL.
        AnalyticsEvent event = createEvent(CONTENT_VIEW_EVENT)
                .withAttribute(ATTRIBUTE_CONTENT_URL, contentURL);
        recordEvent(event);
        // Answers gets a content view with id, title and type whenever its client exists,
        // regardless of the episode branch.
        if (answersClient != null) {
            answersClient.logContentView(new ContentViewEvent().putContentId(mediaModel.getId().toString()).putContentName(mediaModel.getTitle()).putContentType
                    (mediaModel.getType()));
        }

    }

    @Override
    public void logContentFavourite(final MediaModel mediaModel, String mode, String action) {
        // A null mediaModel leaves the content id null instead of throwing. The mode argument is
        // sent under the content_url key.
        String contentID = null;
        if (mediaModel != null) {
            contentID = mediaModel.getId().toString();
        }
        AnalyticsEvent event = createEvent(CONTENT_FAVOURITE_EVENT)
                .withAttribute(ATTRIBUTE_EVENT_ACTION, action)
                .withAttribute(GLOBAL_ATTRIBUTE_CONTENT_ID, contentID)
                .withAttribute(ATTRIBUTE_CONTENT_URL, mode);
        recordEvent(event);
    }


    /**
     * Builds the same favourite event as logContentFavourite, with the error code as text and the
     * error message added.
     */
    public void logContentFavouriteFailure(final MediaModel mediaModel, String mode, String action, int errorCode, String errorMessage) {
        String contentId = null;
        if (mediaModel != null) {
            contentId = mediaModel.getId().toString();
        }
        AnalyticsEvent event = createEvent(CONTENT_FAVOURITE_EVENT)
                .withAttribute(ATTRIBUTE_EVENT_ACTION, action)
                .withAttribute(GLOBAL_ATTRIBUTE_CONTENT_ID, contentId)
                .withAttribute(ATTRIBUTE_CONTENT_URL, mode)
                .withAttribute(ATTRIBUTE_EVENT_ACTION, "error")
                .withAttribute(ATTRIBUTE_ERROR_CODE, String.valueOf(errorCode))
                .withAttribute(ATTRIBUTE_ERROR_MESSAGE, errorMessage);
        recordEvent(event);
    }

    @Override
    public void logContentShare(MediaModel mediaModel, String authMode, String contentURL, String shareURL) {
        // The Answers share is sent first and dereferences mediaModel, so mediaModel must be
        // non-null whenever the Answers client exists.
        if (answersClient != null) {
            answersClient.logShare(new ShareEvent().putMethod(authMode).putContentName(mediaModel.getTitle()).putContentType(mediaModel.getType())
                    .putContentId(String.valueOf(mediaModel.getId())));
        }
        // contentURL becomes a plain global, so every later event, not only shares, carries
        // content_url until another call replaces it.
        addGlobalAttribute(ATTRIBUTE_CONTENT_URL, contentURL);
        AnalyticsEvent event = createEvent(CONTENT_SHARE_EVENT)
                .withAttribute(ATTRIBUTE_EVENT_MODE, authMode)
                .withAttribute(ATTRIBUTE_SHARE_LINK, shareURL);
        recordEvent(event);
    }

    @Override
    public void logPlaybackError(final int errorCode, final String errorMessage) {
        // The error shares CONTENT_PLAYBACK_EVENT with normal playback and is marked by
        // event_action error, so it also picks up the playback-scoped globals from logContentView.
        AnalyticsEvent event = createEvent(CONTENT_PLAYBACK_EVENT)
                .withAttribute(ATTRIBUTE_EVENT_ACTION, "error")
                .withAttribute(ATTRIBUTE_ERROR_CODE, String.valueOf(errorCode))
                .withAttribute(ATTRIBUTE_ERROR_MESSAGE, errorMessage);
        recordEvent(event);
    }

    @Override
    public void logPlayerStateChange(HashMap<String, Object> attributes, HashMap<String, String> metaData, HashMap<String, Double> metrics, HashMap<String, Object> contexts) {
        // Records only when both metaData and metrics are non-null; otherwise the call produces
        // nothing. Map keys become attribute and metric names unchanged.
        if (metaData != null && metrics != null) {
            AnalyticsEvent event = createEvent(CONTENT_PLAYBACK_EVENT);
            addAnalyticsEvent(event, metaData);
            addAnalyticsMetric(event, metrics);
            recordEvent(event);
        }
    }

    @Override
    public void logPlaybackBufferSummary(HashMap<String, Object> attributes, HashMap<String, String> metaData, HashMap<String, Double> metrics) {
        // Same map-driven path as the playback variant above, but under the buffer summary type,
        // so the buffer-scoped globals from logContentView are added.
        if (metaData != null && metrics != null) {
            AnalyticsEvent event = createEvent(CONTENT_BUFFER_SUMMARY_EVENT);
            addAnalyticsEvent(event, metaData);
            addAnalyticsMetric(event, metrics);
            recordEvent(event);
        }
    }

    /**
     * Every map entry is copied onto the event as an attribute with the same key and value. A null
     * map throws a NullPointerException at size(), so callers that do not check, such as
     * logNextPlayback and logContentQuality, must pass a non-null map.
     */
    private void addAnalyticsEvent(AnalyticsEvent event, HashMap<String, String> metaData) {
        for (int i = 0; i < metaData.size(); i++) {
            for (Map.Entry<String, String> entry : metaData.entrySet()) {
                event.withAttribute(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Copies every metric entry onto the event by key. A null map throws at size(), which is why
     * logSkipIntro and the other unchecked callers need a non-null metrics map.
     */
    private void addAnalyticsMetric(AnalyticsEvent event, HashMap<String, Double> metrics) {
        for (int i = 0; i < metrics.size(); i++) {
            for (Map.Entry<String, Double> entry : metrics.entrySet()) {
                event.withMetric(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public void logPlayerStateChange(final String state, final DownloadedMedia downloadedMedia, final double currentPosition, double duration, String
            mediaType, boolean isTrailerVideo, String isChromecastEnabled, String chromecastDeviceName, String contentQuality) {
        // Positions arrive in milliseconds and are turned into whole seconds. currentPosition
        // 65400 gives 65.4, which rounds to 65. duration 120600 gives 120.6, which rounds to 121.
        // Math.round returns a long that is widened back to double.
        double cp = Math.round(currentPosition / 1000L);
        double tp = Math.round(duration / 1000L);
        if (cp > tp)
            cp = tp; // the reported position never exceeds the total duration
        Logger.debug("Events", "logPlayerStateChange: " + state + " Current:- " + cp + " Total:- " + tp);

        AnalyticsEvent event;
        // A null state throws a NullPointerException at the string switch. downloadedMedia must be
        // non-null, because every branch reads its stream id.
        switch (state) {
            // start and resume report the position as start_time. pause, stop and complete report
            // it as stop_time. Each of these five also sends a progress metric computed by
            // AppUtils.getProgress from the rounded seconds.
            case "start":
                event = createEvent(CONTENT_PLAYBACK_EVENT)
                        .withAttribute(ATTRIBUTE_EVENT_ACTION, state)
                        .withAttribute(CONTEXT_ATTRIBUTE_CONTENT_STREAMID, downloadedMedia.getStreamId())
                        .withMetric(METRIC_START_TIME, cp)
                        .withMetric(ATTRIBUTE_CONTENT_METRIC_DOWNLOAD_PROGRESS, AppUtils.getProgress(cp, tp));
                break;
            case "pause":
                event = createEvent(CONTENT_PLAYBACK_EVENT)
                        .withAttribute(ATTRIBUTE_EVENT_ACTION, state)
                        .withAttribute(CONTEXT_ATTRIBUTE_CONTENT_STREAMID, downloadedMedia.getStreamId())
                        .withMetric(METRIC_STOP_TIME, cp)
                        .withMetric(ATTRIBUTE_CONTENT_METRIC_DOWNLOAD_PROGRESS, AppUtils.getProgress(cp, tp));
                break;
            case "resume":
                event = createEvent(CONTENT_PLAYBACK_EVENT)
                        .withAttribute(ATTRIBUTE_EVENT_ACTION, state)
                        .withAttribute(CONTEXT_ATTRIBUTE_CONTENT_STREAMID, downloadedMedia.getStreamId())
                        .withMetric(METRIC_START_TIME, cp)
                        .withMetric(ATTRIBUTE_CONTENT_METRIC_DOWNLOAD_PROGRESS, AppUtils.getProgress(cp, tp));
                break;
            case "stop":
                event = createEvent(CONTENT_PLAYBACK_EVENT)
                        .withAttribute(ATTRIBUTE_EVENT_ACTION, state)
                        .withAttribute(CONTEXT_ATTRIBUTE_CONTENT_STREAMID, downloadedMedia.getStreamId())
                        .withMetric(METRIC_STOP_TIME, cp)
                        .withMetric(ATTRIBUTE_CONTENT_METRIC_DOWNLOAD_PROGRESS, AppUtils.getProgress(cp, tp));
                break;
            case "complete":
                event = createEvent(CONTENT_PLAYBACK_EVENT)
                        .withAttribute(ATTRIBUTE_EVENT_ACTION, state)
                        .withAttribute(CONTEXT_ATTRIBUTE_CONTENT_STREAMID, downloadedMedia.getStreamId())
                        .withMetric(METRIC_STOP_TIME, cp)
                        .withMetric(ATTRIBUTE_CONTENT_METRIC_DOWNLOAD_PROGRESS, AppUtils.getProgress(cp, tp));
                break;
            // The buffer case sends the duration argument as given, in milliseconds and not
            // rounded to tp, under the duration metric, and it sends no progress metric.
            case "buffer":
                event = createEvent(CONTENT_PLAYBACK_EVENT)
                        .withAttribute(ATTRIBUTE_EVENT_ACTION, state)
                        .withAttribute(CONTEXT_ATTRIBUTE_CONTENT_STREAMID, downloadedMedia.getStreamId())
                        .withMetric(METRIC_START_TIME, cp)
                        .withMetric(METRIC_DURATION, duration);
                break;
            // Any other state, seek for example, records the same rounded position under both
            // start_time and stop_time, together with progress.
            default:
                event = createEvent(CONTENT_PLAYBACK_EVENT)
                        .withAttribute(ATTRIBUTE_EVENT_ACTION, state)
                        .withAttribute(CONTEXT_ATTRIBUTE_CONTENT_STREAMID, downloadedMedia.getStreamId())
                        .withMetric(METRIC_START_TIME, cp)
                        .withMetric(METRIC_STOP_TIME, cp)
                        .withMetric(ATTRIBUTE_CONTENT_METRIC_DOWNLOAD_PROGRESS, AppUtils.getProgress(cp, tp));
                break;
        }
        if (downloadedMedia.get_external_id() != null) {
            event.withAttribute(GLOBAL_ATTRIBUTE_CONTENT_ALT_ID, downloadedMedia.get_external_id().toString());
        }
        // These attributes are added whatever the state, so every playback event from this method
        // carries the downloaded item's ids, title, URL, duration text and the caller's mediaType
        // as event_mode.
        event.withAttribute(CONTEXT_ATTRIBUTE_CONTENT_STREAMID, downloadedMedia.getStreamId());
        event.withAttribute(GLOBAL_ATTRIBUTE_CONTENT_ID, String.valueOf(downloadedMedia.getMediaId()));
        event.withAttribute(GLOBAL_ATTRIBUTE_CONTENT_ALT_ID, downloadedMedia.get_external_id());
        event.withAttribute(GLOBAL_ATTRIBUTE_CONTENT_TITLE, downloadedMedia.getTitle());
        // A trailer is reported with content_type Trailer instead of the item's own type.
        event.withAttribute(GLOBAL_ATTRIBUTE_CONTENT_TYPE, (isTrailerVideo) ? "Trailer" : downloadedMedia.getType());
        event.withAttribute(ATTRIBUTE_CONTENT_URL, downloadedMedia.get_videoUrl());
        event.withAttribute(ATTRIBUTE_CONTENT_DURATION, downloadedMedia.getDur());
        event.withAttribute(ATTRIBUTE_EVENT_MODE, mediaType);
        recordEvent(event);
    }

    @Override
    public void logPlayerSeek(final int actionMode, final String actionType, final long currentPosition, long duration, String streamId, String
            contentType) {
        Logger.debug("Events", "logPlayerStateChange: seek Current:- " + currentPosition + " Total:- " + duration);
        AnalyticsEvent event;
        // Unlike the state-change method, positions here are divided by 1000.0 without rounding,
        // so 65400 ms becomes 65.4. stop_time carries the total duration rather than a stop
        // position.
        event = createEvent(CONTENT_PLAYBACK_EVENT)
                .withAttribute(ATTRIBUTE_EVENT_ACTION, "seek")
                .withAttribute(CONTEXT_ATTRIBUTE_CONTENT_STREAMID, streamId)
                .withAttribute(GLOBAL_ATTRIBUTE_CONTENT_TYPE, contentType)
                .withMetric(METRIC_START_TIME, currentPosition / 1000.0)
                .withMetric(METRIC_STOP_TIME, duration / 1000.0);
        recordEvent(event);
    }

    @Override
    public void logStartCheckout(Product product, final Prices prices, final Prices basePrices, int orderID, boolean isTrailerVideo) {
        // Returns before anything is recorded when product or prices is null. basePrices is not
        // checked and is read further down.
        if (product == null || prices == null) {
            return;
        }
        // new BigDecimal needs a numeric string and Currency.getInstance needs an ISO 4217 code;
        // either one throws otherwise. Because Answers runs first, such an exception also stops
        // the globals and the checkout event.
        if (answersClient != null) {
            answersClient.logStartCheckout(new StartCheckoutEvent().putTotalPrice(new BigDecimal(prices.getRealAmount())).putCurrency(Currency.getInstance
                    (prices.getCurrency())).putItemCount(1).putCustomAttribute(ATTRIBUTE_ORDER_ID, orderID));
        }
        // These globals are scoped to the _monetization.purchase type, so a later
        // logMonetizePurchase event carries product id, title, type, currency, order id and the
        // price metric. The base price string written to UserPreferences just below is what
        // logProductRenewal parses for its Answers price.
        addGlobalAttribute("_monetization.purchase", GLOBAL_ATTRIBUTE_PRODUCT_ID, String.valueOf(product.getId()));
        addGlobalAttribute("_monetization.purchase", GLOBAL_ATTRIBUTE_PRODUCT_TITLE, product.getDefaultTitle());
        addGlobalAttribute("_monetization.purchase", GLOBAL_ATTRIBUTE_PRODUCT_TYPE, product.getProductType());
        addGlobalAttribute("_monetization.purchase", ATTRIBUTE_PRODUCT_CURRENCY, prices.getCurrency());
        addGlobalAttribute("_monetization.purchase", CONTEXT_ATTRIBUTE_ORDER_ID, String.valueOf(orderID));
        addGlobalMetric("_monetization.purchase", CONTEXT_METRIC_PRICE, Double.valueOf(prices.getRealAmount()));
        // Storing the default price amount for Renewal
        UserPreferences.getInstance().putString("monetization_purchase_price_amt", basePrices.getRealAmount());
        AnalyticsEvent event;
        // The checkout event repeats the product details as event attributes and carries the price
        // as a metric. content_type is Trailer for trailers and an empty string otherwise.
        event = createEvent(PRODUCT_CHECKOUT)
                .withAttribute(GLOBAL_ATTRIBUTE_PRODUCT_ID, String.valueOf(product.getId()))
                .withAttribute(ATTRIBUTE_PRODUCT_TITLE, product.getDefaultTitle())
                .withAttribute(ATTRIBUTE_ORDER_ID, String.valueOf(orderID))
                .withAttribute(GLOBAL_ATTRIBUTE_PRODUCT_TYPE, product.getProductType())
                .withAttribute(ATTRIBUTE_PRODUCT_CURRENCY, prices.getCurrency())
                .withAttribute(GLOBAL_ATTRIBUTE_CONTENT_TYPE, (isTrailerVideo) ? "Trailer" : "")
                .withMetric(METRIC_PRODUCT_PRICE, Double.valueOf(prices.getRealAmount()));
        recordEvent(event);
    }


    @Override
    public void logMonetizePurchase(String orderID) {
        // Carries only a fixed product_type and the order id. Product details come from the
        // purchase-scoped globals set by logStartCheckout, which must have run earlier. A null
        // orderID is sent as the text null by String.valueOf.
        AnalyticsEvent event = createEvent("_monetization.purchase")
                .withAttribute(GLOBAL_ATTRIBUTE_PRODUCT_TYPE, "subscription")
                .withAttribute(ATTRIBUTE_ORDER_ID, String.valueOf(orderID));
        recordEvent(event);
    }

    @Override
    public void logUnsubscribeDialog(boolean isPositive,String action) {
        AnalyticsEvent event = "global".equalsIgnoreCase("dialog") ?
                createEvent(UNSUBSCRIBE_DIALOG).withAttribute(ATTRIBUTE_EVENT_ACTION, isPositive ? "Confirm" : "Cancel").withAttribute(UNSUBSCRIBE_OK, action) :
                createEvent(UNSUBSCRIBE_DIALOG).withAttribute(ATTRIBUTE_EVENT_ACTION, isPositive ? "Confirm" : "Cancel");
        recordEvent(event);

    }

    @Override
    public void logPopUpView(String eventMode, String eventAction) {
        AnalyticsEvent event = createEvent(POPUP_VIEW_EVENT)
                .withAttribute(ATTRIBUTE_EVENT_MODE, eventMode)
                .withAttribute(ATTRIBUTE_EVENT_ACTION, eventAction);
        recordEvent(event);
    }

    @Override
    public void logPopUpSelect(String eventMode, String eventAction) {
        AnalyticsEvent event = createEvent(POPUP_SELECT_EVENT)
                .withAttribute(ATTRIBUTE_EVENT_MODE, eventMode)
                .withAttribute(ATTRIBUTE_EVENT_ACTION, eventAction);
        recordEvent(event);
    }

    @Override
    public void logUnsubscribeProduct(Order order, String originalTransactionID) {
        AnalyticsEvent event;
        // order, its product and its price must all be non-null. The price string is parsed with
        // Double.valueOf, so a non-numeric amount throws before anything is recorded.
        event = createEvent(PRODUCT_UNSUBSCRIBE)
                .withAttribute(ATTRIBUTE_EVENT_MODE, order.getPaymentType())
                .withAttribute(ATTRIBUTE_ORDER_ID, String.valueOf(order.getId()))
                .withAttribute(ORIGINAL_TRANSACTION_ID, originalTransactionID)
                .withAttribute(ATTRIBUTE_PRODUCT_TITLE, order.getProduct().getTitle())
                .withAttribute(ATTRIBUTE_PRODUCT_CURRENCY, order.getPrice().getCurrency())
                .withMetric(METRIC_PRODUCT_PRICE, Double.valueOf(order.getPrice().getRealAmount()));
        recordEvent(event);
    }

    @Override
    public void logPurchase(final Product product, final Options prices, int orderID, final String orderRef, final String QC_CC_ISSUE, String paymentMethod, String currentCC, String promoCode, boolean fromWelcomePage) {
        // Each product field has a default. A null product gives id 0, a null title and the type
        // SUBSCRIPTION. The price comes from prices.getactual, where 149 gives 149.0 and a null or
        // empty value gives 0.0.
        String price = null;
        if (prices != null) {
            price = prices.getactual();
        }
        int productId = 0;
        if (product != null) {
            productId = product.getId();
        }
        String title = null;
        if (product != null) {
            title = product.getDefaultTitle();
        }
        String type;
        if (product != null) {
            type = product.getProductType();
        } else {
            type = "SUBSCRIPTION";
        }
        Double doublePrice = 0d;
        if (!TextUtils.isEmpty(price)) {
            doublePrice = Double.valueOf(price);
        }
        // Currency and the reported price come from the product's default price info, not from the
        // prices argument. They stay empty strings when any part of that chain is missing.
        String realAmt = "", currency = "", currency_symbol = "";
        if (product != null && product.getOptions() != null && product.getOptions().getDefaultPriceInfo() != null) {
            realAmt = product.getOptions().getDefaultPriceInfo().getActual();
            currency = product.getOptions().getDefaultPriceInfo().getCurrency();
            currency_symbol = product.getOptions().getDefaultPriceInfo().getCurrency_symbol();
        }

        // Currency.getInstance throws IllegalArgumentException for any code that is not ISO 4217,
        // including the empty default. When the Answers client exists, the product's default price
        // info is therefore needed for the rest of the method to run.
        if (answersClient != null) {
            answersClient.logPurchase(new PurchaseEvent().putItemPrice(new BigDecimal(doublePrice)).putCurrency(Currency.getInstance(currency)).putItemName
                    (title).putItemId(String.valueOf(productId)).putSuccess(true));

        }
        // Product id and title become plain globals before the purchase event is built, so this
        // event and every later event carry them.
        addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_TYPE, getUserType());
        addGlobalAttribute(GLOBAL_ATTRIBUTE_PRODUCT_ID, String.valueOf(productId));
        addGlobalAttribute(GLOBAL_ATTRIBUTE_PRODUCT_TITLE, title);
        // The builder takes the payment method as the store, one unit and the order reference as
        // the transaction id. A null result from build is treated as nothing to record.
        AnalyticsEvent event = CustomMonetizationEventBuilder.create(evClient)
                .withStore(paymentMethod)
                .withProductId(String.valueOf(productId))
                .withItemPrice(doublePrice)
                .withCurrency(currency)
                .withQuantity(1d)
                .withTransactionId(orderRef)
                .build();
        if (event != null) {
            // Card type, bank name, promo code and payment method are added only when non-empty.
            // page_title is set to an empty string on this event.
            if (!TextUtils.isEmpty(currentCC))
                event.withAttribute(ATTRIBUTE_PAYMENT_CC_TYPE, currentCC);
            if (!TextUtils.isEmpty(QC_CC_ISSUE))
                event.withAttribute(ATTRIBUTE_PAYMENT_BANK_NAME, QC_CC_ISSUE);
            if (!TextUtils.isEmpty(promoCode))
                event.withAttribute(ATTRIBUTE_PROMO_CODE, promoCode);
            if (!TextUtils.isEmpty(paymentMethod))
                event.withAttribute(ATTRIBUTE_EVENT_MODE, paymentMethod);
            if (fromWelcomePage) {
                event.withAttribute(GLOBAL_ATTRIBUTE_CONTENT_SOURCE, CONTENT_SOURCE_WELCOME_PAGE);
            }
            event.withAttribute(ATTRIBUTE_ORDER_ID, String.valueOf(orderID));
            event.withAttribute(GLOBAL_ATTRIBUTE_PRODUCT_TYPE, type);
            event.withAttribute(GLOBAL_ATTRIBUTE_PAGE_TITLE, "");
            event.addAttribute(MONETIZATION_TRANSACTION_PRICE_REPORTED, realAmt);
            event.addAttribute(MONETIZATION_TRANSACTION_PRICE_CURRENCY_CODE, currency);
            event.addAttribute(MONETIZATION_TRANSACTION_PRICE_CURRENCY_SYMBOL, currency_symbol);
            recordEvent(event);
        }
    }

    @Override
    public void logProductRenewal(Product product, Options options, int orderId, String transactionId, String bankName, String store, String cc_type,
                                  String promoCode, int remainingDaysCount, boolean fromWelcomePage) {
        // When options is non-null, its default price info must also be non-null, because the
        // currency is read from it without a check. A null product gives the same defaults as
        // logPurchase.
        String price = null;
        if (options != null) {
            price = options.getactual();
        }
        String currency = null;
        if (options != null) {
            currency = options.getDefaultPriceInfo().getCurrency();
        }
        int productId = 0;
        if (product != null) {
            productId = product.getId();
        }
        String title = null;
        if (product != null) {
            title = product.getDefaultTitle();
        }
        String type;
        if (product != null) {
            type = product.getProductType();
        } else {
            type = "SUBSCRIPTION";
        }
        if (answersClient != null) {
            // The Answers price is the base amount that logStartCheckout stored in
            // UserPreferences, not the renewal price from options. A renewal reported to Answers
            // therefore depends on an earlier checkout.
            Double doublePrice = Double.valueOf(UserPreferences.getInstance().getString("monetization_purchase_price_amt"));
            answersClient.logPurchase(new PurchaseEvent().putItemPrice(new BigDecimal(doublePrice)).putCurrency(Currency.getInstance(currency))
                    .putItemName(title).putItemId(String.valueOf(productId)).putSuccess(true));
        }
        addGlobalAttribute(GLOBAL_ATTRIBUTE_PRODUCT_TITLE, title);

        addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_TYPE, getUserType());
        // The same parsed price is sent under both package_price and the monetization price
        // amount. remainingDaysCount goes out as text, for example 12 becomes 12.
        AnalyticsEvent event = createEvent(PRODUCT_RENEW)
                .withAttribute(GLOBAL_ATTRIBUTE_PRODUCT_ID, String.valueOf(productId))
                .withMetric(METRIC_PRODUCT_PRICE, Double.valueOf(price))
                .withMetric(MONETIZATION_TRANSACTION_PRICE_AMOUNT, Double.valueOf(price))
                .withAttribute(ATTRIBUTE_PRODUCT_CURRENCY, currency)
                .withAttribute(MONETIZATION_TRANSACTION_ID, transactionId);
        if (!TextUtils.isEmpty(cc_type))
            event.withAttribute(ATTRIBUTE_PAYMENT_CC_TYPE, cc_type);
        if (!TextUtils.isEmpty(bankName))
            event.withAttribute(ATTRIBUTE_PAYMENT_BANK_NAME, bankName);
        if (!TextUtils.isEmpty(promoCode))
            event.withAttribute(ATTRIBUTE_PROMO_CODE, promoCode);
        if (!TextUtils.isEmpty(store))
            event.withAttribute(ATTRIBUTE_EVENT_MODE, store);
        if (fromWelcomePage) {
            event.withAttribute(GLOBAL_ATTRIBUTE_CONTENT_SOURCE, CONTENT_SOURCE_WELCOME_PAGE);
        }
        event.withAttribute(ATTRIBUTE_ORDER_ID, String.valueOf(orderId));
        event.withAttribute(GLOBAL_ATTRIBUTE_PRODUCT_TYPE, type);
        event.withAttribute(CONTEXT_ATTRIBUTE_PRODUCT_REMAINING_DAYS, String.valueOf(remainingDaysCount));
        event.withAttribute(GLOBAL_ATTRIBUTE_PAGE_TITLE, "");
        recordEvent(event);
    }

    @Override
    public void logPurchaseFailure(final Product product, final Options prices, final int orderID, final String orderRef, final String QC_CC_ISSUE, String paymentMethod, String productType, String currentCC, String promoCode, int errorCode, String errorMessage) {
        // When prices is present, its default price info must be non-null, because the currency is
        // read outside the try. If actual fails to parse, both prices stay null. If only
        // strikethrough fails, for example actual 99 with an empty strikethrough, doublePrice is
        // 99.0 and stPrice is null.
        String currency = "";
        Double doublePrice = null, stPrice = null;
        if (prices != null) {
            currency = prices.getDefaultPriceInfo().getCurrency();
            try {
                doublePrice = Double.valueOf(prices.getactual());
                stPrice = Double.valueOf(prices.getstrikethrough());
            } catch (Exception e) {
                stPrice = null;
            }
        }
        int productId = 0;
        String title = null;
        if (product != null) {
            productId = product.getId();
            title = product.getTitle();
        }
        // The reported price and currency symbol come from the product's default price info, while
        // the currency comes from the prices argument. The title uses getTitle rather than
        // getDefaultTitle.
        String realAmt = "", currency_symbol = "";
        if (product != null && product.getOptions() != null && product.getOptions().getDefaultPriceInfo() != null) {
            realAmt = product.getOptions().getDefaultPriceInfo().getActual();
            currency_symbol = product.getOptions().getDefaultPriceInfo().getCurrency_symbol();
        }
        AnalyticsEvent event = createEvent(PURCHASE_FAILURE)
                .withAttribute(GLOBAL_ATTRIBUTE_PRODUCT_ID, String.valueOf(productId))
                .withAttribute(ATTRIBUTE_ORDER_ID, String.valueOf(orderID))
                .withAttribute(ATTRIBUTE_EVENT_MODE, paymentMethod)
                .withAttribute(ATTRIBUTE_ERROR_CODE, String.valueOf(errorCode))
                .withAttribute(ATTRIBUTE_ERROR_MESSAGE, errorMessage)
                .withAttribute(ATTRIBUTE_PRODUCT_TITLE, title)
                .withAttribute(GLOBAL_ATTRIBUTE_PRODUCT_TYPE, productType)
                .withAttribute(ATTRIBUTE_PRODUCT_CURRENCY, currency)
                .withAttribute(MONETIZATION_TRANSACTION_ID, orderRef)
                .withAttribute(MONETIZATION_TRANSACTION_PRICE_REPORTED, realAmt)
                .withAttribute(MONETIZATION_TRANSACTION_PRICE_CURRENCY_CODE, currency)
                .withAttribute(MONETIZATION_TRANSACTION_PRICE_CURRENCY_SYMBOL, currency_symbol)
                .withMetric(METRIC_PRODUCT_PRICE, stPrice)
                .withMetric(MONETIZATION_TRANSACTION_PRICE_AMOUNT, doublePrice);
        // Bank name, promo code and card type are added only when non-empty, and page_title is set
        // to an empty string on this event.
        if (!TextUtils.isEmpty(QC_CC_ISSUE))
            event.withAttribute(ATTRIBUTE_PAYMENT_BANK_NAME, QC_CC_ISSUE);
        if (!TextUtils.isEmpty(promoCode))
            event.withAttribute(ATTRIBUTE_PROMO_CODE, promoCode);
        if (!TextUtils.isEmpty(currentCC))
            event.withAttribute(ATTRIBUTE_PAYMENT_CC_TYPE, currentCC);
        event.withAttribute(GLOBAL_ATTRIBUTE_PAGE_TITLE, "");


        recordEvent(event);
    }

    @Override
    public void logSearch(String query, int resultCount) {
        // The result count is sent to Answers as a custom attribute and to Amazon Mobile Analytics
        // as a double metric under the same results key.
        if (answersClient != null) {
            answersClient.logSearch(new SearchEvent().putQuery(query).putCustomAttribute(METRIC_COUNT, resultCount));
        }
        AnalyticsEvent event = createEvent(SEARCH_EVENT)
                .withAttribute(ATTRIBUTE_SEARCH_QUERY, query)
                .withMetric(METRIC_COUNT, (double) resultCount);
        recordEvent(event);
    }

    @Override
    public void logSearchFailure(String query, int resultCount, int errorCode, String errorMessage) {
        if (answersClient != null) {
            answersClient.logSearch(new SearchEvent().putQuery(query).putCustomAttribute(METRIC_COUNT, resultCount));
        }
        // The error event shares SEARCH_EVENT with successful searches and is marked by
        // event_action error. The count is still sent as a metric.
        AnalyticsEvent event = createEvent(SEARCH_EVENT)
                .withAttribute(ATTRIBUTE_SEARCH_QUERY, query)
                .withAttribute(ATTRIBUTE_EVENT_ACTION, "error")
                .withAttribute(ATTRIBUTE_ERROR_CODE, String.valueOf(errorCode))
                .withAttribute(ATTRIBUTE_ERROR_MESSAGE, errorMessage)
                .withMetric(METRIC_COUNT, (double) resultCount);
        recordEvent(event);
    }

    @Override
    public void logCategorySelect(String title, int categoryId, String categoryURL) {
        // categoryId is sent as text. title and categoryURL are passed through unchanged.
        AnalyticsEvent event = createEvent(CATEGORY_SELECT_EVENT)
                .withAttribute(ATTRIBUTE_CATEGORY_ID, String.valueOf(categoryId))
                .withAttribute(ATTRIBUTE_CATEGORY_TITLE, title)
                .withAttribute(ATTRIBUTE_CATEGORY_URL, categoryURL);
        recordEvent(event);
    }

    @Override
    public void logApplicationExit() {
        // Exit, background and foreground each record an empty event of their type, carrying only
        // the globals already set.
        AnalyticsEvent event = createEvent(APP_EXIT);
        recordEvent(event);
    }

    @Override
    public void logApplicationBackground() {
        AnalyticsEvent event = createEvent(APP_BACKGROUND);
        recordEvent(event);
    }

    @Override
    public void logApplicationForeGround() {
        AnalyticsEvent event = createEvent(APP_FOREGROUND);
        recordEvent(event);
    }

    @Override
    public void logUpdateProfile(String userId, String userEmail, String userDOB, String userGender, String userState, String userMobile) {
        // The event's mobile comes from the stored country code and phone, not from userMobile.
        // After recording, the mobile and state globals are replaced with the arguments when those
        // are non-null.
        AnalyticsEvent event = createEvent(UPDATE_PROFILE_EVENT)
                .withAttribute(GLOBAL_ATTRIBUTE_USER_ID, userId)
                .withAttribute(GLOBAL_ATTRIBUTE_USER_EMAIL, userEmail)
                .withAttribute(GLOBAL_ATTRIBUTE_USER_DOB, userDOB)
                .withAttribute(GLOBAL_ATTRIBUTE_USER_GENDER, userGender)
                .withAttribute(GLOBAL_ATTRIBUTE_USER_STATE, userState)
                .withAttribute(GLOBAL_ATTRIBUTE_USER_MOBILE, UserPreferences.getInstance().getCountryCode() + "-" + UserPreferences.getInstance().getPhone());
        recordEvent(event);
        if (userMobile != null) {
            addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_MOBILE, userMobile);
        }
        if (userState != null) {
            addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_STATE, userState);
        }
    }

    @Override
    public void updateProfile() {

    }

    @Override
    public void logUpdateProfileFailure(String userId, String userEmail, String userDOB, String userGender, String userState, String userMobile, int errorCode, String errorMessage) {
        // Unlike the success path, the failure event uses userMobile as given and changes no
        // globals.
        AnalyticsEvent event = createEvent(UPDATE_PROFILE_EVENT)
                .withAttribute(GLOBAL_ATTRIBUTE_USER_ID, userId)
                .withAttribute(GLOBAL_ATTRIBUTE_USER_EMAIL, userEmail)
                .withAttribute(GLOBAL_ATTRIBUTE_USER_DOB, userDOB)
                .withAttribute(GLOBAL_ATTRIBUTE_USER_GENDER, userGender)
                .withAttribute(GLOBAL_ATTRIBUTE_USER_STATE, userState)
                .withAttribute(GLOBAL_ATTRIBUTE_USER_MOBILE, userMobile)
                .withAttribute(ATTRIBUTE_EVENT_ACTION, "error")
                .withAttribute(ATTRIBUTE_ERROR_CODE, String.valueOf(errorCode))
                .withAttribute(ATTRIBUTE_ERROR_MESSAGE, errorMessage);
        recordEvent(event);
    }

    @Override
    public void logChangePassword(String userId) {
        // The user id goes onto this event only. The matching failure method adds the usual error
        // fields to the same event type.
        AnalyticsEvent event = createEvent(CHANGE_PASSWORD_EVENT).withAttribute(GLOBAL_ATTRIBUTE_USER_ID, userId);
        recordEvent(event);
    }

    @Override
    public void logChangePasswordFailure(String userId, int errorCode, String errorMessage) {
        AnalyticsEvent event = createEvent(CHANGE_PASSWORD_EVENT).withAttribute(GLOBAL_ATTRIBUTE_USER_ID, userId)
                .withAttribute(ATTRIBUTE_EVENT_ACTION, "error")
                .withAttribute(ATTRIBUTE_ERROR_CODE, String.valueOf(errorCode))
                .withAttribute(ATTRIBUTE_ERROR_MESSAGE, errorMessage);
        recordEvent(event);
    }

    @Override
    public void logResetPassword(String userEmail) {
        // Success and failure share RESET_PASSWORD_EVENT; the failure is marked by event_action
        // error.
        AnalyticsEvent event = createEvent(RESET_PASSWORD_EVENT).withAttribute(GLOBAL_ATTRIBUTE_USER_EMAIL, userEmail);
        recordEvent(event);
    }

    @Override
    public void logResetPasswordFailure(String userEmail, int errorCode, String errorMessage) {
        AnalyticsEvent event = createEvent(RESET_PASSWORD_EVENT).withAttribute(GLOBAL_ATTRIBUTE_USER_EMAIL, userEmail)
                .withAttribute(ATTRIBUTE_EVENT_ACTION, "error")
                .withAttribute(ATTRIBUTE_ERROR_CODE, String.valueOf(errorCode))
                .withAttribute(ATTRIBUTE_ERROR_MESSAGE, errorMessage);
        recordEvent(event);
    }

    @Override
    public void logAdvertisementPlay(String videoId, String adId, String adType, int duration) {
        // Play uses the overload that sends only the duration. Skip and complete also report how
        // much was played.
        registerAdvertisementEvent(videoId, adId, adType, createEvent(ADVERTISEMENT_PLAY), duration);
    }

    @Override
    public void logAdvertisementSkip(String videoId, String adId, String adType, int duration, int playedDuration) {
        registerAdvertisementEvent(videoId, adId, adType, createEvent(ADVERTISEMENT_SKIP), duration, playedDuration);
    }

    @Override
    public void logAdvertisementComplete(String videoId, String adId, String adType, int duration, int playedDuration) {
        registerAdvertisementEvent(videoId, adId, adType, createEvent(ADVERTISEMENT_COMPLETE), duration, playedDuration);
    }

    @Override
    public void registerAdvertisementEvent(String videoId, String adId, String adType, AnalyticsEvent event, int duration) {
        // Milliseconds are divided as integers and sent as an attribute string, so 15999 becomes
        // 15.
        event.withAttribute(GLOBAL_ATTRIBUTE_CONTENT_ID, videoId)
                .withAttribute(ATTRIBUTE_ADVERTISEMENT_ID, adId)
                .withAttribute(ATTRIBUTE_ADVERTISEMENT_TYPE, adType)
                .withAttribute(ATTRIBUTE_ADVERTISEMENT_DURATION, String.valueOf(duration / 1000));
        recordEvent(event);
    }

    @Override
    public void registerAdvertisementEvent(String videoId, String adId, String adType, AnalyticsEvent event, int duration, int playedDuration) {
        // Here duration goes under the same key as a metric, in fractional seconds, so 15999
        // becomes 15.999. progress comes from AppUtils.getProgress with the played and total
        // durations in the units the caller passed.
        event.withAttribute(GLOBAL_ATTRIBUTE_CONTENT_ID, videoId)
                .withAttribute(ATTRIBUTE_ADVERTISEMENT_ID, adId)
                .withAttribute(ATTRIBUTE_ADVERTISEMENT_TYPE, adType)
                .withMetric(ATTRIBUTE_ADVERTISEMENT_DURATION, duration / 1000.0)
                .withMetric(ATTRIBUTE_ADVERTISEMENT_PROGRESS, AppUtils.getProgress(playedDuration, (double) duration));
        recordEvent(event);
    }

    @Override
    public void logFaqViews(String faqID, String faqCategory, String faqQuestion) {
        // user_type is put on this event directly from getUserType, in addition to any global
        // value.
        AnalyticsEvent event = createEvent(FAQ_VIEWS)
                .withAttribute(ATTRIBUTE_FAQ_ID, faqID)
                .withAttribute(ATTRIBUTE_FAQ_CATEGORY, faqCategory)
                .withAttribute(ATTRIBUTE_FAQ_QUESTION, faqQuestion)
                .withAttribute(GLOBAL_ATTRIBUTE_USER_TYPE, getUserType());
        recordEvent(event);
    }

    @Override
    public void logFaqViewsFailure(int errorCode, String errorMessage) {
        // FAQ id and category are explicitly given null values on the error event.
        AnalyticsEvent event = createEvent(FAQ_VIEWS)
                .withAttribute(ATTRIBUTE_FAQ_ID, null)
                .withAttribute(ATTRIBUTE_FAQ_CATEGORY, null)
                .withAttribute(ATTRIBUTE_EVENT_ACTION, "error")
                .withAttribute(ATTRIBUTE_ERROR_CODE, String.valueOf(errorCode))
                .withAttribute(ATTRIBUTE_ERROR_MESSAGE, errorMessage);
        recordEvent(event);
    }

    @Override
    public void logFaqPost(String faqTicketID, String faqTicketContent) {
        // Success carries ticket id and content. The failure variant has no ticket id and adds the
        // error fields.
        AnalyticsEvent event = createEvent(FAQ_POST)
                .withAttribute(ATTRIBUTE_FAQ_TICKET_ID, faqTicketID)
                .withAttribute(ATTRIBUTE_FAQ_TICKET_CONTENT, faqTicketContent);
        recordEvent(event);
    }

    @Override
    public void logFaqPostFailure(String faqTicketContent, int errorCode, String errorMessage) {
        AnalyticsEvent event = createEvent(FAQ_POST)
                .withAttribute(ATTRIBUTE_FAQ_TICKET_CONTENT, faqTicketContent)
                .withAttribute(ATTRIBUTE_EVENT_ACTION, "error")
                .withAttribute(ATTRIBUTE_ERROR_CODE, String.valueOf(errorCode))
                .withAttribute(ATTRIBUTE_ERROR_MESSAGE, errorMessage);
        recordEvent(event);
    }

    @Override
    public void logNotificationSelect(String notificationType, String notificationSource, String notificationURL, String notificationMessage) {
        // The four notification fields pass through unchanged. The notification id constant is not
        // used here.
        AnalyticsEvent event = createEvent(NOTIFICATION_SELECT)
                .withAttribute(ATTRIBUTE_NOTIFICATION_TYPE, notificationType)
                .withAttribute(ATTRIBUTE_NOTIFICATION_SOURCE, notificationSource)
                .withAttribute(ATTRIBUTE_NOTIFICATION_URL, notificationURL)
                .withAttribute(ATTRIBUTE_NOTIFICATION_MESSAGE, notificationMessage);
        recordEvent(event);
    }

    @Override
    public void logCrash(String errorMessage, String errorCode) {
        // Unlike the other failure events, errorCode arrives as a string and is sent as given.
        AnalyticsEvent event = createEvent(CRASHES)
                .withAttribute(ATTRIBUTE_ERROR_MESSAGE, errorMessage)
                .withAttribute(ATTRIBUTE_ERROR_CODE, errorCode);
        recordEvent(event);
    }

    @Override
    public void logDownloadStatus(String status, DownloadedMedia downloadedMedia, String action) {
        // Download progress is widened to a double metric. String.valueOf turns a null external id
        // into the text null here, while logPlayerStateChange leaves out or passes through a null
        // id.
        AnalyticsEvent event = createEvent(CONTENT_DOWNLOAD_EVENT)
                .withAttribute(ATTRIBUTE_EVENT_ACTION, status)
                .withAttribute(GLOBAL_ATTRIBUTE_CONTENT_TYPE, downloadedMedia.getType())
                .withAttribute(ATTRIBUTE_CONTENT_URL, downloadedMedia.get_videoUrl())
                .withMetric(ATTRIBUTE_CONTENT_METRIC_DOWNLOAD_PROGRESS, (double) downloadedMedia.getDownloadProgress())
                .withAttribute(GLOBAL_ATTRIBUTE_CONTENT_ID, String.valueOf(downloadedMedia.getMediaId()))
                .withAttribute(GLOBAL_ATTRIBUTE_CONTENT_TITLE, downloadedMedia.getTitle())
                .withAttribute(GLOBAL_ATTRIBUTE_CONTENT_ALT_ID, String.valueOf(downloadedMedia.get_external_id()))
                .withAttribute(CONTEXT_ATTRIBUTE_CONTENT_STREAMID, downloadedMedia.getStreamId())
                .withAttribute(ATTRIBUTE_CONTENT_DURATION, downloadedMedia.getDur())
                .withAttribute(GLOBAL_ATTRIBUTE_PARENT_CONTENT_TITLE, downloadedMedia.get_showTitle());
        recordEvent(event);
    }

    @Override
    public void logNetworkConnectivityChange(String networkEventAction, String networkName, String networkType, String networkInternet) {
        // Unlike logNetworkStateChange, the network details go onto this event only and the
        // globals are left unchanged.
        AnalyticsEvent event = createEvent(NETWORK_CONNECTION_EVENT)
                .withAttribute(ATTRIBUTE_NETWORK_NAME, networkName)
                .withAttribute(ATTRIBUTE_NETWORK_TYPE, networkType)
                .withAttribute(ATTRIBUTE_NETWORK_INTERNET, networkInternet)
                .withAttribute(ATTRIBUTE_EVENT_ACTION, networkEventAction);
        recordEvent(event);
    }

    @Override
    public void logChromecastConnection(boolean isConnected, String deviceName) {
        // The connection flag becomes event_action connect or disconnect. The event also picks up
        // the content globals that logContentView scoped to this type.
        AnalyticsEvent event = createEvent(CHROMECAST_CONNECTION_EVENT)
                .withAttribute(ATTRIBUTE_EVENT_ACTION, isConnected ? "connect" : "disconnect")
                .withAttribute(ATTRIBUTE_CHROMECAST_DEVICE_NAME, deviceName);
        recordEvent(event);
    }

    @Override
    public void logSubtitleOnOff(boolean isSubtitleShow, String currentSubtitleLanguage) {
        // The flag becomes event_action on or off, and the current subtitle language is sent as
        // event_mode.
        AnalyticsEvent event = createEvent(CONTENT_SUBTITLE)
                .withAttribute(ATTRIBUTE_EVENT_ACTION, isSubtitleShow ? "on" : "off")
                .withAttribute(ATTRIBUTE_EVENT_MODE, currentSubtitleLanguage);
        recordEvent(event);
    }

    @Override
    public void logDRMNotSupported() {
        // The event is sent right away through submitEvents instead of waiting for the
        // EventClient's next send.
        recordEvent(createEvent(ATTRIBUTE_DEVICE_NOT_SUPPORTED));
        submitEvents();
    }

    @Override
    public void logWelcomePageOnLoad(WelcomePageKnowData welcomePageKnowData) {
        // event_type repeats the event name as an attribute, and event_action is set to
        // welcome-page. Content fields are added only when non-empty. Without data, event_mode is
        // set to default.
        AnalyticsEvent event = createEvent(PAGE_VIEW_EVENT);
        event.withAttribute(EVENT_TYPE, PAGE_VIEW_EVENT);
        event.withAttribute(ATTRIBUTE_EVENT_ACTION, CONTENT_SOURCE_WELCOME_PAGE);
        if (welcomePageKnowData != null) {
            event.withAttribute(ATTRIBUTE_EVENT_MODE, welcomePageKnowData.getEventMode());
            if (!TextUtils.isEmpty(welcomePageKnowData.getContentTitle())) {
                event.withAttribute(GLOBAL_ATTRIBUTE_CONTENT_TITLE, welcomePageKnowData.getContentTitle());
            }
            if (!TextUtils.isEmpty(welcomePageKnowData.getContentId())) {
                event.withAttribute(GLOBAL_ATTRIBUTE_CONTENT_ID, welcomePageKnowData.getContentId());
            }
            if (!TextUtils.isEmpty(welcomePageKnowData.getContentType())) {
                event.withAttribute(GLOBAL_ATTRIBUTE_CONTENT_TYPE, welcomePageKnowData.getContentType());
            }
        } else {
            event.withAttribute(ATTRIBUTE_EVENT_MODE, "default");
        }
        recordEvent(event);
    }

    @Override
    public void logWelcomePageSkipNow(WelcomePageKnowData welcomePageKnowData) {
        // Reported as a popup close with welcome-page as event_mode and a fixed description.
        // Content fields follow the same non-empty rule as the on-load event.
        AnalyticsEvent event = createEvent(POPUP_VIEW_EVENT);
        event.withAttribute(EVENT_TYPE, POPUP_VIEW_EVENT);
        event.withAttribute(ATTRIBUTE_EVENT_ACTION, "close");
        event.withAttribute(ATTRIBUTE_EVENT_MODE, CONTENT_SOURCE_WELCOME_PAGE);
        event.withAttribute(EVENT_DESCRIPTION, "Popup close");
        if (welcomePageKnowData != null) {
            if (!TextUtils.isEmpty(welcomePageKnowData.getContentTitle())) {
                event.withAttribute(GLOBAL_ATTRIBUTE_CONTENT_TITLE, welcomePageKnowData.getContentTitle());
            }
            if (!TextUtils.isEmpty(welcomePageKnowData.getContentId())) {
                event.withAttribute(GLOBAL_ATTRIBUTE_CONTENT_ID, welcomePageKnowData.getContentId());
            }
            if (!TextUtils.isEmpty(welcomePageKnowData.getContentType())) {
                event.withAttribute(GLOBAL_ATTRIBUTE_CONTENT_TYPE, welcomePageKnowData.getContentType());
            }
        }
        recordEvent(event);
    }

    @Override
    public void logRegionalLanguagePopUpView() {
        // View and select share the content_language event mode. Only select carries the caller's
        // action.
        AnalyticsEvent event = createEvent(POPUP_VIEW_EVENT);
        event.withAttribute(ATTRIBUTE_EVENT_MODE, CONTENT_LANGUAGE_EVENT_MODE);
        recordEvent(event);
    }

    @Override
    public void logRegionalLanguagePopUpSelect(String eventAction) {
        AnalyticsEvent event = createEvent(POPUP_SELECT_EVENT);
        event.withAttribute(ATTRIBUTE_EVENT_MODE, CONTENT_LANGUAGE_EVENT_MODE);
        event.withAttribute(ATTRIBUTE_EVENT_ACTION, eventAction);
        recordEvent(event);
    }

    @Override
    public void logSkipIntro(HashMap<String, Double> metrics) {
        // metrics must be non-null, because addAnalyticsMetric reads its size without a check.
        AnalyticsEvent event = createEvent(PLAYER_SKIP_INTRO);
        addAnalyticsMetric(event, metrics);
        recordEvent(event);
    }

    @Override
    public void logNextPlayback(HashMap<String, String> attributes, HashMap<String, Double> metrics) {
        // Both maps must be non-null. Attributes and metrics are copied with their keys unchanged.
        AnalyticsEvent event = createEvent(PLAYER_NEXT_PLAYBACK);
        addAnalyticsEvent(event, attributes);
        addAnalyticsMetric(event, metrics);
        recordEvent(event);
    }

    @Override
    public void logContentQuality(HashMap<String, String> attributes) {
        // The quality and subtitles events take their whole content from the map, which must be
        // non-null.
        AnalyticsEvent event = createEvent(PLAYER_CONTENT_QUALITY);
        addAnalyticsEvent(event, attributes);
        recordEvent(event);
    }

    @Override
    public void logContentSubtitles(HashMap<String, String> attributes) {
        AnalyticsEvent event = createEvent(PLAYER_CONTENT_SUBTITLES);
        addAnalyticsEvent(event, attributes);
        recordEvent(event);
    }

    @Override
    public void logPlayerPopupView(HashMap<String, String> attributes, HashMap<String, Double> metrics) {
        // Player popups reuse POPUP_VIEW_EVENT and take all fields from the two maps, both of
        // which must be non-null.
        AnalyticsEvent event = createEvent(POPUP_VIEW_EVENT);
        addAnalyticsEvent(event, attributes);
        addAnalyticsMetric(event, metrics);
        recordEvent(event);
    }

    public void logVoucherPurchase(final VoucherProduct product, final Prices prices, int orderId, final String orderRef, final String QC_CC_ISSUE, String paymentMethod, String productType, String currentCC, String promoCode, boolean fromWelcomePage) {
        // Price and currency come from prices and the title from the product's details. The price
        // string is parsed both as a BigDecimal for Answers and as a Double for the builder, so it
        // must be numeric.
        String price = null;
        if (product != null) {
            price = prices.getRealAmount();
        }
        String currency = null;
        if (product != null) {
            currency = prices.getCurrency();
        }
        int productId = 0;
        if (product != null) {
            productId = product.getId();
        }
        String title = null;
        if (product != null) {
            title = product.getDetails().getTitle();
        }
        if (answersClient != null) {
            answersClient.logPurchase(new PurchaseEvent().putItemPrice(new BigDecimal(price)).putCurrency(Currency.getInstance
                    (currency)).putItemName(title).putItemId(String.valueOf(productId)).putSuccess(true));
        }
        // The builder gets the same store, quantity and transaction settings as in logPurchase. A
        // null build result skips everything that follows.
        AnalyticsEvent event = CustomMonetizationEventBuilder.create(evClient)
                .withStore(paymentMethod)
                .withProductId(String.valueOf(productId))
                .withItemPrice(Double.valueOf(price))
                .withCurrency(currency)
                .withQuantity(1d)
                .withTransactionId(orderRef)
                .build();
        if (event != null) {
            if (!TextUtils.isEmpty(currentCC))
                event.withAttribute(ATTRIBUTE_PAYMENT_CC_TYPE, currentCC);
            if (!TextUtils.isEmpty(QC_CC_ISSUE))
                event.withAttribute(ATTRIBUTE_PAYMENT_BANK_NAME, QC_CC_ISSUE);
            if (!TextUtils.isEmpty(promoCode))
                event.withAttribute(ATTRIBUTE_PROMO_CODE, promoCode);
            if (!TextUtils.isEmpty(paymentMethod))
                event.withAttribute(ATTRIBUTE_EVENT_MODE, paymentMethod);
            if (fromWelcomePage) {
                event.withAttribute(GLOBAL_ATTRIBUTE_CONTENT_SOURCE, CONTENT_SOURCE_WELCOME_PAGE);
            }
            event.withAttribute(ATTRIBUTE_ORDER_ID, String.valueOf(orderId));
            event.withAttribute(GLOBAL_ATTRIBUTE_PRODUCT_TYPE, productType);
            // The product globals are set only when an event was built, and before recording, so
            // this purchase and later events carry them.
            addGlobalAttribute(GLOBAL_ATTRIBUTE_PRODUCT_ID, String.valueOf(productId));
            addGlobalAttribute(GLOBAL_ATTRIBUTE_PRODUCT_TITLE, title);
            recordEvent(event);
        }
    }

    @Override
    public void addDeepLinkGlobalAttributes(String url, Map<String, String> deepLinkParams) {
        // refr_url and every deep-link parameter become plain globals on all later events. Keys
        // are lowercased, so utm_Source is stored as utm_source, and a key repeated in a later
        // link replaces the earlier value.
        addGlobalAttribute(ATTRIBUTE_REFER_URL, url);
        if (deepLinkParams != null) {
            for (Map.Entry<String, String> entry : deepLinkParams.entrySet()) {
                addGlobalAttribute(entry.getKey().toLowerCase(), entry.getValue());
            }
        }
    }

    @Override
    public void logLinkPg(String link_with, String action, String page_title, String fail_code, String fail_message) {
        // The page title argument is sent as event_source and the link target as event_mode.
        // Failure code and message are sent as given, even on success.
        AnalyticsEvent event = createEvent(PG_LINK_EVENT)
                .withAttribute(ATTRIBUTE_EVENT_ACTION, action)
                .withAttribute(ATTRIBUTE_EVENT_SOURCE, page_title)
                .withAttribute(ATTRIBUTE_EVENT_MODE, link_with)
                .withAttribute(ATTRIBUTE_ERROR_CODE, fail_code)
                .withAttribute(ATTRIBUTE_ERROR_MESSAGE, fail_message);
        recordEvent(event);
    }

    @Override
    public void logDeLinkPg(String link_with, String action, String page_title, String fail_code, String fail_message) {
        // Same field mapping as logLinkPg, under the delink event type.
        AnalyticsEvent event = createEvent(PG_DELINK_EVENT)
                .withAttribute(ATTRIBUTE_EVENT_ACTION, action)
                .withAttribute(ATTRIBUTE_EVENT_SOURCE, page_title)
                .withAttribute(ATTRIBUTE_EVENT_MODE, link_with)
                .withAttribute(ATTRIBUTE_ERROR_CODE, fail_code)
                .withAttribute(ATTRIBUTE_ERROR_MESSAGE, fail_message);
        recordEvent(event);
    }

    @Override
    public void logPageViewWithEventSource(String eventSource, String event_mode, String page_name) {
        // The base class handles the call first. page_name must be non-null; it is lowercased,
        // pushed onto the page history and set as page_title, and user_type is refreshed before
        // the event is created.
        super.logPageViewWithEventSource(eventSource, event_mode, page_name);
        page_name = page_name.toLowerCase();
        addToStack(page_name);
        addGlobalAttribute(GLOBAL_ATTRIBUTE_PAGE_TITLE, page_name);
        addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_TYPE, getUserType());
        AnalyticsEvent analyticsEvent = null;
        // event_mode and event_source are each attached only when non-null, so an empty string is
        // still sent.
        if (event_mode != null) {
            analyticsEvent = createEvent(PAGE_VIEW_EVENT)
                    .withAttribute(ATTRIBUTE_EVENT_MODE, event_mode);

        } else {
            analyticsEvent = createEvent(PAGE_VIEW_EVENT);
        }

        if (eventSource != null) {
            analyticsEvent.addAttribute(ATTRIBUTE_EVENT_SOURCE, eventSource);
        }
        recordEvent(analyticsEvent);
    }

    @Override
    public void logOTPRetrievedEvent(String page_name, String event_action, String event_mode, String duration, String userMobile) {
        // The base class runs first. Mobile and page title become plain globals, but the page is
        // not lowercased or pushed onto the history. The duration is sent as a text attribute.
        super.logOTPRetrievedEvent(page_name, event_action, event_mode, duration, userMobile);
        addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_MOBILE, userMobile);
        addGlobalAttribute(GLOBAL_ATTRIBUTE_PAGE_TITLE, page_name);

        AnalyticsEvent event = createEvent(OTP_RETRIEVED_EVENT)
                .withAttribute(ATTRIBUTE_EVENT_MODE, event_mode)
                .withAttribute(ATTRIBUTE_EVENT_ACTION, event_action)
                .withAttribute(ATTRIBUTE_DURATION, duration);

        recordEvent(event);
    }

    @Override
    public void logOTPResendEvent(String page_name, String event_mode, String userMobile) {
        // The event_mode argument is sent under the event_action key. Mobile and page title are
        // refreshed as globals first.
        super.logOTPResendEvent(page_name, event_mode, userMobile);
        addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_MOBILE, userMobile);
        addGlobalAttribute(GLOBAL_ATTRIBUTE_PAGE_TITLE, page_name);

        AnalyticsEvent event = createEvent(OTP_RESEND_EVENT)
                .withAttribute(ATTRIBUTE_EVENT_ACTION, event_mode);
        recordEvent(event);
    }

    @Override
    public void logOTPRequestedEvent(String page_name, String event_mode, String duration, String userMobile) {
        // As with resend, the event_mode argument goes under event_action, and duration is sent as
        // a text attribute.
        super.logOTPRequestedEvent(page_name, event_mode, duration, userMobile);
        addGlobalAttribute(GLOBAL_ATTRIBUTE_USER_MOBILE, userMobile);
        addGlobalAttribute(GLOBAL_ATTRIBUTE_PAGE_TITLE, page_name);
        AnalyticsEvent event = createEvent(OTP_REQUESTED_EVENT)
                .withAttribute(ATTRIBUTE_EVENT_ACTION, event_mode)
                .withAttribute(ATTRIBUTE_DURATION, duration);

        recordEvent(event);
    }

    @Override
    public void logPurchaseFailure(final String quantity, final String eventSource, final Product product, final Options prices, final int orderID, final String orderRef, final String QC_CC_ISSUE, String paymentMethod, String productType, String currentCC, String promoCode, int errorCode, String errorMessage) {
        String currency = "";
        Double doublePrice = null, stPrice = null;
        if (prices != null) {
            // Here the currency is read inside the try. A missing default price info leaves the
            // currency empty, doublePrice null and stPrice 0.0. With actual 99 and an empty
            // strikethrough, doublePrice is 99.0 and stPrice falls back to 0.0.
            try {
                currency = prices.getDefaultPriceInfo().getCurrency();
                doublePrice = Double.valueOf(prices.getactual());
                stPrice = Double.valueOf(prices.getstrikethrough());
            } catch (Exception e) {
                stPrice = 0d;
            }
        }
        int productId = 0;
        String title = null;
        if (product != null) {
            productId = product.getId();
            title = product.getTitle();
        }
        String currency_symbol = "";
        if (product != null && product.getOptions() != null && product.getOptions().getDefaultPriceInfo() != null) {
            currency_symbol = product.getOptions().getDefaultPriceInfo().getCurrency_symbol();
        }
        // Adds event source, quantity, store and item id to the fields of the shorter overload.
        // product is read for the item id and, just below, for its options' default price info, so
        // it must be non-null here with both present.
        AnalyticsEvent event = createEvent(PURCHASE_FAILURE)
                .withAttribute(ATTRIBUTE_EVENT_SOURCE, eventSource)
                .withAttribute(GLOBAL_ATTRIBUTE_PRODUCT_ID, String.valueOf(productId))
                .withAttribute(ATTRIBUTE_ORDER_ID, String.valueOf(orderID))
                .withAttribute(ATTRIBUTE_EVENT_MODE, paymentMethod)
                .withAttribute(ATTRIBUTE_ERROR_CODE, String.valueOf(errorCode))
                .withAttribute(ATTRIBUTE_ERROR_MESSAGE, errorMessage)
                .withAttribute(ATTRIBUTE_PRODUCT_TITLE, title)
                .withAttribute(GLOBAL_ATTRIBUTE_PRODUCT_TYPE, productType)
                .withAttribute(ATTRIBUTE_PRODUCT_CURRENCY, currency)
                .withAttribute(MONETIZATION_TRANSACTION_ID, orderRef)
                .withAttribute(MONETIZATION_TRANSACTION_QUANTITY, quantity)
                .withAttribute(MONETIZATION_TRANSACTION_STORE, paymentMethod)
                .withAttribute(MONETIZATION_TRANSACTION_ITEM_ID, String.valueOf(product.getId()))
                .withAttribute(MONETIZATION_TRANSACTION_PRICE_CURRENCY_CODE, currency)
                .withAttribute(MONETIZATION_TRANSACTION_PRICE_CURRENCY_SYMBOL, currency_symbol)
                .withMetric(METRIC_PRODUCT_PRICE, stPrice)
                .withMetric(MONETIZATION_TRANSACTION_PRICE_AMOUNT, doublePrice);

        event.withAttribute(MONETIZATION_TRANSACTION_PRICE_REPORTED, product.getOptions().getDefaultPriceInfo().getActual());
        if (!TextUtils.isEmpty(QC_CC_ISSUE))
            event.withAttribute(ATTRIBUTE_PAYMENT_BANK_NAME, QC_CC_ISSUE);
        if (!TextUtils.isEmpty(promoCode))
            event.withAttribute(ATTRIBUTE_PROMO_CODE, promoCode);
        if (!TextUtils.isEmpty(currentCC))
            event.withAttribute(ATTRIBUTE_PAYMENT_CC_TYPE, currentCC);
        event.withAttribute(GLOBAL_ATTRIBUTE_PAGE_TITLE, "");

        recordEvent(event);
    }

    @Override
    public void logLinkAccountEvent(String eventSource, String eventAction, String eventMode) {
        // eventMode is sent as event_action, eventAction as event_mode and eventSource as
        // page_title on this event only, after the base class has handled the call.
        super.logLinkAccountEvent(eventSource, eventAction, eventMode);
        AnalyticsEvent event = createEvent(ACCOUNT_LINK_EVENT);
        event.addAttribute(ATTRIBUTE_EVENT_ACTION, eventMode);
        event.addAttribute(GLOBAL_ATTRIBUTE_PAGE_TITLE, eventSource);
        event.addAttribute(ATTRIBUTE_EVENT_MODE, eventAction);
        recordEvent(event);
    }

    @Override
    public void logMergeAccountEvent(String eventSource, String eventAction, String eventMode) {
        // Uses the same argument-to-key mapping as logLinkAccountEvent, under the merge event
        // type.
        super.logMergeAccountEvent(eventSource, eventAction, eventMode);
        AnalyticsEvent event = createEvent(ACCOUNT_MERGE_EVENT);
        event.addAttribute(ATTRIBUTE_EVENT_ACTION, eventMode);
        event.addAttribute(GLOBAL_ATTRIBUTE_PAGE_TITLE, eventSource);
        event.addAttribute(ATTRIBUTE_EVENT_MODE, eventAction);
        recordEvent(event);
    }

    @Override
    public void logPageView(String pageTitle, MediaModel mediaModel) {
    }

    @Override
    public void logPlayerStateChange(String state, DownloadedMedia downloadedMedia, MediaModel mediaModel, double currentPosition, double duration,
                                     String mediaType, boolean isTrailerVideo, String isChromecastEnabled, String chromecastDeviceName, String contentQuality) {
    }
}
