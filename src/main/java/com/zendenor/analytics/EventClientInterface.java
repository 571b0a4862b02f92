/*
 * Declares every analytics call the app can make, grouped by banner comments into subscriber,
 * payment, UI behaviour, advertisement and general sections; the grouping is only textual. Each
 * method returns void, so a caller hands over its values and gets nothing back. Most methods
 * report one user action, often as a success method paired with a Failure method that shares its
 * leading parameters. setGlobalAttributePartnerId, addLoginAttributes, addDeepLinkGlobalAttributes
 * and updateAttributes take account or link values without naming an action. logSearch,
 * logCTASelect, logPlayerStateChange and registerAdvertisementEvent are overloaded, so the
 * argument list alone picks which one is called.
 */
package com.zendenor.analytics;

import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.campaign.Campaign;
import com.syrabex.play.catalog.db.entity.MediaEntity;
import com.syrabex.play.models.WelcomePageKnowData;
import com.syrabex.play.rest.model.content.GeoLocation;
import com.syrabex.play.rest.model.content.Options;
import com.syrabex.play.rest.model.content.Order;
import com.syrabex.play.rest.model.content.Prices;
import com.syrabex.play.rest.model.content.Product;
import com.zendenor.play.rest.model.content.SyndicationSignUpRequest;
import com.zendenor.play.rest.requests.SignUpRequest;
import com.syrabex.play.voucher.models.VoucherModel;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * No method below has a default body, so adding one here forces a change in every implementing
 * class.
 */
public interface EventClientInterface {

    /***************************************************************************************************
     * Subscriber Module::
     */

    //Sign Up
    void logSignUp(String source, SignUpRequest signUpRequest, String signUpType, String userId, String status);


    //Sign Up Failure
    void logSignUpFailure(String email, String signUpType, String pageName, String source, String mobile, int errorCode, String errorMessage);


    /**
     * Takes only the push token, with no user id or page name, unlike nearly all other log methods
     * here.
     */
    void logNotificationRegister(String token);


    /**
     * Takes four Strings in a row: notification id, type, content id and status. Swapping two of
     * them still compiles, so callers must keep their argument order matched to this list.
     */
    void logNotificationSelect(String notificationId, String notificationType, String ContentId, String status);


    //Logout
    void logLogout(String pageName, String userId, String source);

    //Logout Failure
    void logLogoutFailure(String pageName, int errorCode, String errorMessage);

    // Login
    void logLogin(String userEmail, String userMobile, String userDOB, String userGender, String userFirstName,
                  String userName, String accountId, String profileId, String sessionToken, String loginType);

    // Login Failure
    void logLoginFailure(String loginType, String source, String pageName, String userName, String userEmail, int errorCode, String errorMessage);

    //OTP
    void logOTPRequestedEvent(String pageName, String phone, String otpType, String status);

    /**
     * Carries no otpType, unlike the requested and retrieved events, so a resend's OTP kind cannot
     * be read from its arguments.
     */
    void logOTPResendEvent(String pageName, String phone, String status);

    /**
     * The first four parameters match logOTPRequestedEvent in the same order, and source is added
     * after status.
     */
    void logOTPRetrievedEvent(String pageName, String phone, String otpType, String status, String source);

    //Synd Sign Up
    void logSyndicationSignUp(String partnerName, SyndicationSignUpRequest syndicationSignUpRequest, String status);


    //Synd Login
    void logSyndicationLogin(String phone, String email, String partnerName, String status, String userId, String sessionId);


    //Link Account
    void logLinkAccountEvent(String userId, String accountStatus, String phone);


    //Merge Account
    void logMergeAccountEvent(String phone, String email, String accountStatus);

    /**
     * Takes twelve Strings, including productPrice, whereas logPurchase takes the cost as an int.
     * The caller formats the price itself and must keep all twelve positions in order, because a
     * misplaced argument still compiles.
     */
    void logUnsubscribe(String reason, String renewal, String userId, String phone, String email, String affiliation, String productName,
                        String productId, String orderId, String productPrice, String currency, String status);

    //UpdateProfile
    void updateProfile();


