/*
 * Records app analytics by building named events on an AWS Mobile Analytics EventClient. When a
 * Crashlytics Answers client was supplied, it also sends matching Answers events. Each log method
 * either tags a new event with per-call attributes and metrics, or first stores values as global
 * attributes in the EventClient, sometimes scoped to one event type, so later events pick them up
 * without being passed them again. Launch, login, content view, checkout and purchase store such
 * globals and logout removes the user ones, so the order of these calls decides what later events
 * carry. All recording goes through recordEvent, which writes each event to the Android log first.
 */
package com.syrabex.know;

import android.text.TextUtils;
import android.util.Log;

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
import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.play.campaign.Campaign;
import com.syrabex.play.campaign.CampaignAttributes;
import com.syrabex.play.constants.AppConstants;
import com.syrabex.play.rest.model.content.GeoLocation;
import com.syrabex.play.rest.model.content.GeoLocation.Country;
import com.syrabex.play.rest.model.content.Hotspot;
import com.syrabex.play.rest.model.content.Media;
import com.syrabex.play.rest.model.content.Prices;
import com.syrabex.play.rest.model.content.Product;
import com.syrabex.play.rest.model.content.Series;
import com.zendenor.play.rest.requests.SignUpRequest;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Currency;

public class KNOWEventClient {
    /**
     * Event type names begin with an underscore. Many methods below repeat these same literals
     * inline instead of using the constants. Changing a constant's value therefore changes only
     * the call sites that use it by name, not the ones that repeat the string.
     */
    private static final String ADVERTISEMENT_COMPLETE = "_advertisement.complete";
    private static final String ADVERTISEMENT_PLAY = "_advertisement.play";
    private static final String ADVERTISEMENT_SKIP = "_advertisement.skip";
    public static final String APP_BACKGROUND = "_app.background";
    public static final String APP_EXIT = "_app.exit";
    public static final String APP_FOREGROUND = "_app.foreground";
    public static final String APP_LAUNCH_EVENT = "_app.launch";
    /**
     * Per-event attribute keys. Several share their value with keys in other groups: network_name,
     * network_type, network_internet, content_type and progress. Writing either constant sets the
     * same key, whether on an event or in the global set.
     */
    public static final String ATTRIBUTE_ADVERTISEMENT_DURATION = "duration";
    public static final String ATTRIBUTE_ADVERTISEMENT_ID = "advertisement_id";
    public static final String ATTRIBUTE_ADVERTISEMENT_PROGRESS = "progress";
    public static final String ATTRIBUTE_ADVERTISEMENT_TYPE = "advertisement_type";
    public static final String ATTRIBUTE_APP_IS_FIST_TIME = "app_isfirsttime";
    public static final String ATTRIBUTE_CATEGORY_ID = "category_id";
    public static final String ATTRIBUTE_CATEGORY_TITLE = "category_title";
    public static final String ATTRIBUTE_CATEGORY_URL = "category_url";
    public static final String ATTRIBUTE_CHROMECAST_DEVICE_NAME = "device_name";
    public static final String ATTRIBUTE_CONTENT_DOWNLOAD_PROGRESS = "content_download_progress";
    public static final String ATTRIBUTE_CONTENT_DURATION = "content_duration";
    /**
     * Same key as ATTRIBUTE_ADVERTISEMENT_PROGRESS and METRIC_PROGRESS; the code below writes
     * "progress" only as a metric.
     */
    public static final String ATTRIBUTE_CONTENT_METRIC_DOWNLOAD_PROGRESS = "progress";
    public static final String ATTRIBUTE_CONTENT_TYPE = "content_type";
    public static final String ATTRIBUTE_CONTENT_URL = "content_url";
    public static final String ATTRIBUTE_ERROR_CODE = "error_code";
    public static final String ATTRIBUTE_ERROR_MESSAGE = "error_message";
    public static final String ATTRIBUTE_EVENT_ACTION = "event_action";
    public static final String ATTRIBUTE_EVENT_MODE = "event_mode";
    public static final String ATTRIBUTE_FAQ_CATEGORY = "faq_category";
    public static final String ATTRIBUTE_FAQ_ID = "faq_id";
    public static final String ATTRIBUTE_FAQ_TICKET_CONTENT = "ticket_content";
    public static final String ATTRIBUTE_FAQ_TICKET_ID = "ticket_id";
    public static final String ATTRIBUTE_HOTSPOT_ID = "hotspot_id";
    public static final String ATTRIBUTE_HOTSPOT_TITLE = "hotspot_title";
    public static final String ATTRIBUTE_MENU_TITLE = "menu_title";
    public static final String ATTRIBUTE_NETWORK_INTERNET = "network_internet";
    public static final String ATTRIBUTE_NETWORK_NAME = "network_name";
    public static final String ATTRIBUTE_NETWORK_TYPE = "network_type";
    public static final String ATTRIBUTE_NOTIFICATION_ID = "notificaiton_id";
    public static final String ATTRIBUTE_NOTIFICATION_MESSAGE = "notification_message";
    public static final String ATTRIBUTE_NOTIFICATION_SOURCE = "notification_source";
    public static final String ATTRIBUTE_NOTIFICATION_TYPE = "notification_type";
    public static final String ATTRIBUTE_NOTIFICATION_URL = "notification_url";
    public static final String ATTRIBUTE_ORIGINAL_ORDER_ID = "original_order_id";
    public static final String ATTRIBUTE_ORIGINAL_TRANSACTION_ID = "original_transaction_id";
    public static final String ATTRIBUTE_PAYMENT_BANK_NAME = "bank_name";
    public static final String ATTRIBUTE_PAYMENT_CC_TYPE = "cc_type";
    public static final String ATTRIBUTE_PROMO_CODE = "promo_code";
    public static final String ATTRIBUTE_SEARCH_QUERY = "search_text";
    public static final String ATTRIBUTE_SECTION_ID = "section_id";
    public static final String ATTRIBUTE_SECTION_TITLE = "section_title";
    public static final String ATTRIBUTE_SHARE_LINK = "share_link";
    public static final String ATTRIBUTE_SHARE_TARGET = "share_target";
    public static final String CATEGORY_SELECT_EVENT = "_category.select";
    private static final String CHANGE_PASSWORD_EVENT = "_user.change_password";
    public static final String CHROMECAST_CONNECTION_EVENT = "_chromecast.connection";
    public static final String CONTENT_DOWNLOAD_EVENT = "_content.download";
    public static final String CONTENT_FAVOURITE_EVENT = "_content.favourite";
    public static final String CONTENT_PLAYBACK_EVENT = "_content.playback";
    public static final String CONTENT_SHARE_EVENT = "_content.share";
    public static final String CONTENT_SUBTITLE = "_content.subtitles";
    public static final String CONTENT_VIEW_EVENT = "_content.view";
    /**
     * Context keys go on single events, with one exception. logStartCheckout stores the order,
     * currency and product type keys, plus the package_price metric, as globals scoped to
     * PURCHASE_EVENT.
     */
    public static final String CONTEXT_ATTRIBUTE_CONTENT_STREAMID = "content_streamid";
    public static final String CONTEXT_ATTRIBUTE_ORDER_ID = "order_id";
    public static final String CONTEXT_ATTRIBUTE_PRODUCT_CURRENCY = "product_currency";
    public static final String CONTEXT_ATTRIBUTE_PRODUCT_REMAINING_DAYS = "remaining_days";
    public static final String CONTEXT_ATTRIBUTE_PRODUCT_TYPE = "product_type";
    public static final String CONTEXT_METRIC_PRICE = "package_price";
    private static final String CRASHES = "_crash.log";
    private static final String FAQ_POST = "_support.ticket";
    private static final String FAQ_VIEWS = "_support.faq";
    /**
     * Global keys are stored through addGlobalAttribute and stay until removed or overwritten. The
     * user, geo, network, page title and endpoint keys are written without a type scope.
     * logContentView writes the content and parent content keys only for chosen event types.
     */
    public static final String GLOBAL_ATTRIBUTE_APP_ENV = "app_env";
    public static final String GLOBAL_ATTRIBUTE_CONTENT_ALT_ID = "content_alt_id";
    public static final String GLOBAL_ATTRIBUTE_CONTENT_ID = "content_id";
    public static final String GLOBAL_ATTRIBUTE_CONTENT_SOURCE = "content_source";
    public static final String GLOBAL_ATTRIBUTE_CONTENT_TITLE = "content_title";
    public static final String GLOBAL_ATTRIBUTE_CONTENT_TYPE = "content_type";
    public static final String GLOBAL_ATTRIBUTE_GEO_CITY = "geo_city";
    public static final String GLOBAL_ATTRIBUTE_GEO_COUNTRY = "geo_country";
    public static final String GLOBAL_ATTRIBUTE_GEO_LATITUDE = "geo_latitude";
    public static final String GLOBAL_ATTRIBUTE_GEO_LONGITUDE = "geo_longitude";
    public static final String GLOBAL_ATTRIBUTE_GEO_REGION = "geo_region";
    public static final String GLOBAL_ATTRIBUTE_GEO_ZIPCODE = "geo_zipcode";
    private static final String GLOBAL_ATTRIBUTE_IP_ADDRESS = "ip_address";
    public static final String GLOBAL_ATTRIBUTE_NETWORK_INTERNET = "network_internet";
    public static final String GLOBAL_ATTRIBUTE_NETWORK_NAME = "network_name";
    public static final String GLOBAL_ATTRIBUTE_NETWORK_TYPE = "network_type";
    public static final String GLOBAL_ATTRIBUTE_NOTIFICATION_ENDPOINT = "notification_endpoint";
    public static final String GLOBAL_ATTRIBUTE_PAGE_TITLE = "page_title";
    public static final String GLOBAL_ATTRIBUTE_PARENT_CONTENT_ID = "parent_content_id";
    public static final String GLOBAL_ATTRIBUTE_PARENT_CONTENT_TITLE = "parent_content_title";
    private static final String GLOBAL_ATTRIBUTE_PARTNER_ID = "partner_id";
    public static final String GLOBAL_ATTRIBUTE_PRODUCT_ID = "product_id";
    public static final String GLOBAL_ATTRIBUTE_PRODUCT_TITLE = "product_title";
    public static final String GLOBAL_ATTRIBUTE_USER_DOB = "user_dob";
    public static final String GLOBAL_ATTRIBUTE_USER_EMAIL = "user_email";
    public static final String GLOBAL_ATTRIBUTE_USER_GENDER = "user_gender";
    public static final String GLOBAL_ATTRIBUTE_USER_ID = "user_id";
    public static final String GLOBAL_ATTRIBUTE_USER_NAME = "user_name";
    public static final String GLOBAL_ATTRIBUTE_USER_SESSION = "user_session";
    public static final String MENU_SELECT_EVENT = "_menu.select";
    public static final String MENU_VIEW_EVENT = "_menu.view";
    /**
     * Metric values are doubles. The start, stop and end time metrics are in seconds, because
     * every caller here divides millisecond positions by 1000 first. results is a plain count.
     */
    public static final String METRIC_BITRATE = "bitrate";
    public static final String METRIC_COUNT = "results";
    public static final String METRIC_END_TIME = "end_time";
    public static final String METRIC_PROGRESS = "progress";
    public static final String METRIC_START_TIME = "start_time";
    public static final String METRIC_STOP_TIME = "stop_time";
    public static final String MONETIZATION_TRANSACTION_ID = "monetization_transaction_id";
    public static final String MONETIZATION_TRANSACTION_ITEM_ID = "monetization_transaction_item_id";
    public static final String MONETIZATION_TRANSACTION_STORE = "monetization_transaction_store";
    public static final String NETWORK_CONNECTION_EVENT = "_network.connection";
    public static final String NETWORK_SETUP_EVENT = "_network.setup";
    public static final String NOTIFICATION_REGISTER = "_notification.register";
    private static final String NOTIFICATION_SELECT = "_notification.select";
    public static final String PAGE_EXIT_EVENT = "_page.exit";
    public static final String PAGE_VIEW_EVENT = "_page.view";
    public static final String POPUP_VIEW_EVENT = "_popup.view";
    public static final String PRODUCT_CHECKOUT = "_product.checkout";
    private static final String PRODUCT_RENEW = "_product.renew";
    public static final String PURCHASE_EVENT = "_monetization.purchase";
    public static final String PURCHASE_FAILURE = "_monetization.failure";
    private static final String RESET_PASSWORD_EVENT = "_user.reset_password";
    public static final String SEARCH_EVENT = "_search.results";
    public static final String SECTION_VIEW_EVENT = "_section.view";
    public static final String UPDATE_PROFILE_EVENT = "_user.update_profile";
    public static final String USER_LOGIN_EVENT = "_user.login";
    public static final String USER_LOGOUT_EVENT = "_user.logout";
    public static final String USER_SIGNUP_EVENT = "_user.signup";
    /**
     * A two-entry page history shared by all instances, since the fields are static. stackTop
     * holds the latest title passed to logPageView and stackBottom the one before it. Both start
     * as null and are null again after restorePreviousPageTitle.
     */
    private static String stackBottom = null;
    private static String stackTop = null;
    /**
     * Optional and may be null. Every use below checks it first, so in that case only the AWS
     * events are sent.
     */
    private Answers answersClient;
    /**
     * Receives every event, global attribute and global metric. It is never null-checked, so it
     * must be non-null before any logging method is called.
     */
    private EventClient evClient;

