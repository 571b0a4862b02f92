/*
 * getUserType works out the user type from two UserPreferences flags, and everything else is a
 * list of no-op event hooks. Each backend overrides only the hooks it records, so a call for an
 * event a backend lacks falls through to the empty body here and costs nothing. Overloads with the
 * same name (logPageView, logPlayerStateChange, logPurchaseFailure, registerAdvertisementEvent)
 * are separate hooks: overriding one does not catch calls to another.
 */
package com.syrabex.analytics;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.campaign.Campaign;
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
import com.syrabex.play.voucher.models.VoucherModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The events an analytics backend can receive. Every event is a method that does nothing here; a
 * backend (KNOWEventClient, GaEventClient) overrides the events it records, so AnalyticsTracker can
 * hand every call to every backend.
 */
public abstract class BaseEventClient {

    /**
     * These exact strings are what getUserType returns and what AnalyticsManager.getUserType
     * passes on.
     */
    private static final String USER_TYPE_GUEST = "guest";
    private static final String USER_TYPE_REGISTERED = "registered";
    private static final String USER_TYPE_SUBSCRIBED = "subscribed";

    /**
     * The kind of user the app has now: subscribed, registered (signed in without a subscription)
     * or guest. Guest when the user preferences can't be read.
     */
    public static String getUserType() {
        // A RuntimeException from reading the preferences ends here and the method falls through
        // to guest, so a caller gets a type rather than an exception.
        try {
            UserPreferences preferences = UserPreferences.getInstance();
            // Subscription is checked first, so a signed-in subscriber is reported as subscribed,
            // not registered.
            if (preferences.isSubscribed()) {
                return USER_TYPE_SUBSCRIBED;
            }
            if (preferences.isLoggedIn()) {
                return USER_TYPE_REGISTERED;
            }
        } catch (RuntimeException e) {
            // preferences not set up yet
        }
        // Reached when neither flag is set or when reading the preferences threw.
        return USER_TYPE_GUEST;
    }

    public void logNotificationRegister(String token) {
    }

    /**
     * Takes a boolean connection flag, unlike logNetworkConnectivityChange, whose state arrives as
     * strings. They are separate hooks, and a backend that overrides one does not get the other.
     */
    public void logNetworkStateChange(String networkName, String networkType, boolean isConnected) {
    }

    /**
     * The launch details arrive together in one call. The partner id also has its own hook,
     * setGlobalAttributePartnerId.
     */
    public void logApplicationLaunch(String serverUrl, GeoLocation geoLocation, boolean isFirstTime, Campaign campaign, String partnerId, String networkIp) {
    }

    public void setGlobalAttributePartnerId(String partnerId) {
    }

    /**
     * Takes no arguments, so a backend that overrides it must keep the previous page title itself.
     */
    public void restorePreviousPageTitle() {
    }

    /**
     * AnalyticsTracker sends plain page views here, including those with an empty or null event
     * mode and no media.
     */
    public void logPageView(String pageTitle, String eventSource, String sectionTitle) {
    }

    /**
     * Checkout and coupon hooks take the app's own models (VoucherModel, Product), so a backend
     * picks the fields it reports.
     */
    public void logCouponApply(String eventSource, String eventMode, String actionName, VoucherModel voucherModel) {
    }

    public void logProductCheckout(String quantity, String eventSource, String promoCode, String actionName, String orderId, Product product) {
    }

    public void logPackSelection(String eventSource, String actionName, String promoCode, String pageTitle, Product product) {
    }

    /**
     * The carousel, subsection and carousel play hooks receive the same MediaEntity section. They
     * differ in their last argument, which is either a section title or an event source.
     */
    public void logCarousalPageView(String actionMode, MediaEntity section, String sectionTitle) {
    }

    public void logSubsectionView(String actionMode, MediaEntity section, String eventSource) {
    }

    public void logCarousalPlayEvent(String actionMode, MediaEntity section, String sectionTitle) {
    }

    public void logContinueWatchingEvent(String actionMode, MediaEntity section, String sectionTitle) {
    }

    public void logMenuViewOpen() {
    }

    public void logMenuViewClose() {
    }

    public void logMenuSelect(String menuTitle, int sectionId) {
    }

    public void logSectionView(String sectionTitle) {
    }

    /**
     * Receives the full profile at sign-in, whereas updateAttributes below takes only id, email,
     * session, state and mobile.
     */
    public void logLogin(String userId, String email, String fname, String birthday, String gender, String state, String mobile, String authMode, String sessionId) {
    }

    public void logSyndicationLogin(String userId, String email, String mobile, String authMode, String sessionId) {
    }

    public void addLoginAttributes(String userId, String userEmail, String sessionId, String userName, String userDOB, String userGender, String userState, String userMobile, String appEnvironment) {
    }

    public void updateAttributes(String userId, String userEmail, String sessionId, String userState, String userMobile) {
    }

    public void logLoginFailure(String userId, String email, String mobile, String authMode, String sessionId, int errorCode, String errorMessage) {
    }