    /**
     * Shares its first six String parameters, in the same order, with logUpdateProfile. It then
     * adds the int errorCode, errorMessage and source, so the same profile values can be passed to
     * either variant.
     */
    void logUpdateProfileFailure(String dob, String gender, String profileName, String email, String phone, String userName, int errorCode, String errorMessage, String source);
    /**
     * Ends with a status String where the failure variant has error details; updateProfile above
     * takes no arguments at all.
     */
    void logUpdateProfile(String dob, String gender, String profileName, String email, String phone, String userName, String status);
    /***************************************************************************************************/

    /***************************************************************************************************
     * Payments Module::
     */

    //CreditCardSubmit
    void logVerifyCardInitiated(String status,String ctaName, String userId,
                                Product product, String source, Options optionItem, int costOfPurchase, String currency);

    //CouponApply
    void logCouponApply(String couponCode,String validity,String userId,VoucherModel voucherModel);

    //Purchase
    void logPurchase(Product product, int costOfPurchase, String currency, String paymentMethod, String userId,
                     String orderId, String source, String paymentGateway, boolean isRenewal, String couponCode,
                     boolean isFreeTrial, ArrayList<EventClientModel> eventClientModels, String productType, String transactionId);

    //Purchase Failure
    void logPurchaseFailure(String status, String ctaName, Product product, Options optionItem, int costOfPurchase,
                            String currency, String paymentMethod, String userId, String orderId, String source,
                            String paymentGateway, int errorCode, String errorMessage, String couponCode,
                            boolean isRenewal, ArrayList<EventClientModel> eventClientModels);

    //Product Renewal
    void logProductRenewal(Product product, Options optionItem, int costOfPurchase, String currency, String paymentMethod,
                           String userId, String orderId, String source, int renewalCount, boolean isAutoRenewal,
                           String paymentGateway, boolean isFreeTrial, ArrayList<EventClientModel> eventClientModels,
                           String couponCode, String productType);

    //logPopUpSelect
    void logPopUpSelect(String pageName,String ctaName);

    //logPopUpView
    void logPopUpView(String pageName,String message);


    //logCancelSubscription
    void logCancelSubscriptionPopupEvent(String pageName, String userId, String renewal, String phone, String email);


    //logCancelSubscriptionSelect
    void logCancelSubscriptionPopupSelectEvent(String pageName, String ctaName, String userId, String renewal, String phone);


    //logCurrentSubscriptionSelect
    void logUnsubscribeDialog(boolean status,String ctaName);


    //logUnsubscribeProduct
    void logUnsubscribeProduct(Order order, String productName);


    //logSelectProduct
    void logPackSelection(String ctaName,String source,String productName, String userId, Product product);
    /***************************************************************************************************/

    /***************************************************************************************************
     * UI Behaviour Module:
     */


    // Landing Page View
    void logPageView(String userId, String pageName, String videoPlaybackQuality, String categoryName, MediaModel mediaModel);

    /**
     * Takes the whole MediaModel rather than separate ids, so which content fields get reported
     * depends on what the implementation reads from it.
     */
    void logContentView(MediaModel mediaModel, String pageName, String source);

    /**
     * The position is an int beside the menu text; nothing here says whether counting starts at
     * zero or one.
     */
    void logMenuSelect(String menu, int position);

    /**
     * Paired with logMenuViewClose. Both take no arguments, so any menu details must come from the
     * implementation itself.
     */
    void logMenuViewOpen();

    /**
     * Nothing in this interface makes an open call come before a close call.
     */
    void logMenuViewClose();

    /**
     * Takes ctaName before pageName, the reverse of logPopUpSelect. Both are Strings, so swapped
     * arguments compile without warning.
     */
    void logPurchaseOptionSelect(String ctaName, String pageName);

    //ContentQuality
    void logContentQuality(HashMap<String,String> iAttributes);

    //Subtitles
    void logContentSubtitles(HashMap<String,String> iAttributes);

    //Player state change
    void logPlayerStateChange(HashMap<String, Object> attributes, HashMap<String, String> customAttributes, HashMap<String, Double> metrics, HashMap<String, Object> gaAttributes);

    //Player PlayBack
    void logNextPlayback(HashMap<String,String> iAttributes,HashMap<String, Double> metrics);