    public KNOWEventClient(EventClient client, Answers answers) {
        this.evClient = client;
        this.answersClient = answers;
    }

    /**
     * Logs the event type and its attribute and metric maps at info level, then hands the event to
     * the EventClient. Every event this class records ends here, which makes this the one place to
     * observe all outgoing events.
     */
    public void recordEvent(AnalyticsEvent event) {
        Log.i(KNOWEventClient.class.getSimpleName(), "Event : " + event.getEventType() + " \n Attributes : " + event.getAllAttributes() + " \n Metrics : " + event.getAllMetrics());
        this.evClient.recordEvent(event);
    }


    /**
     * Scoped form: the attribute applies only to events of the given type. logContentView uses it
     * to spread content details over ten event types, and logStartCheckout uses it for purchase
     * events.
     */
    public void addGlobalAttribute(String eventType, String key, String value) {
        this.evClient.addGlobalAttribute(eventType, key, value);
    }


    /**
     * Unscoped form, used for user, geo, network, page and product values. A later call with the
     * same key replaces the stored value.
     */
    public void addGlobalAttribute(String key, String value) {
        this.evClient.addGlobalAttribute(key, value);
    }


    public void removeGlobalAttribute(String eventType, String key) {
        this.evClient.removeGlobalAttribute(eventType, key);
    }


    /**
     * Removes an unscoped key. logLogout and logLogoutFailure call this after recording their
     * event, to drop the user identity.
     */
    public void removeGlobalAttribute(String key) {
        this.evClient.removeGlobalAttribute(key);
    }


    public void removeGlobalMetric(String key) {
        this.evClient.removeGlobalMetric(key);
    }


    /**
     * Scoped removal. No method in this class calls it, so metrics that logStartCheckout scopes to
     * PURCHASE_EVENT stay until replaced by the next checkout.
     */
    public void removeGlobalMetric(String eventType, String key) {
        this.evClient.removeGlobalMetric(eventType, key);
    }


    /**
     * Scoped metric. logStartCheckout uses it to attach package_price to PURCHASE_EVENT events.
     */
    public void addGlobalMetric(String eventType, String metricName, Double metricValue) {
        this.evClient.addGlobalMetric(eventType, metricName, metricValue);
    }


    public void addGlobalMetric(String metricName, Double metricValue) {
        this.evClient.addGlobalMetric(metricName, metricValue);
    }


    /**
     * The returned event is not sent until it is passed to recordEvent; an event that is created
     * but never recorded is simply dropped.
     */
    public AnalyticsEvent createEvent(String eventType) {
        return this.evClient.createEvent(eventType);
    }


    /**
     * Forwards to the EventClient's submit. No method in this class calls it, so the caller
     * chooses when recorded events are sent.
     */
    public void submitEvents() {
        this.evClient.submitEvents();
    }

    /**
     * The endpoint is stored globally before recording, so it stays on events recorded after this
     * one until it is removed or replaced.
     */
    public void logNotificationRegister(String endpoint) {
        addGlobalAttribute("notification_endpoint", endpoint);
        recordEvent(createEvent("_notification.register"));
    }

    /**
     * Stores network name and type as globals, with the boolean written as "true" or "false", then
     * records _network.setup. logNetworkConnectivityChange uses the same keys but puts them only
     * on its own event.
     */
    public void logNetworkStateChange(String networkName, String networkType, boolean networkIntenet) {
        addGlobalAttribute(ATTRIBUTE_NETWORK_NAME, networkName);
        addGlobalAttribute(ATTRIBUTE_NETWORK_TYPE, networkType);
        addGlobalAttribute(ATTRIBUTE_NETWORK_INTERNET, String.valueOf(networkIntenet));
        recordEvent(createEvent("_network.setup"));
    }

