/*
 * Turns the app's analytics callbacks into Google Analytics hits, all sent through one Tracker
 * that the constructor builds from the R.xml.app_tracker configuration. Most callbacks build a
 * fresh string-to-string attribute map and hand it, with a category, action and label, to one of
 * the two logEvent overloads, which assemble an EventBuilder hit. Screen-level callbacks go
 * through logPageView or logSectionView instead. These set screen fields on the tracker itself and
 * send an empty screen-view hit. Every send sits inside a try/catch that only prints the stack
 * trace, so a failing send never reaches the caller.
 */
package com.syrabex.analytics.googleanalytics;

import android.content.Context;

import com.lanvevan.alt.R;
import com.syrabex.analytics.BaseEventClient;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.models.WelcomePageKnowData;
import com.syrabex.play.rest.model.content.Options;
import com.syrabex.play.rest.model.content.Order;
import com.syrabex.play.rest.model.content.Prices;
import com.syrabex.play.rest.model.content.Product;
import com.zendenor.play.rest.model.content.SyndicationSignUpRequest;
import com.zendenor.play.rest.requests.SignUpRequest;
import com.syrabex.play.views.JoinPageActivity;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Google Analytics backend for the analytics interface declared by BaseEventClient. Every hit goes through the
 * one Tracker built from R.xml.app_tracker. Overrides with empty bodies record nothing for this
 * backend.
 */
public class GaEventClient extends BaseEventClient {
    /**
     * Assigned once in the constructor and used by every send method. Screen name and page values
     * set on it persist, so they also travel with later hits until they are overwritten.
     */
    private Tracker tracker;