    //Player Popup View
    void logPlayerPopupView(HashMap<String,String> iAttributes,HashMap<String, Double> metrics);

    /**
     * Takes two bare Strings, data and id, with no page or user.
     */
    void logClickEvent(String data, String id);

    /**
     * Id is an int here, unlike the String ids most other methods take.
     */
    void logCategorySelect(String menuName,int Id, String source);

    /**
     * The short overload of logSearch, with only the term and result count; the ten-parameter form
     * below adds voice, suggestion and context values.
     */
    void logSearch(String searchTerm, int result);

    /**
     * Of the ten parameters, the int result sits fourth, between searchType and isSuggestion. A
     * caller moving from the two-parameter overload must reorder its arguments.
     */
    void logSearch(String searchTerm, boolean isVoiceSearch, String searchType, int result, boolean isSuggestion,
                   String pageName, String source, String userId, String categoryName, String elementName);

    /**
     * Keeps the result count beside the error code and message, so a failed search can still
     * report how many results it had.
     */
    void logSearchFailure(String searchTerm, int result, int errorCode, String errorMessage);

    void logLoadMore(String pageName,String sectionName, String source);

    void logSectionView(String menuName);

    /**
     * Takes one free-form String; any structure inside it is agreed between caller and
     * implementation.
     */
    void logPlayBack(String data);

    /**
     * One of four carousal methods with the identical signature: name, MediaEntity and page. The
     * method chosen, not any argument, marks which carousal action happened, so calling the wrong
     * one still compiles.
     */
    void logSubsectionView(String carousalName, MediaEntity carousalContent, String pageName);

    void logCarousalPlayEvent(String carousalName, MediaEntity carousalContent, String pageName);

    void logContinueWatchingEvent(String carousalName, MediaEntity carousalContent, String pageName);

    void logCarousalPageView(String carousalName, MediaEntity carousalContent, String pageName);

    /**
     * Takes no arguments, so the caller supplies no content or device details for this event.
     */
    void logDRMNotSupported();

    /**
     * The only method named as a setter. It takes a partner id and names no user action.
     */
    void setGlobalAttributePartnerId(String partnerId);

    /**
     * action is a free String, so adding and removing a favourite are told apart only by what the
     * caller passes.
     */
    void logContentFavourite(MediaModel mediaModel, String pageName, String action);

    void logContentShare(MediaModel mediaModel, String pageName, String shareType, String sdkShare);

    /**
     * state is the on or off flag; the second parameter is named arabic, as in logCTASelect.
     */
    void logSubtitleOnOff(boolean state, String arabic);

    /**
     * The five-String overload of logCTASelect. A three-String overload appears further down, and
     * logMultiLanguageCtaClick has this exact parameter list.
     */
    void logCTASelect(String pageName, String elementName, String contentId, String ar_ctaName, String arabic);

    /**
     * The code is an int and the message a String, the same pairing the Failure methods use for
     * errorCode and errorMessage.
     */
    void logPlaybackError(int code, String message);

    /**
     * Takes a boxed Boolean, so null compiles as well as true or false; the interface does not say
     * what null means.
     */
    void logDownloadInvoice(Boolean isSuccess);

    /**
     * All four flags arrive as Strings rather than booleans, so the text they may hold is agreed
     * between caller and implementation.
     */
    void logInAppUpdate(String isFromAPI, String isCancel, String isDismiss, String isContentiue);

    /**
     * Takes the same five Strings, in the same order, as the five-parameter logCTASelect.
     */
    void logMultiLanguageCtaClick(String pageName, String elementName, String contentId, String ar_ctaName, String arabic);

    /**
     * Adds itemName after the five parameters of logMultiLanguageCtaClick.
     */
    void logMultiLanguageItemClick(String pageName, String elementName, String contentId, String ar_ctaName, String arabic, String itemName);

    /**
     * Connection state arrives as a String here, whereas logNetworkStateChange and
     * logChromecastConnection take a boolean.
     */
    void logNetworkConnectivityChange(String isConnected, String networkName, String oldNetworkType, String newNetworkType);


    /**
     * Takes a Map rather than a HashMap, so any Map implementation can be passed.
     */
    void logAPIRequestResponse(String categoryName, String actionName, Map<String, String> mapCategory);