    public void logLogout(String authMode, String userName, String userEmail) {
    }

    public void logLogoutFailure(String authMode, int errorCode, String errorMessage) {
    }

    /**
     * Sign-up comes with the request object itself, so a backend reads the submitted fields from
     * it. Syndication sign-up has its own request type.
     */
    public void logSignUp(String userId, SignUpRequest signUpRequest, String signUpType, String sessionId) {
    }

    public void logSyndicationSignUp(String userId, SyndicationSignUpRequest signUpRequest) {
    }

    public void logSignUpFailure(String userId, String email, String mobile, String signUpType, int errorCode, String errorMessage) {
    }

    public void logContentView(MediaModel mediaModel, String recordingSource, String contentURL) {
    }

    public void logContentFavourite(MediaModel mediaModel, String mode, String action) {
    }

    public void logContentShare(MediaModel mediaModel, String authMode, String contentURL, String shareURL) {
    }

    public void logPlaybackError(int errorCode, String errorMessage) {
    }

    /**
     * There are three logPlayerStateChange overloads: one with maps, one with downloaded media,
     * and one with downloaded media plus a MediaModel. A backend must override each one it wants
     * to record.
     */
    public void logPlayerStateChange(HashMap<String, Object> attributes, HashMap<String, String> metaData, HashMap<String, Double> metrics, HashMap<String, Object> contexts) {
    }

    public void logPlaybackBufferSummary(HashMap<String, Object> attributes, HashMap<String, String> metaData, HashMap<String, Double> metrics) {
    }

    /**
     * Positions and duration are doubles and the Chromecast flag is a String here. An override
     * must use exactly these types to override rather than overload.
     */
    public void logPlayerStateChange(String state, DownloadedMedia downloadedMedia, double currentPosition, double duration, String mediaType, boolean isTrailerVideo, String isChromecastEnabled, String chromecastDeviceName, String contentQuality) {
    }

    /**
     * Unlike the player state hooks, seek positions are long and actionMode is an int.
     */
    public void logPlayerSeek(int actionMode, String actionType, long currentPosition, long duration, String streamId, String contentType) {
    }

    /**
     * orderID is an int here but a String in logMonetizePurchase, and orderId is an int again in
     * logProductRenewal.
     */
    public void logStartCheckout(Product product, Prices prices, Prices basePrices, int orderID, boolean isTrailerVideo) {
    }

    public void logMonetizePurchase(String orderID) {
    }

    public void logUnsubscribeDialog(boolean isPositive, String action) {
    }

    public void logPopUpView(String eventMode, String eventAction) {
    }

    public void logPopUpSelect(String eventMode, String eventAction) {
    }

    public void logUnsubscribeProduct(Order order, String originalTransactionID) {
    }

    /**
     * Purchase and its failure share their first parameters; the failure adds productType, the
     * error code and the message.
     */
    public void logPurchase(Product product, Options prices, int orderID, String orderRef, String QC_CC_ISSUE, String paymentMethod, String currentCC, String promoCode, boolean fromWelcomePage) {
    }

    public void logProductRenewal(Product product, Options options, int orderId, String transactionId, String bankName, String store, String cc_type, String promoCode, int remainingDaysCount, boolean fromWelcomePage) {
    }

    public void logPurchaseFailure(Product product, Options prices, int orderID, String orderRef, String QC_CC_ISSUE, String paymentMethod, String productType, String currentCC, String promoCode, int errorCode, String errorMessage) {
    }

    public void logSearch(String query, int resultCount) {
    }

    public void logSearchFailure(String query, int resultCount, int errorCode, String errorMessage) {
    }

    public void logCategorySelect(String title, int categoryId, String categoryURL) {
    }

    public void logApplicationExit() {
    }

    public void logApplicationBackground() {
    }

    public void logApplicationForeGround() {
    }

    public void logUpdateProfile(String userId, String userEmail, String userDOB, String userGender, String userState, String userMobile) {
    }

    public void updateProfile() {
    }

    public void logUpdateProfileFailure(String userId, String userEmail, String userDOB, String userGender, String userState, String userMobile, int errorCode, String errorMessage) {
    }

    public void logChangePassword(String userId) {
    }

    public void logChangePasswordFailure(String userId, int errorCode, String errorMessage) {
    }

    public void logResetPassword(String userEmail) {
    }

    public void logResetPasswordFailure(String userEmail, int errorCode, String errorMessage) {
    }

    public void logAdvertisementPlay(String videoId, String adId, String adType, int duration) {
    }

    public void logAdvertisementSkip(String videoId, String adId, String adType, int duration, int playedDuration) {
    }

    public void logAdvertisementComplete(String videoId, String adId, String adType, int duration, int playedDuration) {
    }

    /**
     * The two overloads differ only by playedDuration. Both receive an AnalyticsEvent from the
     * mobile analytics library.
     */
    public void registerAdvertisementEvent(String videoId, String adId, String adType, AnalyticsEvent event, int duration) {
    }