    /**
     * GoogleAnalytics.getInstance hands back the process-wide analytics singleton, while
     * newTracker builds a new Tracker. Each client instance therefore owns its own tracker.
     */
    private GaEventClient(Context context) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        tracker = analytics.newTracker(R.xml.app_tracker);
    }

    /**
     * Each call constructs a new client, and with it a new tracker, so callers wanting one shared
     * tracker must keep the returned instance.
     */
    public static GaEventClient newInstance(Context context) {
        return new GaEventClient(context);
    }
    @Override
    public void logPlayBack(String contentId) {
        Map<String, String> otherAttributes = new HashMap<>();
        otherAttributes.put("MediaId", contentId);
        otherAttributes.put("PlayerState", "PlayBackStartState");
        this.logEvent("VideoPlayback", "PlayBack", "VideoPlayer", otherAttributes);

    }

    @Override
    public void logActivityEvent(String activityName, String screenName) {
        // No attribute map is needed here, so the three-argument overload is used. activityName
        // becomes the action and screenName the label.
        this.logEvent("Activity", activityName, screenName);

    }

    @Override
    public void logSearch(String query, int searchCount) {
        Map<String, String> otherAttributes = new HashMap<>();
        otherAttributes.put("SearchQuery", query);
        otherAttributes.put("SearchResultCount", String.valueOf(searchCount));
        this.logEvent("Search", "QuerySearch", query, otherAttributes);

    }

    /**
     * request and request.getDetails() must be non-null. These reads happen before logEvent's try
     * block, so a NullPointerException here propagates to the caller instead of being printed.
     */
    public void logSignUp(String accountId, SignUpRequest request, String platformType, String platformVersion, String authKey) {
        Map<String, String> otherAttributes = new HashMap<>();
        otherAttributes.put("UserId", accountId);
        otherAttributes.put("EmailId", request.getEmail());
        otherAttributes.put("DOB", request.getDetails().getBirthday());
        otherAttributes.put("Gender", request.getDetails().getGender());
        this.logEvent("SignUp", "SignUp", accountId, otherAttributes);
    }

    @Override
    public void logChangePassword(String emailId) {
        Map<String, String> otherAttributes = new HashMap<>();
        otherAttributes.put("UserId", emailId);
        this.logEvent("ChangePassword", "ChangePassword", emailId, otherAttributes);
    }

    @Override
    public void logResetPassword(String email) {
        Map<String, String> otherAttributes = new HashMap<>();
        otherAttributes.put("EmailId", email);
        this.logEvent("ResetPassword", "ResetPassword", email, otherAttributes);
    }

    @Override
    public void logNotificationRegister(String endPoint) {
        Map<String, String> otherAttributes = new HashMap<>();
        otherAttributes.put("PushNotificationEndPoint", endPoint);
        this.logEvent("PushNotificationRegister", "PushNotificationRegister", "android", otherAttributes);
    }

    @Override
    public void logMenuSelect(String menuTitle, int menuId) {
        this.logEvent("Menu", "MenuSelect", menuTitle);

    }

    @Override
    public void logNetworkStateChange(String stateName, String networkType, boolean isConnected) {
        Map<String, String> otherAttributes = new HashMap<>();
        otherAttributes.put("network", stateName);
        otherAttributes.put("network type", networkType);
        otherAttributes.put("isConnected", String.valueOf(isConnected));
        this.logEvent("Network", "NetworkConnectivityChange", stateName, otherAttributes);

    }

    @Override
    public void logMenuViewOpen() {
        this.logEvent("Menu", "MenuStateChange", "MenuOpened");

    }

    @Override
    public void logMenuViewClose() {
        this.logEvent("Menu", "MenuStateChange", "MenuClosed");

    }

    @Override
    public void logWelcomePageOnLoad(WelcomePageKnowData defaultProfile) {
        this.logPageView(JoinPageActivity.class.getSimpleName(), "", "Join");

    }

    @Override
    public void updateProfile() {
        // update profile
    }

    @Override
    public void logLinkPg(String customerId, String email, String external_id, String platformType, String authKey) {
        // link pg success
    }

    @Override
    public void logDeLinkPg(String customerId, String email, String external_id, String platformType, String authKey) {
        // de link pg event
    }

    @Override
    public void logMonetizePurchase(String customerId) {

    }

    @Override
    public void logNextPlayback(HashMap<String, String> nextVideoMeta, HashMap<String, Double> currentVideoMeta) {

    }

    @Override
    public void logSyndicationLogin(String subscriptionName, String firstName, String lastName, String email, String phoneNumber) {

    }

    @Override
    public void logSyndicationSignUp(String subscriptionName, SyndicationSignUpRequest syndicationSignUpRequest) {

    }

    @Override
    public void addDeepLinkGlobalAttributes(String deeLinkSource, Map<String, String> attributes) {

    }

    @Override
    public void logPopUpView(String language, String category) {

    }


    @Override
    public void logPopUpSelect(String language, String category) {

    }

    @Override
    public void logRegionalLanguagePopUpView() {

    }

    @Override
    public void logRegionalLanguagePopUpSelect(String selectedLanguage) {

    }

    @Override
    public void logStartCheckout(Product product, Prices prices, Prices localPrices, int purchaseSetPosition, boolean isPlayReceiptEnabled) {

    }

    @Override
    public void logPurchaseFailure(Product product, Options defaultOptions, int code, String reason, String status, String source,
                                   String paymentSource, String type, String defaultLocale, int deepLinkType,
                                   String attributionCampaign) {

    }

    @Override
    public void logAdvertisementComplete(String mediaId, String advertisementId, String advertisementType, int currentVolume, int totalVolume) {
        this.logEvent("AdvertisementComplete", "AdvertisementComplete", mediaId,
                setAdvertisementInfo(mediaId, advertisementId, advertisementType));
    }

    @Override
    public void logAdvertisementSkip(String mediaId, String advertisementId, String advertisementType, int currentVolume, int totalVolume) {
        this.logEvent("AdvertisementSkip", "AdvertisementSkip", mediaId,
                setAdvertisementInfo(mediaId, advertisementId, advertisementType));
    }

    @Override
    public void logAdvertisementPlay(String mediaId, String advertisementId, String advertisementType, int currentVolume) {
        this.logEvent("AdvertisementPlay", "AdvertisementPlay", mediaId,
                setAdvertisementInfo(mediaId, advertisementId, advertisementType));
    }

    /**
     * Returns a new map on every call, so no attributes are shared between advertisement hits.
     */
    private Map<String, String> setAdvertisementInfo(String mediaId, String advertisementId, String advertisementType) {
        Map<String, String> otherAttributes = new HashMap<>();
        otherAttributes.put("MediaId", mediaId);
        otherAttributes.put("AdvertisementId", advertisementId);
        otherAttributes.put("AdvertisementType", advertisementType);
        return otherAttributes;
    }

    @Override
    public void logPageView(String pageIdentity, MediaModel media) {

    }

    @Override
    public void logUpdateProfile(String accountId, String email, String dob, String primaryLanguage, String userOption, String origin) {
        Map<String, String> otherAttributes = new HashMap<>();
        otherAttributes.put("UserId", accountId);
        otherAttributes.put("EmailId", email);
        otherAttributes.put("DOB", dob);
        otherAttributes.put("Gender", primaryLanguage);
        this.logEvent("UpdateProfile", "UpdateProfile", accountId, otherAttributes);
    }

    @Override
    public void logCategorySelect(String clickedLabel, int categoryId, String categoryLink) {
        Map<String, String> otherAttributes = new HashMap<>();
        otherAttributes.put("CategoryId", String.valueOf(categoryId));
        otherAttributes.put("CategoryTitle", clickedLabel);
        otherAttributes.put("CategoryUrl", categoryLink);

        this.logEvent("CategoryClick", "CategorySelected", "Category", otherAttributes);

    }

    @Override
    public void logPlayerSeek(int errorCode, String message, long from, long to, String sourceType, String playBackId) {
        Map<String, String> otherAttributes = new HashMap<>();
        otherAttributes.put("CurrentPosition", String.valueOf(from));
        otherAttributes.put("SeekPosition", String.valueOf(to));
        otherAttributes.put("MediaId", message);
        otherAttributes.put("MediaTitle", message);
        otherAttributes.put("StreamId", sourceType);

        this.logEvent("VideoPlayback", "SeekPlayer", "DetailsPage", otherAttributes);

    }

    @Override
    public void logPlaybackError(int errorCode, String message) {
        Map<String, String> otherAttributes = new HashMap<>();
        otherAttributes.put("PlaybackErrorType", String.valueOf(errorCode));
        otherAttributes.put("PlaybackError", message);

        this.logEvent("VideoPlayback", "PlayBack", "PlaybackError", otherAttributes);

    }

    @Override
    public void logContentQuality(HashMap<String, String> queueMediaItem) {

    }

    @Override
    public void logPlayerStateChange(String playerState, DownloadedMedia downloadedMedia, MediaModel mediaModel, double duration, double position, String contentId, boolean isOffline, String selectedQuality, String autoplay, String palyBackId) {

    }

    @Override
    public void logSkipIntro(HashMap<String, Double> currentVideoMeta) {

    }

    @Override
    public void logContentShare(MediaModel mediaModel, String activityApp, String shareButtonClickSource, String pageOrigin) {
        Map<String, String> otherAttributes = new HashMap<>();
        otherAttributes.put("ShareType", activityApp);
        otherAttributes.put("ShareMediaName", mediaModel.getTitle());
        otherAttributes.put("ShareMediaType", mediaModel.getType());
        otherAttributes.put("ShareMediaId", String.valueOf(mediaModel.getId()));
        this.logEvent("Share", "Share", activityApp, otherAttributes);
    }

    @Override
    public void logContentFavourite(MediaModel mediaModel, String mediaFavorite, String playerOrigin) {
        Map<String, String> otherAttributes = new HashMap<>();
        otherAttributes.put("MediaId", String.valueOf(mediaModel.getId()));
        otherAttributes.put("MediaTitle", mediaModel.getTitle());
        this.logEvent("Favourite", playerOrigin, "VideoDetails", otherAttributes);

    }

    @Override
    public void logContentView(MediaModel mediaModel, String detailsContentType, String origin) {
        Map<String, String> otherAttributes = new HashMap<>();
        otherAttributes.put("ContentId", mediaModel.getId().toString());
        otherAttributes.put("ContentTitle", mediaModel.getTitle());
        otherAttributes.put("ContentType", mediaModel.getType());
        otherAttributes.put("AltId", mediaModel.getExternalID());
        this.logEvent("DetailsPage", "MediaDetailsAPICall", "Media", otherAttributes);

    }

    @Override
    public void logUnsubscribeProduct(Order order, String purchaseOriginPage) {

    }

    @Override
    public void logUnsubscribeDialog(boolean isUnsubscribeItemClicked, String purchaseOriginPage) {

    }

    @Override
    public void logLogin(String accountId, String appVersion, String pack, String appReferer, String origin, String deepLink,
                         String popUp, String category, String sessionToken) {
        Map<String, String> otherAttributes = new HashMap<>();
        otherAttributes.put("AccountId", accountId);
        otherAttributes.put("EmailId", appVersion);
        this.logEvent(category, "Login", "android", otherAttributes);

    }

    @Override
    public void logFaqViews(String faqId, String category, String from) {
        Map<String, String> otherAttributes = new HashMap<>();
        otherAttributes.put("FAQId", faqId);
        otherAttributes.put("FAQCategory", category);
        this.logEvent("FAQView", "FAQView", faqId, otherAttributes);
    }

    @Override
    public void logFaqPost(String ticketId, String content) {
        Map<String, String> otherAttributes = new HashMap<>();
        otherAttributes.put("FAQTicketId", ticketId);
        otherAttributes.put("FAQTicketContent", content);
        this.logEvent("FAQPost", "FAQPost", ticketId, otherAttributes);
    }

    @Override
    public void logLogout(String deepLink, String accountId, String authKey) {
        Map<String, String> otherAttributes = new HashMap<>();
        otherAttributes.put("AccountId", accountId);
        this.logEvent("Logout", "Logout", "android", otherAttributes);
    }

    @Override
    public void logClickEvent(String attr, String label) {
        this.logEvent("OnClick", attr, label);
    }

    @Override
    public void logPageView(String category, String action, String label) {
        try {
            tracker.setPage(category);
            tracker.setScreenName(label);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void logSectionView(String screenName) {
        try {
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void logEvent(String category, String action, String label) {
        // Failures from building or sending the hit are printed and swallowed, so analytics
        // problems never interrupt the calling screen.
        try {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void logEvent(String category, String action, String label, Map<String, String> otherAttributes) {
        // setAll adds every entry of otherAttributes to the hit alongside category, action and
        // label. Callers build a new map each time, so nothing carries over between events.
        try {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .setAll(otherAttributes)
                    .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