    /**
     * Stores launch-wide globals (environment, optional partner and IP address, and geo fields),
     * then records _app.launch with a first-launch flag and any pending campaign data. Every step
     * is inside one try block. A failure at any step therefore skips all later steps, including
     * the record, and the exception is reported only through Crashlytics.logException.
     */
    public void logApplicationLaunch(String environmentUrl, GeoLocation location, boolean isFirstTime, Campaign campaign, String partnerId, String ipAddress) {
        try {
            addGlobalAttribute("app_env", environmentUrl);
            // Null or empty partner ids and IP addresses are skipped, so a value stored by an
            // earlier call stays in place.
            if (!TextUtils.isEmpty(partnerId)) {
                addGlobalAttribute("partner_id", partnerId);
            }
            if (!TextUtils.isEmpty(ipAddress)) {
                addGlobalAttribute("ip_address", ipAddress);
            }
            // With no location, no geo keys are written and earlier ones remain. With a location,
            // each field starts as null and stays null when its source is missing, and that null
            // is still passed to addGlobalAttribute below.
            if (location != null) {
                String country = null;
                String city = null;
                String zipCode = null;
                String latitude = null;
                String longitude = null;
                String region = null;
                // Country uses the ISO code. City and region use the "en" entry of their name
                // maps, so a map without that entry gives null.
                if (!(location.getCountry() == null || location.getCountry().getIsoCode() == null)) {
                    country = location.getCountry().getIsoCode();
                }
                if (!(location.getCity() == null || location.getCity().getNames() == null)) {
                    city = (String) location.getCity().getNames().get("en");
                }
                if (location.getPostal() != null) {
                    zipCode = location.getPostal().getPostalCode();
                }
                // Only the first subdivision is read: an empty or null list, or one whose first
                // entry has no names, leaves region null. Entries are read through the
                // GeoLocation.Country type.
                if (!(location.getSubdivisions() == null || location.getSubdivisions().size() <= 0 || ((GeoLocation.Country) location.getSubdivisions().get(0)).getNames() == null)) {
                    region = (String) ((GeoLocation.Country) location.getSubdivisions().get(0)).getNames().get("en");
                }
                if (location.getLocation() != null) {
                    latitude = location.getLocation().getLatitude();
                }
                if (location.getLocation() != null) {
                    longitude = location.getLocation().getLongitude();
                }
                addGlobalAttribute("geo_country", country);
                addGlobalAttribute("geo_city", city);
                addGlobalAttribute("geo_zipcode", zipCode);
                addGlobalAttribute("geo_latitude", latitude);
                addGlobalAttribute("geo_longitude", longitude);
                addGlobalAttribute("geo_region", region);
            }
            // The first-launch flag is stored as the text "true" or "false".
            AnalyticsEvent event = createEvent("_app.launch").withAttribute("app_isfirsttime", String.valueOf(isFirstTime));
            // The campaign fields are attached once per received referrer: the stored campaign is
            // cleared only after all of them are on the event. A null campaign throws inside the
            // try, so the launch event is then not recorded and the exception goes to Crashlytics.
            if (campaign.getReferrerReceived()) {
                event.withAttribute(CampaignAttributes.SOURCE, campaign.getSource());
                event.withAttribute(CampaignAttributes.MEDIUM, campaign.getMedium());
                event.withAttribute(CampaignAttributes.CAMPAIGN_NAME, campaign.getCampaign());
                event.withAttribute(CampaignAttributes.TERM, campaign.getTerm());
                event.withAttribute(CampaignAttributes.CONTENT, campaign.getContent());
                campaign.clearPreferences();
            }
            recordEvent(event);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    /**
     * Null or empty ids are ignored, which leaves any partner_id stored earlier unchanged.
     */
    public void setGlobalAttributePartnerId(String partnerId) {
        if (!TextUtils.isEmpty(partnerId)) {
            addGlobalAttribute("partner_id", partnerId);
        }
    }

    // Keeps only the current and the previous page title.
    private void addToStack(String pageName) {
        // Shifting before overwriting is what keeps the older title. For example, views of "home"
        // then "detail" leave stackBottom "home" and stackTop "detail"; a third view drops "home".
        stackBottom = stackTop;
        stackTop = pageName;
    }

    /**
     * Stores the previous page title as the global page_title again, without recording any event.
     * Both slots are then cleared, so a second call in a row does nothing. For example, after
     * "home" then "detail", one call sets page_title to "home" and empties the stack.
     */
    public void restorePreviousPageTitle() {
        if (stackBottom != null) {
            addGlobalAttribute("page_title", stackBottom);
            stackBottom = null;
            stackTop = null;
        }
    }

    /**
     * pageName must be non-null because it is lowercased. The title is pushed onto the page stack
     * and stored globally before _page.view is recorded, so later events also carry it. A non-null
     * sectionName also records a _section.view, after the page view.
     */
    public void logPageView(String pageName, String sectionName) {
        String tmpPageTitle = pageName.toLowerCase();
        addToStack(tmpPageTitle);
        addGlobalAttribute("page_title", tmpPageTitle);
        recordEvent(createEvent("_page.view"));
        if (sectionName != null) {
            logSectionView(sectionName);
        }
    }

    public void logMenuViewOpen() {
        // Open and close share one event type and differ only in event_action.
        recordEvent(createEvent("_menu.view").withAttribute("event_action", "open"));
    }

    public void logMenuViewClose() {
        recordEvent(createEvent("_menu.view").withAttribute("event_action", "close"));
    }

    public void logMenuSelect(String menuTitle, int menuId) {
        // The numeric id is sent as a decimal string under section_id, next to the menu title.
        recordEvent(createEvent("_menu.select").withAttribute(ATTRIBUTE_MENU_TITLE, menuTitle).withAttribute("section_id", String.valueOf(menuId)));
    }

    public void logSectionView(String sectionTitle) {
        // Lowercased like page titles, so sectionTitle must be non-null.
        recordEvent(createEvent("_section.view").withAttribute("section_title", sectionTitle.toLowerCase()));
    }

    /**
     * All six user values become unscoped globals as given, nulls included, replacing earlier
     * ones. Then _user.login is recorded with the login mode. Answers receives a successful login
     * carrying only the id and email as custom attributes.
     */
    public void logLogin(String userId, String userEmail, String userName, String userDob, String userGender, String loginMode, String userSession) {
        addGlobalAttribute("user_id", userId);
        addGlobalAttribute("user_email", userEmail);
        addGlobalAttribute("user_session", userSession);
        addGlobalAttribute("user_name", userName);
        addGlobalAttribute("user_dob", userDob);
        addGlobalAttribute("user_gender", userGender);
        recordEvent(createEvent("_user.login").withAttribute("event_mode", loginMode));
        if (this.answersClient != null) {
            this.answersClient.logLogin(new LoginEvent().putMethod(loginMode).putSuccess(true).putCustomAttribute("user_id", userId).putCustomAttribute("user_email", userEmail));
        }
    }

    /**
     * Sets the same user globals as logLogin but records no event. Id, email and session are
     * always written. Name, date of birth and gender are written only when non-null, so a null
     * there keeps the stored value.
     */
    public void addLoginAttributes(String userId, String userEmail, String userSession, String userName, String userDob, String userGender) {
        addGlobalAttribute("user_id", userId);
        addGlobalAttribute("user_email", userEmail);
        addGlobalAttribute("user_session", userSession);
        if (userName != null) {
            addGlobalAttribute("user_name", userName);
        }
        if (userDob != null) {
            addGlobalAttribute("user_dob", userDob);
        }
        if (userGender != null) {
            addGlobalAttribute("user_gender", userGender);
        }
    }

    /**
     * Id, email and session are still stored as globals, so events after a failed login carry them
     * until a logout removes them. The event has the same type as a successful login and is told
     * apart by event_action "error".
     */
    public void logLoginFailure(String userId, String userEmail, String loginMode, String userSession, int errorCode, String errorMessage) {
        addGlobalAttribute("user_id", userId);
        addGlobalAttribute("user_email", userEmail);
        addGlobalAttribute("user_session", userSession);
        recordEvent(createEvent("_user.login").withAttribute("event_mode", loginMode).withAttribute("event_action", "error").withAttribute("error_code", String.valueOf(errorCode)).withAttribute("error_message", errorMessage));
        if (this.answersClient != null) {
            this.answersClient.logLogin(new LoginEvent().putMethod(loginMode).putSuccess(false).putCustomAttribute("user_id", userId).putCustomAttribute("user_email", userEmail));
        }
    }

    public void logLogout(String logoutMode) {
        // The event is recorded before the removals, while the user globals are still set. After
        // it, all six user keys are dropped.
        recordEvent(createEvent("_user.logout").withAttribute("event_mode", logoutMode));
        removeGlobalAttribute("user_id");
        removeGlobalAttribute("user_email");
        removeGlobalAttribute("user_session");
        removeGlobalAttribute("user_name");
        removeGlobalAttribute("user_dob");
        removeGlobalAttribute("user_gender");
    }

    /**
     * Only id, email and session are removed here. Name, date of birth and gender stay global
     * after a failed logout.
     */
    public void logLogoutFailure(String logoutMode, int errorCode, String errorMessage) {
        recordEvent(createEvent("_user.logout").withAttribute("event_mode", logoutMode).withAttribute("event_action", "error").withAttribute("error_code", String.valueOf(errorCode)).withAttribute("error_message", errorMessage));
        removeGlobalAttribute("user_id");
        removeGlobalAttribute("user_email");
        removeGlobalAttribute("user_session");
    }

    /**
     * Email comes from the request, and birthday and gender from getDetails(). Any exception from
     * building or recording the event, or from the Answers call, is caught and discarded, so in
     * that case nothing is reported, not even to Crashlytics. The Answers method is always
     * "email".
     */
    public void logSignUp(String userId, SignUpRequest signupRequest) {
        try {
            recordEvent(createEvent("_user.signup").withAttribute("user_id", userId).withAttribute("user_email", signupRequest.getEmail()).withAttribute("user_dob", signupRequest.getDetails().getBirthday()).withAttribute("user_gender", signupRequest.getDetails().getGender()));
            if (this.answersClient != null) {
                this.answersClient.logSignUp(new SignUpEvent().putMethod("email").putSuccess(true).putCustomAttribute("user_id", userId));
            }
        } catch (Exception ex) {
        }
    }

    public void logSignUpFailure(String userId, String userEmail, int errorCode, String errorMessage) {
        // Identity goes only on this event and is not stored globally, unlike logLoginFailure. The
        // Answers method is "email", as in logSignUp.
        recordEvent(createEvent("_user.signup").withAttribute("user_id", userId).withAttribute("user_email", userEmail).withAttribute("event_action", "error").withAttribute("error_code", String.valueOf(errorCode)).withAttribute("error_message", errorMessage));
        if (this.answersClient != null) {
            this.answersClient.logSignUp(new SignUpEvent().putMethod("email").putSuccess(false).putCustomAttribute("user_id", userId));
        }
    }

    /**
     * Writes five content keys scoped to each of ten event types: view, playback, share, the three
     * advertisement types, chromecast, subtitles, favourite and download. Later events of those
     * types then carry the item without being passed it. After that, _content.view is recorded
     * with the URL on the event alone, and Answers receives a content view.
     */
    public void logContentView(Media media, String contentSource, String contentUrl) {
        // media, its id and its type must be non-null. The id is dereferenced here for toString,
        // and the type below for equals.
        addGlobalAttribute(CONTENT_VIEW_EVENT, "content_id", media.getId().toString());
        addGlobalAttribute(CONTENT_VIEW_EVENT, "content_title", media.getTitle());
        addGlobalAttribute(CONTENT_VIEW_EVENT, "content_type", media.getType());
        addGlobalAttribute(CONTENT_VIEW_EVENT, GLOBAL_ATTRIBUTE_CONTENT_ALT_ID, media.getExternalID());
        addGlobalAttribute(CONTENT_VIEW_EVENT, "content_source", contentSource);
        addGlobalAttribute(CONTENT_PLAYBACK_EVENT, "content_id", media.getId().toString());
        addGlobalAttribute(CONTENT_PLAYBACK_EVENT, "content_title", media.getTitle());
        addGlobalAttribute(CONTENT_PLAYBACK_EVENT, "content_type", media.getType());
        addGlobalAttribute(CONTENT_PLAYBACK_EVENT, GLOBAL_ATTRIBUTE_CONTENT_ALT_ID, media.getExternalID());
        addGlobalAttribute(CONTENT_PLAYBACK_EVENT, "content_source", contentSource);
        addGlobalAttribute(CONTENT_SHARE_EVENT, "content_id", media.getId().toString());
        addGlobalAttribute(CONTENT_SHARE_EVENT, "content_title", media.getTitle());
        addGlobalAttribute(CONTENT_SHARE_EVENT, "content_type", media.getType());
        addGlobalAttribute(CONTENT_SHARE_EVENT, GLOBAL_ATTRIBUTE_CONTENT_ALT_ID, media.getExternalID());
        addGlobalAttribute(CONTENT_SHARE_EVENT, "content_source", contentSource);
        addGlobalAttribute(ADVERTISEMENT_PLAY, "content_id", media.getId().toString());
        addGlobalAttribute(ADVERTISEMENT_PLAY, "content_title", media.getTitle());
        addGlobalAttribute(ADVERTISEMENT_PLAY, "content_type", media.getType());
        addGlobalAttribute(ADVERTISEMENT_PLAY, GLOBAL_ATTRIBUTE_CONTENT_ALT_ID, media.getExternalID());
        addGlobalAttribute(ADVERTISEMENT_PLAY, "content_source", contentSource);
        addGlobalAttribute(ADVERTISEMENT_SKIP, "content_id", media.getId().toString());
        addGlobalAttribute(ADVERTISEMENT_SKIP, "content_title", media.getTitle());
        addGlobalAttribute(ADVERTISEMENT_SKIP, "content_type", media.getType());
        addGlobalAttribute(ADVERTISEMENT_SKIP, GLOBAL_ATTRIBUTE_CONTENT_ALT_ID, media.getExternalID());
        addGlobalAttribute(ADVERTISEMENT_SKIP, "content_source", contentSource);
        addGlobalAttribute(ADVERTISEMENT_COMPLETE, "content_id", media.getId().toString());
        addGlobalAttribute(ADVERTISEMENT_COMPLETE, "content_title", media.getTitle());
        addGlobalAttribute(ADVERTISEMENT_COMPLETE, "content_type", media.getType());
        addGlobalAttribute(ADVERTISEMENT_COMPLETE, GLOBAL_ATTRIBUTE_CONTENT_ALT_ID, media.getExternalID());
        addGlobalAttribute(ADVERTISEMENT_COMPLETE, "content_source", contentSource);
        addGlobalAttribute(CHROMECAST_CONNECTION_EVENT, "content_id", media.getId().toString());
        addGlobalAttribute(CHROMECAST_CONNECTION_EVENT, "content_title", media.getTitle());
        addGlobalAttribute(CHROMECAST_CONNECTION_EVENT, "content_type", media.getType());
        addGlobalAttribute(CHROMECAST_CONNECTION_EVENT, GLOBAL_ATTRIBUTE_CONTENT_ALT_ID, media.getExternalID());
        addGlobalAttribute(CHROMECAST_CONNECTION_EVENT, "content_source", contentSource);
        addGlobalAttribute(CONTENT_SUBTITLE, "content_id", media.getId().toString());
        addGlobalAttribute(CONTENT_SUBTITLE, "content_title", media.getTitle());
        addGlobalAttribute(CONTENT_SUBTITLE, "content_type", media.getType());
        addGlobalAttribute(CONTENT_SUBTITLE, GLOBAL_ATTRIBUTE_CONTENT_ALT_ID, media.getExternalID());
        addGlobalAttribute(CONTENT_SUBTITLE, "content_source", contentSource);
        addGlobalAttribute(CONTENT_FAVOURITE_EVENT, "content_id", media.getId().toString());
        addGlobalAttribute(CONTENT_FAVOURITE_EVENT, "content_title", media.getTitle());
        addGlobalAttribute(CONTENT_FAVOURITE_EVENT, "content_type", media.getType());
        addGlobalAttribute(CONTENT_FAVOURITE_EVENT, GLOBAL_ATTRIBUTE_CONTENT_ALT_ID, media.getExternalID());
        addGlobalAttribute(CONTENT_FAVOURITE_EVENT, "content_source", contentSource);
        addGlobalAttribute(CONTENT_DOWNLOAD_EVENT, "content_id", media.getId().toString());
        addGlobalAttribute(CONTENT_DOWNLOAD_EVENT, "content_title", media.getTitle());
        addGlobalAttribute(CONTENT_DOWNLOAD_EVENT, "content_type", media.getType());
        addGlobalAttribute(CONTENT_DOWNLOAD_EVENT, GLOBAL_ATTRIBUTE_CONTENT_ALT_ID, media.getExternalID());
        addGlobalAttribute(CONTENT_DOWNLOAD_EVENT, "content_source", contentSource);
        // Parent keys need the type to be exactly "Episode" and at least one series. Only the
        // first series is used. This method writes parent keys but never removes them, so a later
        // non-episode view leaves the earlier parent values on these ten types.
        if (media.getType().equals("Episode") && media.getSeries() != null && media.getSeries().size() > 0) {
            addGlobalAttribute(CONTENT_VIEW_EVENT, GLOBAL_ATTRIBUTE_PARENT_CONTENT_TITLE, ((Series) media.getSeries().get(0)).getTitle());
            addGlobalAttribute(CONTENT_VIEW_EVENT, GLOBAL_ATTRIBUTE_PARENT_CONTENT_ID, ((Series) media.getSeries().get(0)).getId().toString());
            addGlobalAttribute(CONTENT_PLAYBACK_EVENT, GLOBAL_ATTRIBUTE_PARENT_CONTENT_TITLE, ((Series) media.getSeries().get(0)).getTitle());
            addGlobalAttribute(CONTENT_PLAYBACK_EVENT, GLOBAL_ATTRIBUTE_PARENT_CONTENT_ID, ((Series) media.getSeries().get(0)).getId().toString());
            addGlobalAttribute(CONTENT_SHARE_EVENT, GLOBAL_ATTRIBUTE_PARENT_CONTENT_TITLE, ((Series) media.getSeries().get(0)).getTitle());
            addGlobalAttribute(CONTENT_SHARE_EVENT, GLOBAL_ATTRIBUTE_PARENT_CONTENT_ID, ((Series) media.getSeries().get(0)).getId().toString());
            addGlobalAttribute(ADVERTISEMENT_PLAY, GLOBAL_ATTRIBUTE_PARENT_CONTENT_TITLE, ((Series) media.getSeries().get(0)).getTitle());
            addGlobalAttribute(ADVERTISEMENT_PLAY, GLOBAL_ATTRIBUTE_PARENT_CONTENT_ID, ((Series) media.getSeries().get(0)).getId().toString());
            addGlobalAttribute(ADVERTISEMENT_SKIP, GLOBAL_ATTRIBUTE_PARENT_CONTENT_TITLE, ((Series) media.getSeries().get(0)).getTitle());
            addGlobalAttribute(ADVERTISEMENT_SKIP, GLOBAL_ATTRIBUTE_PARENT_CONTENT_ID, ((Series) media.getSeries().get(0)).getId().toString());
            addGlobalAttribute(ADVERTISEMENT_COMPLETE, GLOBAL_ATTRIBUTE_PARENT_CONTENT_TITLE, ((Series) media.getSeries().get(0)).getTitle());
            addGlobalAttribute(ADVERTISEMENT_COMPLETE, GLOBAL_ATTRIBUTE_PARENT_CONTENT_ID, ((Series) media.getSeries().get(0)).getId().toString());
            addGlobalAttribute(CHROMECAST_CONNECTION_EVENT, GLOBAL_ATTRIBUTE_PARENT_CONTENT_TITLE, ((Series) media.getSeries().get(0)).getTitle());
            addGlobalAttribute(CHROMECAST_CONNECTION_EVENT, GLOBAL_ATTRIBUTE_PARENT_CONTENT_ID, ((Series) media.getSeries().get(0)).getId().toString());
            addGlobalAttribute(CONTENT_SUBTITLE, GLOBAL_ATTRIBUTE_PARENT_CONTENT_TITLE, ((Series) media.getSeries().get(0)).getTitle());
            addGlobalAttribute(CONTENT_SUBTITLE, GLOBAL_ATTRIBUTE_PARENT_CONTENT_ID, ((Series) media.getSeries().get(0)).getId().toString());
            addGlobalAttribute(CONTENT_FAVOURITE_EVENT, GLOBAL_ATTRIBUTE_PARENT_CONTENT_TITLE, ((Series) media.getSeries().get(0)).getTitle());
            addGlobalAttribute(CONTENT_FAVOURITE_EVENT, GLOBAL_ATTRIBUTE_PARENT_CONTENT_ID, ((Series) media.getSeries().get(0)).getId().toString());
            addGlobalAttribute(CONTENT_DOWNLOAD_EVENT, GLOBAL_ATTRIBUTE_PARENT_CONTENT_TITLE, ((Series) media.getSeries().get(0)).getTitle());
            addGlobalAttribute(CONTENT_DOWNLOAD_EVENT, GLOBAL_ATTRIBUTE_PARENT_CONTENT_ID, ((Series) media.getSeries().get(0)).getId().toString());
        }
        // content_url is put on this event only; logContentShare is the method that stores it
        // globally.
        recordEvent(createEvent(CONTENT_VIEW_EVENT).withAttribute("content_url", contentUrl));
        if (this.answersClient != null) {
            this.answersClient.logContentView(new ContentViewEvent().putContentId(media.getId().toString()).putContentName(media.getTitle()).putContentType(media.getType()));
        }
    }

    /**
     * A null media gives a null content_id. favoutire is the caller's event_action value.
     */
    public void logContentFavourite(Media media, String contentUrl, String favoutire) {
        String contentId = null;
        if (media != null) {
            contentId = media.getId().toString();
        }
        recordEvent(createEvent("_content.favourite").withAttribute("event_action", favoutire).withAttribute("content_id", contentId).withAttribute("content_url", contentUrl));
    }

    public void logContentFavouriteFailure(Media media, String contentUrl, String favoutire, int errorCode, String errorMessage) {
        String contentId = null;
        if (media != null) {
            contentId = media.getId().toString();
        }
        // event_action is set twice with the same key. The later "error" replaces the caller's
        // value, so the recorded event shows "error".
        recordEvent(createEvent("_content.favourite").withAttribute("event_action", favoutire).withAttribute("content_id", contentId).withAttribute("content_url", contentUrl).withAttribute("event_action", "error").withAttribute("error_code", String.valueOf(errorCode)).withAttribute("error_message", errorMessage));
    }

    /**
     * media must be non-null, because its title and type are read for Answers first. content_url
     * then becomes an unscoped global that stays on every later event until replaced. The share
     * mode and link go only on this event.
     */
    public void logContentShare(Media media, String targetType, String contentUrl, String shareLink) {
        if (this.answersClient != null) {
            this.answersClient.logShare(new ShareEvent().putMethod(targetType).putContentName(media.getTitle()).putContentType(media.getType()).putContentId(String.valueOf(media.getId())));
        }
        addGlobalAttribute("content_url", contentUrl);
        recordEvent(createEvent("_content.share").withAttribute(ATTRIBUTE_EVENT_MODE, targetType).withAttribute(ATTRIBUTE_SHARE_LINK, shareLink));
    }

    public void logPlaybackError(int errorCode, String errorMessage) {
        // Playback errors reuse _content.playback and are told apart by event_action "error".
        // Content details come from the globals that logContentView scoped to this type.
        recordEvent(createEvent("_content.playback").withAttribute("event_action", "error").withAttribute("error_code", String.valueOf(errorCode)).withAttribute("error_message", errorMessage));
    }

    /**
     * Converts positions from milliseconds to whole seconds and chooses the time metric from
     * playerStatus. playerStatus and downloadedMedia must be non-null. Content details are read
     * from the stored download record and written onto this event, not globally.
     */
    public void logPlayerStateChange(String playerStatus, DownloadedMedia downloadedMedia, double progressInMillis, double durationInMilles, String bitrate, boolean isTrailer) {
        double progressInSec = progressInMillis;
        // Progress is clamped to the duration first, so the progress ratio never exceeds 1. For
        // example, 125400 ms of a 120000 ms item becomes 120 s of 120 s.
        if (progressInSec > durationInMilles) {
            progressInSec = durationInMilles;
        }
        // Math.round rounds halves up: 45500 ms becomes 46 s and 45400 ms becomes 45 s. Progress
        // is then computed from these rounded seconds, not from the raw milliseconds.
        progressInSec = (double) Math.round(progressInSec / 1000.0d);
        durationInMilles = (double) Math.round(durationInMilles / 1000.0d);
        AnalyticsEvent event = null;
        // start and resume set start_time; pause, stop and complete set stop_time. Any other
        // status sets both to the same position. Every branch adds the progress metric and the
        // stream id.
        if (playerStatus.equals("start")) {
            event = createEvent("_content.playback").withAttribute("event_action", playerStatus).withAttribute(CONTEXT_ATTRIBUTE_CONTENT_STREAMID, downloadedMedia.getStreamId()).withMetric(METRIC_START_TIME, progressInSec).withMetric("progress", getPlayProgress(progressInSec, durationInMilles));
        } else if (playerStatus.equals("pause")) {
            event = createEvent("_content.playback").withAttribute("event_action", playerStatus).withAttribute(CONTEXT_ATTRIBUTE_CONTENT_STREAMID, downloadedMedia.getStreamId()).withMetric(METRIC_STOP_TIME, progressInSec).withMetric("progress", getPlayProgress(progressInSec, durationInMilles));
        } else if (playerStatus.equals("resume")) {
            event = createEvent("_content.playback").withAttribute("event_action", playerStatus).withAttribute(CONTEXT_ATTRIBUTE_CONTENT_STREAMID, downloadedMedia.getStreamId()).withMetric(METRIC_START_TIME, progressInSec).withMetric("progress", getPlayProgress(progressInSec, durationInMilles));
        } else if (playerStatus.equals("stop")) {
            event = createEvent("_content.playback").withAttribute("event_action", playerStatus).withAttribute(CONTEXT_ATTRIBUTE_CONTENT_STREAMID, downloadedMedia.getStreamId()).withMetric(METRIC_STOP_TIME, progressInSec).withMetric("progress", getPlayProgress(progressInSec, durationInMilles));
        } else if (playerStatus.equals("complete")) {
            event = createEvent("_content.playback").withAttribute("event_action", playerStatus).withAttribute(CONTEXT_ATTRIBUTE_CONTENT_STREAMID, downloadedMedia.getStreamId()).withMetric(METRIC_STOP_TIME, progressInSec).withMetric("progress", getPlayProgress(progressInSec, durationInMilles));
        } else {
            event = createEvent("_content.playback").withAttribute("event_action", playerStatus).withAttribute(CONTEXT_ATTRIBUTE_CONTENT_STREAMID, downloadedMedia.getStreamId()).withMetric(METRIC_START_TIME, progressInSec).withMetric(METRIC_STOP_TIME, progressInSec).withMetric("progress", getPlayProgress(progressInSec, durationInMilles));
        }
        // The alt id is written here only when present, then written again unconditionally below.
        // The later write is the value the event keeps.
        if (downloadedMedia.get_external_id() != null) {
            event.withAttribute(GLOBAL_ATTRIBUTE_CONTENT_ALT_ID, downloadedMedia.get_external_id().toString());
        }
        event.withAttribute(CONTEXT_ATTRIBUTE_CONTENT_STREAMID, downloadedMedia.getStreamId());
        event.withAttribute("content_id", String.valueOf(downloadedMedia.getMediaId()));
        event.withAttribute(GLOBAL_ATTRIBUTE_CONTENT_ALT_ID, downloadedMedia.get_external_id());
        event.withAttribute("content_title", downloadedMedia.getTitle());
        // Trailers are reported with content_type "Trailer", whatever type the record stores.
        event.withAttribute("content_type", isTrailer ? "Trailer" : downloadedMedia.getType());
        event.withAttribute("content_url", downloadedMedia.get_videoUrl());
        event.withAttribute("content_duration", downloadedMedia.getDur());
        recordEvent(event);
    }

    // Progress as a percentage rounded to two decimals; a non-positive total is returned as is.
    private double getPlayProgress(double playerTime, double delta) {
        // For example, a duration of 0 gives progress 0, and -1 gives -1, instead of dividing.
        if (delta <= 0.0d) {
            return delta;
        }
        // The units cancel, so callers may pass seconds or milliseconds as long as both values
        // match. For example, 45 of 120 gives a ratio of 0.375 before the multiplier.
        playerTime = (playerTime / delta) * AppConstants.PERCENTAGE_MULTIPLIER;
        // "#.##" keeps at most two decimals, with half-even rounding and the default locale's
        // symbols. Where that locale uses a comma as decimal separator, parseDouble rejects the
        // text and the catch returns the unrounded value.
        DecimalFormat df = new DecimalFormat("#.##");
        try {
            return Double.parseDouble(df.format(playerTime));
        } catch (NumberFormatException e) {
            return playerTime;
        } catch (Exception e2) {
            return playerTime;
        }
    }

    public void logPlayerSeek(int startPosition, int seekTo, String streamId, String type) {
        // Positions are divided by 1000 without rounding, so 90500 ms becomes 90.5. No progress
        // metric or content details are added beyond the stream id and type passed in.
        recordEvent(createEvent("_content.playback").withAttribute("event_action", "seek").withAttribute(CONTEXT_ATTRIBUTE_CONTENT_STREAMID, streamId).withAttribute("content_type", type).withMetric(METRIC_START_TIME, ((double) startPosition) / 1000.0d).withMetric(METRIC_STOP_TIME, ((double) seekTo) / 1000.0d));
    }

    /**
     * Does nothing unless product and price are both non-null. getRealAmount must be numeric text
     * and getCurrency an ISO 4217 code, since BigDecimal, Double.valueOf and Currency.getInstance
     * throw otherwise. An exception from the Answers call stops the method before the globals are
     * stored.
     */
    public void logStartCheckout(Product product, Prices price, int orderId) {
        if (product != null && price != null) {
            if (this.answersClient != null) {
                this.answersClient.logStartCheckout(new StartCheckoutEvent().putTotalPrice(new BigDecimal(price.getRealAmount())).putCurrency(Currency.getInstance(price.getCurrency())).putItemCount(1).putCustomAttribute(CONTEXT_ATTRIBUTE_ORDER_ID, Integer.valueOf(orderId)));
            }
            // Product, order, currency and price are stored as globals scoped to PURCHASE_EVENT,
            // so purchase events recorded later carry them. The product type is always
            // "subscription".
            addGlobalAttribute(PURCHASE_EVENT, "product_id", String.valueOf(product.getId()));
            addGlobalAttribute(PURCHASE_EVENT, GLOBAL_ATTRIBUTE_PRODUCT_TITLE, product.getDefaultTitle());
            addGlobalAttribute(PURCHASE_EVENT, CONTEXT_ATTRIBUTE_PRODUCT_TYPE, "subscription");
            addGlobalAttribute(PURCHASE_EVENT, CONTEXT_ATTRIBUTE_PRODUCT_CURRENCY, price.getCurrency());
            addGlobalAttribute(PURCHASE_EVENT, CONTEXT_ATTRIBUTE_ORDER_ID, String.valueOf(orderId));
            addGlobalMetric(PURCHASE_EVENT, CONTEXT_METRIC_PRICE, Double.valueOf(price.getRealAmount()));
            // The checkout event repeats the product fields and the price metric but carries no
            // order id; the order id is only in the PURCHASE_EVENT globals.
            recordEvent(createEvent(PRODUCT_CHECKOUT).withAttribute("product_id", String.valueOf(product.getId())).withAttribute(GLOBAL_ATTRIBUTE_PRODUCT_TITLE, product.getDefaultTitle()).withAttribute(CONTEXT_ATTRIBUTE_PRODUCT_TYPE, "subscription").withAttribute(CONTEXT_ATTRIBUTE_PRODUCT_CURRENCY, price.getCurrency()).withMetric(CONTEXT_METRIC_PRICE, Double.valueOf(price.getRealAmount())));
        }
    }

    /**
     * Sends an Answers purchase, then builds a monetization event with
     * CustomMonetizationEventBuilder on the same EventClient, with quantity 1 and the original
     * transaction id. It expects a non-null product and price, a numeric amount and a valid
     * currency code; otherwise the conversions to BigDecimal, Double and Currency throw before
     * anything is recorded.
     */
    public void logPurchase(Product product, Prices price, int orderId, String originalTransactionId, String bankName, String store, String productType, String ccType, String promoCode) {
        String productPrice = product != null ? price.getRealAmount() : null;
        String productCurrency = product != null ? price.getCurrency() : null;
        int productId = product != null ? product.getId() : 0;
        String productTitle = product != null ? product.getDefaultTitle() : null;
        Log.d("ALT-2305", "KnowEventClient : logProductRenewal");
        if (this.answersClient != null) {
            this.answersClient.logPurchase(new PurchaseEvent().putItemPrice(new BigDecimal(productPrice)).putCurrency(Currency.getInstance(productCurrency)).putItemName(productTitle).putItemId(String.valueOf(productId)).putSuccess(true));
        }
        AnalyticsEvent successEvent = CustomMonetizationEventBuilder.create(this.evClient).withStore(store).withProductId(String.valueOf(productId)).withItemPrice(Double.valueOf(productPrice).doubleValue()).withCurrency(productCurrency).withQuantity(1.0d).withTransactionId(originalTransactionId).build();
        Log.d("ALT-2305", "on success:" + productId);
        Log.d("ALT-2305", "on success:" + productPrice);
        Log.d("ALT-2305", "on success:" + productCurrency);
        Log.d("ALT-2305", "on success:" + 1);
        Log.d("ALT-2305", "on success:" + originalTransactionId);
        // When build() gives null, nothing is recorded and the product globals are left as they
        // were.
        if (successEvent != null) {
            // Optional payment details are added only when non-empty. The store is also sent as
            // event_mode.
            if (!TextUtils.isEmpty(ccType)) {
                successEvent.withAttribute(ATTRIBUTE_PAYMENT_CC_TYPE, ccType);
            }
            if (!TextUtils.isEmpty(bankName)) {
                successEvent.withAttribute(ATTRIBUTE_PAYMENT_BANK_NAME, bankName);
            }
            if (!TextUtils.isEmpty(promoCode)) {
                successEvent.withAttribute(ATTRIBUTE_PROMO_CODE, promoCode);
            }
            if (!TextUtils.isEmpty(store)) {
                successEvent.withAttribute(ATTRIBUTE_EVENT_MODE, store);
            }
            successEvent.withAttribute("order_id", String.valueOf(orderId));
            successEvent.withAttribute(CONTEXT_ATTRIBUTE_PRODUCT_TYPE, productType);
            // product_id and product_title become unscoped globals, so later events of every type
            // carry them until replaced. A null product stores id "0" and a null title.
            addGlobalAttribute("product_id", String.valueOf(productId));
            addGlobalAttribute(GLOBAL_ATTRIBUTE_PRODUCT_TITLE, productTitle);
            recordEvent(successEvent);
            Log.d("ALT-2305", "KnowEventClient : logProductRenewal : record");
        }
    }

    /**
     * Follows logPurchase but reads the amount and currency from price with null checks. price
     * still needs a numeric amount for the Double conversion. The event is marked with
     * event_action PRODUCT_RENEW and the remaining days as text, and only the product_title global
     * is updated.
     */
    public void logProductRenewal(Product product, Prices price, int orderID, String originalTransactionId, String bankName, String store, String productType, String ccType, String promoCode, int remainingDays) {
        String productPrice = price != null ? price.getRealAmount() : null;
        String productCurrency = price != null ? price.getCurrency() : null;
        int productId = product != null ? product.getId() : 0;
        String productTitle = product != null ? product.getDefaultTitle() : null;
        Log.d("ALT-2305", "KnowEventClient : logProductRenewal");
        if (this.answersClient != null) {
            this.answersClient.logPurchase(new PurchaseEvent().putItemPrice(new BigDecimal(productPrice)).putCurrency(Currency.getInstance(productCurrency)).putItemName(productTitle).putItemId(String.valueOf(productId)).putSuccess(true));
        }
        AnalyticsEvent successEvent = CustomMonetizationEventBuilder.create(this.evClient).withStore(store).withProductId(String.valueOf(productId)).withItemPrice(Double.valueOf(productPrice).doubleValue()).withCurrency(productCurrency).withQuantity(1.0d).withTransactionId(originalTransactionId).build();
        Log.d("ALT-2305", "on success:" + productId);
        Log.d("ALT-2305", "on success:" + productPrice);
        Log.d("ALT-2305", "on success:" + productCurrency);
        Log.d("ALT-2305", "on success:" + 1);
        Log.d("ALT-2305", "on success:" + originalTransactionId);
        if (successEvent != null) {
            if (!TextUtils.isEmpty(ccType)) {
                successEvent.withAttribute(ATTRIBUTE_PAYMENT_CC_TYPE, ccType);
            }
            if (!TextUtils.isEmpty(bankName)) {
                successEvent.withAttribute(ATTRIBUTE_PAYMENT_BANK_NAME, bankName);
            }
            if (!TextUtils.isEmpty(promoCode)) {
                successEvent.withAttribute(ATTRIBUTE_PROMO_CODE, promoCode);
            }
            if (!TextUtils.isEmpty(store)) {
                successEvent.withAttribute(ATTRIBUTE_EVENT_MODE, store);
            }
            successEvent.withAttribute("order_id", String.valueOf(orderID));
            successEvent.withAttribute(CONTEXT_ATTRIBUTE_PRODUCT_TYPE, productType);
            successEvent.withAttribute("event_action", PRODUCT_RENEW);
            successEvent.withAttribute(CONTEXT_ATTRIBUTE_PRODUCT_REMAINING_DAYS, String.valueOf(remainingDays));
            addGlobalAttribute(GLOBAL_ATTRIBUTE_PRODUCT_TITLE, productTitle);
            recordEvent(successEvent);
            Log.d("ALT-2305", "KnowEventClient:logProductRenewal:record");
        }
    }

    /**
     * Records PURCHASE_FAILURE with product, order, store, error and price data read directly from
     * product and price, so both must be non-null. Unlike the success paths, it uses
     * product.getTitle(), sends nothing to Answers and sets no globals.
     */
    public void logPurchaseFailure(Product product, Prices price, int orderId, String originalTransactionId, String originalOrderId, String bankName, String store, String productType, String ccType, String promoCode, int errorCode, String errorMessage) {
        String productPrice = price != null ? price.getRealAmount() : null;
        String productCurrency = price != null ? price.getCurrency() : null;
        int productId = product != null ? product.getId().intValue() : 0;
        String productTitle = product != null ? product.getTitle() : null;
        // The price becomes a metric parsed from getRealAmount, which must be numeric text. The
        // currency is an attribute.
        AnalyticsEvent record = createEvent(PURCHASE_FAILURE).withAttribute("product_id", String.valueOf(product.getId())).withAttribute("order_id", String.valueOf(orderId)).withAttribute(ATTRIBUTE_EVENT_MODE, store).withAttribute("error_code", String.valueOf(errorCode)).withAttribute("error_message", errorMessage).withAttribute(GLOBAL_ATTRIBUTE_PRODUCT_TITLE, product.getTitle()).withAttribute(CONTEXT_ATTRIBUTE_PRODUCT_TYPE, productType).withAttribute(CONTEXT_ATTRIBUTE_PRODUCT_CURRENCY, price.getCurrency()).withMetric(CONTEXT_METRIC_PRICE, Double.valueOf(price.getRealAmount()));
        // Bank name, promo code and card type are added only when non-empty; store, by contrast,
        // is always sent as event_mode.
        if (!TextUtils.isEmpty(bankName)) {
            record.withAttribute(ATTRIBUTE_PAYMENT_BANK_NAME, bankName);
        }
        if (!TextUtils.isEmpty(promoCode)) {
            record.withAttribute(ATTRIBUTE_PROMO_CODE, promoCode);
        }
        if (!TextUtils.isEmpty(ccType)) {
            record.withAttribute(ATTRIBUTE_PAYMENT_CC_TYPE, ccType);
        }
        recordEvent(record);
    }

    /**
     * The count goes to Answers as an integer custom attribute and to AWS as the double metric
     * "results".
     */
    public void logSearch(String searchTerm, int resultCount) {
        if (this.answersClient != null) {
            this.answersClient.logSearch(new SearchEvent().putQuery(searchTerm).putCustomAttribute("results", Integer.valueOf(resultCount)));
        }
        recordEvent(createEvent(SEARCH_EVENT).withAttribute(ATTRIBUTE_SEARCH_QUERY, searchTerm).withMetric("results", (double) resultCount));
    }

    /**
     * Answers receives the same search event as on success. Only the AWS event carries the error
     * fields.
     */
    public void logSearchFailure(String searchTerm, int resultCount, int errorCode, String errorMessage) {
        if (this.answersClient != null) {
            this.answersClient.logSearch(new SearchEvent().putQuery(searchTerm).putCustomAttribute("results", Integer.valueOf(resultCount)));
        }
        recordEvent(createEvent(SEARCH_EVENT).withAttribute(ATTRIBUTE_SEARCH_QUERY, searchTerm).withAttribute("event_action", "error").withAttribute("error_code", String.valueOf(errorCode)).withAttribute("error_message", errorMessage).withMetric("results", (double) resultCount));
    }

    public void logCategorySelect(String categoryTitle, int categoryId, String categoryUrl) {
        // The id is sent as its decimal string, along with the title and URL as given.
        recordEvent(createEvent(CATEGORY_SELECT_EVENT).withAttribute(ATTRIBUTE_CATEGORY_ID, String.valueOf(categoryId)).withAttribute(ATTRIBUTE_CATEGORY_TITLE, categoryTitle).withAttribute(ATTRIBUTE_CATEGORY_URL, categoryUrl));
    }

    public void logHotspotSelect(Hotspot hotspot) {
    }

    /**
     * The three lifecycle events carry no attributes of their own, only whatever globals are set
     * when they are recorded.
     */
    public void logApplicationExit() {
        recordEvent(createEvent("_app.exit"));
    }

    public void logApplicationBackground() {
        recordEvent(createEvent("_app.background"));
    }

    public void logApplicationForeGround() {
        recordEvent(createEvent("_app.foreground"));
    }

    /**
     * Profile values go on this event only. The user globals stored at login are not updated here,
     * so later events keep the old values until the next login.
     */
    public void logUpdateProfile(String userId, String email, String dob, String gender) {
        recordEvent(createEvent("_user.update_profile").withAttribute("user_id", userId).withAttribute("user_email", email).withAttribute("user_dob", dob).withAttribute("user_gender", gender));
    }

    /**
     * Same event type as a successful update, marked with event_action "error" and the code as
     * text.
     */
    public void logUpdateProfileFailure(String userId, String email, String dob, String gender, int errorCode, String errorMessage) {
        recordEvent(createEvent("_user.update_profile").withAttribute("user_id", userId).withAttribute("user_email", email).withAttribute("user_dob", dob).withAttribute("user_gender", gender).withAttribute("event_action", "error").withAttribute("error_code", String.valueOf(errorCode)).withAttribute("error_message", errorMessage));
    }

    public void logChangePassword(String userId) {
        recordEvent(createEvent(CHANGE_PASSWORD_EVENT).withAttribute("user_id", userId));
    }

    public void logChangePasswordFailure(String userId, int errorCode, String errorMessage) {
        recordEvent(createEvent(CHANGE_PASSWORD_EVENT).withAttribute("user_id", userId).withAttribute("event_action", "error").withAttribute("error_code", String.valueOf(errorCode)).withAttribute("error_message", errorMessage));
    }

    public void logResetPassword(String email) {
        recordEvent(createEvent(RESET_PASSWORD_EVENT).withAttribute("user_email", email));
    }

    public void logResetPasswordFailure(String email, int errorCode, String errorMessage) {
        recordEvent(createEvent(RESET_PASSWORD_EVENT).withAttribute("user_email", email).withAttribute("event_action", "error").withAttribute("error_code", String.valueOf(errorCode)).withAttribute("error_message", errorMessage));
    }

    /**
     * Play uses the overload that reports duration as a whole-second text attribute. Skip and
     * complete use the overload with duration and progress metrics.
     */
    public void logAdvertisementPlay(String contentId, String adId, String adType, int adDurationMillis) {
        registerAdvertisementEvent(contentId, adId, adType, createEvent(ADVERTISEMENT_PLAY), adDurationMillis);
    }

    public void logAdvertisementSkip(String contentId, String adId, String adType, int adDurationMillis, int adPlayPosition) {
        registerAdvertisementEvent(contentId, adId, adType, createEvent(ADVERTISEMENT_SKIP), adDurationMillis, adPlayPosition);
    }

    public void logAdvertisementComplete(String contentId, String adId, String adType, int adDurationMillis, int adPlayPosition) {
        registerAdvertisementEvent(contentId, adId, adType, createEvent(ADVERTISEMENT_COMPLETE), adDurationMillis, adPlayPosition);
    }

    private void registerAdvertisementEvent(String contentId, String adId, String adType, AnalyticsEvent adEvent, int adDurationMillis) {
        // Integer division truncates, so 15900 ms is sent as "15", and anything under 1000 ms as
        // "0".
        adEvent.withAttribute("content_id", contentId).withAttribute(ATTRIBUTE_ADVERTISEMENT_ID, adId).withAttribute("advertisement_type", adType).withAttribute(ATTRIBUTE_ADVERTISEMENT_DURATION, String.valueOf(adDurationMillis / 1000));
        recordEvent(adEvent);
    }

    private void registerAdvertisementEvent(String contentId, String adId, String adType, AnalyticsEvent adEvent, int adDurationMillis, int adPlayPosition) {
        // Here duration is a metric in fractional seconds, so 15900 ms gives 15.9. Progress is the
        // play position over the duration, both in milliseconds; for example, 7950 of 15900 is a
        // ratio of 0.5 before the multiplier. A zero duration gives progress 0.
        adEvent.withAttribute("content_id", contentId).withAttribute(ATTRIBUTE_ADVERTISEMENT_ID, adId).withAttribute("advertisement_type", adType).withMetric(ATTRIBUTE_ADVERTISEMENT_DURATION, ((double) adDurationMillis) / 1000.0d).withMetric("progress", getPlayProgress((double) adPlayPosition, (double) adDurationMillis));
        recordEvent(adEvent);
    }

    public void logFaqViews(String faqId, String faqCategory) {
        recordEvent(createEvent(FAQ_VIEWS).withAttribute(ATTRIBUTE_FAQ_ID, faqId).withAttribute(ATTRIBUTE_FAQ_CATEGORY, faqCategory));
    }

    public void logFaqViewsFailure(int errorCode, String errorMessage) {
        // The FAQ keys are sent with explicit nulls alongside the error fields.
        recordEvent(createEvent(FAQ_VIEWS).withAttribute(ATTRIBUTE_FAQ_ID, null).withAttribute(ATTRIBUTE_FAQ_CATEGORY, null).withAttribute("event_action", "error").withAttribute("error_code", String.valueOf(errorCode)).withAttribute("error_message", errorMessage));
    }

    public void logFaqPost(String ticketId, String faqTicketContent) {
        recordEvent(createEvent(FAQ_POST).withAttribute(ATTRIBUTE_FAQ_TICKET_ID, ticketId).withAttribute(ATTRIBUTE_FAQ_TICKET_CONTENT, faqTicketContent));
    }

    public void logFaqPostFailure(String faqTicketContent, int errorCode, String errorMessage) {
        // No ticket id is sent on failure, only the content and error details.
        recordEvent(createEvent(FAQ_POST).withAttribute(ATTRIBUTE_FAQ_TICKET_CONTENT, faqTicketContent).withAttribute("event_action", "error").withAttribute("error_code", String.valueOf(errorCode)).withAttribute("error_message", errorMessage));
    }

    public void logNotificationSelect(String notificationType, String notificationSource, String notificationUrl, String notificationMessage) {
        recordEvent(createEvent(NOTIFICATION_SELECT).withAttribute(ATTRIBUTE_NOTIFICATION_TYPE, notificationType).withAttribute(ATTRIBUTE_NOTIFICATION_SOURCE, notificationSource).withAttribute(ATTRIBUTE_NOTIFICATION_URL, notificationUrl).withAttribute(ATTRIBUTE_NOTIFICATION_MESSAGE, notificationMessage));
    }

    public void logCrash(String stack, String crashLog) {
        // The stack text goes under error_message and crashLog under error_code.
        recordEvent(createEvent(CRASHES).withAttribute("error_message", stack).withAttribute("error_code", crashLog));
    }

    public void logDownloadStatus(String downloadStatus, DownloadedMedia darwinDBmedia) {
        // All details come from the stored download record, which must be non-null. The alt id
        // goes through String.valueOf, so a null id is sent as the text "null". Download progress
        // is a metric; everything else is an attribute.
        recordEvent(createEvent("_content.download").withAttribute("event_action", downloadStatus).withAttribute("content_type", darwinDBmedia.getType()).withAttribute("content_url", darwinDBmedia.get_videoUrl()).withMetric("progress", (double) darwinDBmedia.getDownloadProgress()).withAttribute("content_id", String.valueOf(darwinDBmedia.getMediaId())).withAttribute("content_title", darwinDBmedia.getTitle()).withAttribute("content_alt_id", String.valueOf(darwinDBmedia.get_external_id())).withAttribute(CONTEXT_ATTRIBUTE_CONTENT_STREAMID, darwinDBmedia.getStreamId()));
    }

    public void logNetworkConnectivityChange(String action, String networkName, String networkType, String networkInternet) {
        // Unlike logNetworkStateChange, this stores no globals. Internet availability arrives as
        // text and is sent as given.
        recordEvent(createEvent(NETWORK_CONNECTION_EVENT).withAttribute(ATTRIBUTE_NETWORK_NAME, networkName).withAttribute(ATTRIBUTE_NETWORK_TYPE, networkType).withAttribute(ATTRIBUTE_NETWORK_INTERNET, networkInternet).withAttribute("event_action", action));
    }

    public void logChromecastConnection(boolean isChromecastConnected, String deviceName) {
        // Maps the flag to "connect" or "disconnect". Content details come from the globals that
        // logContentView scoped to this event type.
        recordEvent(createEvent(CHROMECAST_CONNECTION_EVENT).withAttribute("event_action", isChromecastConnected ? "connect" : "disconnect").withAttribute(ATTRIBUTE_CHROMECAST_DEVICE_NAME, deviceName));
    }

    public void logSubtitleOnOff(boolean isSubtitleOnOff, String subtitleType) {
        // Maps the flag to "on" or "off" and sends the subtitle type as event_mode. Content
        // details come from the globals scoped to CONTENT_SUBTITLE.
        recordEvent(createEvent(CONTENT_SUBTITLE).withAttribute("event_action", isSubtitleOnOff ? "on" : "off").withAttribute("event_mode", subtitleType));
    }
}