    public void registerAdvertisementEvent(String videoId, String adId, String adType, AnalyticsEvent event, int duration, int playedDuration) {
    }

    public void logFaqViews(String faqID, String faqCategory, String faqQuestion) {
    }

    public void logFaqViewsFailure(int errorCode, String errorMessage) {
    }

    public void logFaqPost(String faqTicketID, String faqTicketContent) {
    }

    public void logFaqPostFailure(String faqTicketContent, int errorCode, String errorMessage) {
    }

    public void logNotificationSelect(String notificationType, String notificationSource, String notificationURL, String notificationMessage) {
    }

    /**
     * The error code is a String here, unlike the int codes of the other failure hooks.
     */
    public void logCrash(String errorMessage, String errorCode) {
    }

    public void logDownloadStatus(String status, DownloadedMedia downloadedMedia, String action) {
    }

    /**
     * AnalyticsTracker forwards AnalyticsManager's connectivity changes here, with every value as
     * a String.
     */
    public void logNetworkConnectivityChange(String networkEventAction, String networkName, String networkType, String networkInternet) {
    }

    public void logChromecastConnection(boolean isConnected, String deviceName) {
    }

    public void logSubtitleOnOff(boolean isSubtitleShow, String currentSubtitleLanguage) {
    }

    public void logDRMNotSupported() {
    }

    /**
     * Both welcome page hooks take one WelcomePageKnowData object rather than separate fields.
     */
    public void logWelcomePageOnLoad(WelcomePageKnowData welcomePageKnowData) {
    }

    public void logWelcomePageSkipNow(WelcomePageKnowData welcomePageKnowData) {
    }

    public void logRegionalLanguagePopUpView() {
    }

    public void logRegionalLanguagePopUpSelect(String eventAction) {
    }

    /**
     * These player hooks take HashMap, not Map, so an override must declare HashMap too. An
     * override with a Map parameter would be an overload, and calls through a BaseEventClient
     * reference would not reach it.
     */
    public void logSkipIntro(HashMap<String, Double> metrics) {
    }

    public void logNextPlayback(HashMap<String, String> attributes, HashMap<String, Double> metrics) {
    }

    public void logContentQuality(HashMap<String, String> attributes) {
    }

    public void logContentSubtitles(HashMap<String, String> attributes) {
    }

    public void logPlayerPopupView(HashMap<String, String> attributes, HashMap<String, Double> metrics) {
    }

    /**
     * Deep link parameters come as a Map, unlike the HashMap parameters above.
     */
    public void addDeepLinkGlobalAttributes(String url, Map<String, String> deepLinkParams) {
    }

    public void logLinkPg(String link_with, String action, String page_title, String fail_code, String fail_message) {
    }

    public void logDeLinkPg(String link_with, String action, String page_title, String fail_code, String fail_message) {
    }

    /**
     * AnalyticsTracker's page view calls this when an event mode is given and there is no media.
     * The page name is the last argument.
     */
    public void logPageViewWithEventSource(String eventSource, String event_mode, String page_name) {
    }

    public void logOTPRetrievedEvent(String page_name, String event_action, String event_mode, String duration, String userMobile) {
    }

    public void logOTPResendEvent(String page_name, String event_mode, String userMobile) {
    }

    public void logOTPRequestedEvent(String page_name, String event_mode, String duration, String userMobile) {
    }

    /**
     * The second logPurchaseFailure overload carries the same fields with quantity and eventSource
     * in front.
     */
    public void logPurchaseFailure(String quantity, String eventSource, Product product, Options prices, int orderID, String orderRef, String QC_CC_ISSUE, String paymentMethod, String productType, String currentCC, String promoCode, int errorCode, String errorMessage) {
    }

    public void logLinkAccountEvent(String eventSource, String eventAction, String eventMode) {
    }

    public void logMergeAccountEvent(String eventSource, String eventAction, String eventMode) {
    }

    /**
     * Receives page views that carry a media. AnalyticsTracker prefers this over the mode form and
     * the plain form.
     */
    public void logPageView(String pageTitle, MediaModel mediaModel) {
    }

    /**
     * Adding the MediaModel after the downloaded media makes this a separate overload from the one
     * that takes only DownloadedMedia.
     */
    public void logPlayerStateChange(String state, DownloadedMedia downloadedMedia, MediaModel mediaModel, double currentPosition, double duration, String mediaType, boolean isTrailerVideo, String isChromecastEnabled, String chromecastDeviceName, String contentQuality) {
    }

    public void logPlayBack(String contentId) {
    }

    /**
     * AnalyticsSetup sends the activity's simple class name and title here through
     * AnalyticsTracker.
     */
    public void logActivityEvent(String activityName, String screenName) {
    }

    /**
     * A generic click with an attribute and a label, forwarded unchanged by AnalyticsTracker.
     */
    public void logClickEvent(String attr, String label) {
    }
}