    /**
     * Takes the same first three map types as the four-map logPlayerStateChange, without its
     * gaAttributes map.
     */
    void logPlaybackBufferSummary(HashMap<String, Object> attributes, HashMap<String, String> customAttributes, HashMap<String, Double> metrics);

    void logFaqViews(String pageName, String categoryName, String elementName);

    /**
     * Takes a ready-built attribute Map instead of separate fields.
     */
    void logFaqQuery(Map<String, String> attributes);

    /**
     * Unlike the other Failure methods, takes an int and a category name, with no error message.
     */
    void logFaqViewsFailure(int mapQuery, String categoryName);

    /**
     * The query String comes first and the page name second, the reverse of the other FAQ methods,
     * which lead with pageName.
     */
    void logFaqPost(String FaqQuery, String pageName);

    void logFaqPostFailure(String pageName, int errorCode, String errorMessage);

    /**
     * Success data and the message arrive as Strings, so success is not a boolean here.
     */
    void logSubmitQuery(String pageName, String elementName, String contentId, String successData, String message);

    //Filter Accessed Pressed
    void logFilter(boolean state, Set<String> genreSet, Set<String> languageSet, int matchedCount, boolean isApplied,
                   String releaseYear );

    /**
     * The clear and submit methods share a boolean state plus an element name;
     * logSearchFilterClick drops the state.
     */
    void logSearchFilterClear(boolean state, String elementName);

    void logSearchFilterSubmit(boolean state, String elementName);

    void logSearchFilterClick(String elementName);

    /**
     * Times arrive as Double values in a map keyed by name, not as the long positions that
     * logPlayerSeek takes.
     */
    void logSkipIntro(HashMap<String, Double> seekedTime);

    void logChromecastConnection(boolean isConnected,String deviceName);

    /**
     * The success method takes only the page name; the Failure variant adds the error code and
     * message.
     */
    void logChangePassword(String pageName);

    void logChangePasswordFailure(String pageName,int errorCode,String errorMessage);

    void logResetPassword(String pageName);

    void logResetPasswordFailure(String pageName,int errorCode,String errorMessage);

    /**
     * Unlike logNetworkConnectivityChange, connection state is a boolean here, and an APN name is
     * also passed.
     */
    void logNetworkStateChange(String networkName, String apnName, boolean is_connected);

    /**
     * Takes no arguments; logRegionalLanguagePopUpSelect carries the chosen language.
     */
    void logRegionalLanguagePopUpView();

    void logRegionalLanguagePopUpSelect(String selectedLanguage);

    /**
     * productPrice and discountedPrice share the Prices type, so swapping them compiles silently.
     * The quantity is an int and the renewal flag a boolean.
     */
    void logStartCheckout(Product product,Prices productPrice,Prices discountedPrice,int productQuantity,
                          boolean isPackHaveRenewalButton, String productType, String userId);

    //------------------ Parent Lock -------------------//
    void logParentLockClick(String pageName,String elementName,String contentId, String ar_itemName);
    
    /**
     * Amount and date arrive as Strings, not numbers or dates, beside a Product object and a
     * currency String.
     */
    void logProductCheckout(String paymentStatus, String paymentMethod, String paymentDate, String paymentAmount,
							String productURL, String currency, Product product,
							String paymentType, String userId);
    
    void logRateAppEvent(String productId);
    
    void logShareAppEvent(String shareMedia);

    void logActivityEvent(String activityName, String label);

    /**
     * acquiredProduct is a String rather than a Product object.
     */
    void logCheckPaymentStatus(String paymentGateway,String ctaName, String acquiredProduct);

    /**
     * logDeLinkPg takes the same five Strings in the same order, so both can be called with one
     * set of card values.
     */
    void logLinkPg(String accountId, String paymentGateway,
                   String cardId, String physicalCategory,String cardType);

    void logDeLinkPg(String accountId, String paymentGateway,
                     String cardId, String physicalCategory,String cardType);

    /**
     * Both welcome page methods take only the WelcomePageKnowData, so every value they can report
     * comes from that object.
     */
    void logWelcomePageOnLoad(WelcomePageKnowData welcomeData);

    void logWelcomePageSkipNow(WelcomePageKnowData welcomeData);
	
	// Google Analytics api
	void videoPlay(String userId, String contentId, String contentType, String videoPlaybackQuality, String source, String pageName,
				   String contentTitle, String networkName, String networkType, String sessionId, String contentStreamId,
				   String profileId, int position);

    /**
     * Shares its first ten parameters with videoPlay, with videoDownloadQuality in place of
     * videoPlaybackQuality. It then takes fileSize as a String instead of stream id, profile id
     * and the int position.
     */
    void videoDownload(String userId, String contentId, String contentType, String videoDownloadQuality, String source, String pageName,
					   String contentTitle, String networkName, String networkType, String sessionId, String fileSize);

    /*******************************************************************************************/

    /***************************************************************************************************
     * Advertisement Module:
     */

    //logAdvertisementPlay
    void logAdvertisementPlay(String advertisementId, String advertisementType, String advertisementAffiliateId, int playBackPosition);

    //logAdvertisementSkip
    void logAdvertisementSkip(String adId, String adType, String adAffiliateId, int adLength, int playBackPosition);


    //logAdvertisementComplete
    void logAdvertisementComplete(String adId, String adType, String adAffiliateId, int adLength, int playBackPosition);


    //renderImpressions
    void registerAdvertisementEvent(String advertisementId, String advertisementType, String advertisementAffiliateId, AnalyticsEvent parsedEvent, int uniqueImpressions);


    //clickTracking
    void registerAdvertisementEvent(String advertisementId, String advertisementType, String advertisementAffiliateId, AnalyticsEvent parsedEvent, int uniqueImpressions, int clickTrackingPosition);


    /*******************************************************************************************/

    /***************************************************************************************************
     * General Module::
     */


    //logCrash
    void logCrash(String crashName, String errorMessage);


    /**
     * Takes location and campaign as objects plus a returning-user flag; the foreground,
     * background and exit methods below take no arguments.
     */
    void logApplicationLaunch(String page, GeoLocation location, boolean isReturningUser, Campaign campaign, String memberShipType, String lastPlayedMovie);

    //logAppActiveGA
    void logApplicationForeGround();


    //logAppPausedGA
    void logApplicationBackground();

    //logAppExit
    void logApplicationExit();

    /**
     * Takes nine Strings; updateAttributes takes the first five of them in the same order.
     */
    void addLoginAttributes(String accountId, String email, String phone, String denominator, String affiliate, String userName, String userPassword,
                                   String profileId, String sessionCurrency);

    //deeplink
    void addDeepLinkGlobalAttributes(String deeplinkUrl, Map<String, String> attributes);

    /**
     * Covers accountId through affiliate only; user name, profile and session currency appear only
     * in addLoginAttributes.
     */
    void updateAttributes(String accountId, String email, String phone, String denominator, String affiliate);

    /**
     * The three-String overload of logCTASelect; Java picks it over the five-String one by
     * argument count.
     */
    void logCTASelect(String ctaName, String ctaUrl,String userLanguages);

    void logMonetizePurchaseForDialog(String ctaName, String userLanguage);

    /**
     * Takes a DownloadedMedia between the CTA name and the user language.
     */
    void logDownloadStatus(String ctaName, DownloadedMedia downloadedMedia,String userLanguage);


    //Player State Change.
    void logPlayerStateChange(String state, DownloadedMedia downloadedMedia, MediaModel mediaModel, double progress,double duration,String subTitleEnable,
                              boolean isConnected, String networkType, String networkName, String bufferType);


    //Player State Change.
    void logPlayerStateChange(String state, DownloadedMedia downloadedMedia, double length, double progress,
                              String subTitleEnable, boolean isConnected, String networkType, String networkName,String bufferType);

    //Player State Change.
    void logPlayerStateChange(String state, String transitionType, MediaModel mediaModel, MediaModel nextMediaModel,
                              Long progress, String networkType, String networkName, String bufferType, Byte quality,
                              Long duration, Long bufferTime, String source);

    //Player Seek.
    void logPlayerSeek(int seekPosition, String contentId, long previousPosition, long currentPosition, String networkName, String networkType);


    /*******************************************************************************************/

    void restorePreviousPageTitle();
}
