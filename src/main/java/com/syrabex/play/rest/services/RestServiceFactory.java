/*
 * Builds a Retrofit service per backend interface from base URLs in AppPreferences, and offers
 * RxJava 1 calls for catalogue content, sign-in, profiles, devices, favourites, watch history,
 * orders, products, payment hashes, help-desk tickets and parental lock. Most public methods read
 * the session token from UserPreferences and a domain from AppUtils or the stored userDomain. They
 * wrap the service observable with applySchedulers and subscribe the caller's Subscriber. Combined
 * flows use zip to run requests in parallel and merge the answers, and flatMap, switchMap or
 * concatMap to chain dependent requests such as login, profile load and device registration. The
 * singleton holds the built services, so init must run before any request.
 */
package com.syrabex.play.rest.services;

import android.net.Uri;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.account.db.common.PlaybackHistory;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.altsubscription.constants.AltSubscriptionKeys;
import com.syrabex.play.altsubscription.model.amazonpay.AmazonBalanceResponse;
import com.syrabex.play.altsubscription.model.amazonpay.AmazonChargeResponse;
import com.syrabex.play.altsubscription.model.amazonpay.AmazonHashResponse;
import com.syrabex.play.altsubscription.model.lazypay.LazyPayAutoDebitResponse;
import com.syrabex.play.altsubscription.model.lazypay.LazyPayEligibilityResponse;
import com.syrabex.play.altsubscription.model.lazypay.LazyPayGenerateHashResponse;
import com.syrabex.play.altsubscription.model.lazypay.LazyPayWithOtpResponse;
import com.syrabex.play.altsubscription.payment.types.junogrow.JunoGrowPayment;
import com.syrabex.play.catalog.common.MediaList;
import com.syrabex.play.catalog.db.entity.ListEntity;
import com.syrabex.play.catalog.db.entity.MediaEntity;
import com.syrabex.play.catalog.db.entity.SectionEntity;
import com.syrabex.play.constants.AppConstants;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.details.db.common.EpisodeList;
import com.syrabex.play.details.db.common.PricingDetails;
import com.syrabex.play.details.db.common.TrailerDetails;
import com.syrabex.play.details.db.entity.SeriesEntity;
import com.syrabex.play.details.db.entity.VideoEntity;
import com.syrabex.play.detail.more_details.suggestions.SuggestionsResult;
import com.syrabex.play.detail.more_details.behind_the_scenes.BehindTheScenesResponse;
import com.syrabex.play.detail.reviews.model.UserReviewResponse;
import com.syrabex.play.helper.time.TimeHelper;
import com.syrabex.play.rest.model.content.AccountSwitch;
import com.syrabex.play.rest.model.content.AirtelResponse;
import com.syrabex.play.rest.model.content.AppConfig;
import com.syrabex.play.rest.model.content.CelComResponse;
import com.syrabex.play.rest.model.content.Consent;
import com.syrabex.play.rest.model.content.ConsentDomain;
import com.syrabex.play.rest.model.content.ConsentResponseModel;
import com.syrabex.play.rest.model.content.ConsentType;
import com.syrabex.play.rest.model.content.ContinuePlaylist;
import com.syrabex.play.rest.model.content.CountryStateInfo;
import com.syrabex.play.rest.model.content.Device;
import com.syrabex.play.rest.model.content.DeviceList;
import com.syrabex.play.rest.model.content.DeviceUuid;
import com.syrabex.play.rest.model.content.DialogViuToken;
import com.syrabex.play.rest.model.content.DialogViuTokenValidationResponse;
import com.syrabex.play.rest.model.content.DialogViuUnsubscribeRequest;
import com.syrabex.play.rest.model.content.DialogViuUser;
import com.syrabex.play.rest.model.content.DialogViuUserSubscriptionResponse;
import com.zendenor.play.rest.model.content.DialogViuUserWhitelistInfoResponse;
import com.syrabex.play.rest.model.content.DialogViuUserWhitelistRequest;
import com.syrabex.play.rest.model.content.Elements;
import com.syrabex.play.rest.model.content.Faq;
import com.syrabex.play.rest.model.content.FaqQueryInfo;
import com.syrabex.play.rest.model.content.FreshDeskCategory;
import com.syrabex.play.rest.model.content.GenerateOTPResponse;
import com.syrabex.play.rest.model.content.GeoLocation;
import com.syrabex.play.rest.model.content.LazyPayResendOtpResponse;
import com.syrabex.play.rest.model.content.MMResponse;
import com.syrabex.play.rest.model.content.ManagePGResponse;
import com.syrabex.play.rest.model.content.MediaPricing;
import com.syrabex.play.rest.model.content.MobikwikResponse;
import com.syrabex.play.rest.model.content.OlaMoneyResponse;
import com.syrabex.play.rest.model.content.Order;
import com.syrabex.play.rest.model.content.Orders;
import com.syrabex.play.rest.model.content.OxigenResponse;
import com.syrabex.play.rest.model.content.PayUResponse;
import com.syrabex.play.rest.model.content.PaypalResponse;
import com.syrabex.play.rest.model.content.PaypalTokenResponse;
import com.syrabex.play.rest.model.content.ProductList;
import com.zendenor.play.rest.model.content.Profile;
import com.syrabex.play.rest.model.content.ProfileLookupResponse;
import com.zendenor.play.rest.model.content.Profiles;
import com.syrabex.play.rest.model.content.PromoResponse;
import com.syrabex.play.rest.model.content.Section;
import com.zendenor.play.rest.model.content.SectionList;
import com.zendenor.play.rest.model.content.SubtitleResponse;
import com.zendenor.play.rest.model.content.SyndicationSignUpRequest;
import com.zendenor.play.rest.model.content.Ticket;
import com.syrabex.play.rest.model.content.Time;
import com.zendenor.play.rest.model.content.UserProfile;
import com.zendenor.play.rest.requests.razorpay.RazorPaySuccessResponse;
import com.zendenor.play.rest.requests.razorpay.RazorPayRequest;
import com.zendenor.play.rest.model.content.RazorPayResponse;
import com.zendenor.play.rest.model.content.OrderStatus;
import com.zendenor.play.rest.model.content.CancelSubscription;
import com.zendenor.play.rest.model.content.InvoiceResponse;
import com.zendenor.play.rest.model.content.ViuUnsubscribeResponse;
import com.syrabex.play.rest.model.content.WVDRMLicense;
import com.syrabex.play.rest.model.content.XLResponse;
import com.syrabex.play.rest.requests.AirtelRequest;
import com.syrabex.play.rest.requests.BasicAuthorization;
import com.syrabex.play.rest.requests.CelComRequest;
import com.syrabex.play.rest.requests.ConsentRequest;
import com.syrabex.play.rest.requests.CreateProfile;
import com.syrabex.play.rest.requests.DeviceRegistrationRequest;
import com.syrabex.play.rest.requests.FacebookRequest;
import com.syrabex.play.rest.requests.FaqPostRequest;
import com.syrabex.play.rest.requests.FavouriteRequest;
import com.syrabex.play.rest.requests.FreechargeRequest;
import com.syrabex.play.rest.requests.GenerateOTPRequest;
import com.syrabex.play.rest.requests.HelpDeskTicket;
import com.syrabex.play.rest.requests.JioMoneyReqResp;
import com.syrabex.play.rest.requests.LazyPayAutoDebitRequest;
import com.syrabex.play.rest.requests.LazyPayEligibilityRequest;
import com.syrabex.play.rest.requests.LazyPayGenerateHashRequest;
import com.syrabex.play.rest.requests.LazyPayResendOtpRequest;
import com.syrabex.play.rest.requests.LazyPayWithOtpRequest;
import com.syrabex.play.rest.requests.LogInRequest;
import com.syrabex.play.rest.requests.LogOutRequest;
import com.syrabex.play.rest.requests.LoginViaMobileRequest;
import com.syrabex.play.rest.requests.MobikwikRequest;
import com.syrabex.play.rest.requests.OlaMoneyRequest;
import com.syrabex.play.rest.requests.OrderCreateRequest;
import com.syrabex.play.rest.requests.OxigenRequest;
import com.syrabex.play.rest.requests.PayUHashRequest;
import com.syrabex.play.rest.requests.PaypalNonceRequest;
import com.syrabex.play.rest.requests.ProfileExtraDetails;
import com.syrabex.play.rest.requests.PutVideoProgress;
import com.zendenor.play.rest.requests.SignUpRequest;
import com.syrabex.play.rest.requests.StreamTokenRequest;
import com.syrabex.play.rest.requests.SwitchProfile;
import com.syrabex.play.rest.requests.TokenRequest;
import com.syrabex.play.rest.requests.UnsubscribeOrderRequest;
import com.syrabex.play.rest.requests.UpdatePayUPaymentRequest;
import com.syrabex.play.rest.requests.UpdatePaymentRequest;
import com.syrabex.play.rest.requests.UpdateProfileRequest;
import com.syrabex.play.rest.requests.WideVineModularRequest;
import com.syrabex.play.rest.requests.XLRequest;
import com.syrabex.play.rest.requests.amazonpay.AmazonHashRequest;
import com.syrabex.play.rest.requests.amazonpay.AmazonPayRequest;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.voucher.VoucherCampaignRequest;
import com.syrabex.play.voucher.models.VoucherModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zendenor.play.parental_lock.ParentalLockProfile;
import com.zendenor.play.parental_lock.VerifyPin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

public class RestServiceFactory extends BaseRestService {

    /**
     * Fallback base used by getBaseUrl when a preference key holds no URL, so each service is
     * still built with a non-empty base; requests of such a service then go to this host.
     */
    private static final String DEFAULT_BASE_URL = "https://api.cloud.streamco.example/";

    /**
     * Created eagerly with the class. The service fields below stay null until init has run, so a
     * request method that uses one of them fails with a NullPointerException if it is called
     * earlier.
     */
    private static RestServiceFactory INSTANCE = new RestServiceFactory();
    /**
     * Main content and account API, built from the baseURL preference. Catalogue, login, profile,
     * device, favourites and watch-history calls all go through it.
     */
    private MediaMakerService mediaMakerService;
    /**
     * Help-desk service built from the freshdeskUrl key. It serves categories, category/folder
     * articles, JSON tickets and the multipart ticket with screenshots.
     */
    private FreshDeskService freshDeskService;
    /**
     * Second help-desk service, built from the freshDeskURL key, which differs from freshdeskUrl
     * only in letter case. It fetches folder articles without a category and posts JSON tickets.
     */
    private DialogFreshDeskService dialogFreshDeskService;
    /**
     * Built from dialogViuBaseUrl, but every DialogViuService method takes its path from another
     * preference. When a stored path is a full URL, it replaces this base entirely.
     */
    private DialogViuService dialogViuService;
    private SyndicationService syndicationService;
    /**
     * Payment proxy API from proxyURL: orders, products, provider hashes, unsubscribe, order
     * status and linked payment gateway management.
     */
    private PaymentProxyService paymentProxyService;
    /**
     * Built from ppBaseURL, the same host as parentalLockService. It carries the pp-ms-*
     * credential headers for the OTP and invoice calls.
     */
    private PPService ppService;
    private ParentalLockService parentalLockService;
    private static String TAG = RestServiceFactory.class.getSimpleName();

    /**
     * Returns the single instance created with the class. init still has to run before any request
     * method is used.
     */
    public static RestServiceFactory getInstance() {
        return INSTANCE;
    }

    private RestServiceFactory() {

    }

    /**
     * Builds every Retrofit service from the preferences as they are now. A built service keeps
     * its base URL, so a later change to a URL preference only takes effect after init runs again.
     */
    public void init() {
        // Registers the fixed host and each configured URL with the base class before any of the
        // services below is built.
        configureBaseUrls();

        AppPreferences appPreferences = AppPreferences.getInstance();

        // Each service gets its own Retrofit instance from buildRetrofit. getBaseUrl substitutes
        // DEFAULT_BASE_URL for a key that is empty or absent.
        mediaMakerService = buildRetrofit(getBaseUrl(appPreferences, "baseURL")).create(MediaMakerService.class);
        paymentProxyService = buildRetrofit(getBaseUrl(appPreferences, "proxyURL")).create(PaymentProxyService.class);
        // Two keys that differ only in letter case feed two different help-desk interfaces.
        // Swapping them would send category and multipart calls to the folder-only host.
        freshDeskService = buildRetrofit(getBaseUrl(appPreferences, "freshdeskUrl")).create(FreshDeskService.class);
        dialogFreshDeskService = buildRetrofit(getBaseUrl(appPreferences, "freshDeskURL")).create(DialogFreshDeskService.class);
        dialogViuService = buildRetrofit(getBaseUrl(appPreferences, "dialogViuBaseUrl")).create(DialogViuService.class);
        syndicationService = buildRetrofit(getBaseUrl(appPreferences, "syndicationUrl")).create(SyndicationService.class);
        // ppService and parentalLockService are two interfaces on the same ppBaseURL host, each
        // with its own Retrofit instance.
        ppService = buildRetrofit(getBaseUrl(appPreferences, "ppBaseURL")).create(PPService.class);
        parentalLockService = buildRetrofit(getBaseUrl(appPreferences, "ppBaseURL")).create(ParentalLockService.class);
    }

    /**
     * A service of the payment proxy (proxyURL) built as the factory builds its own; a String
     * result is the answer's text.
     */
    public <T> T createPaymentProxyService(Class<T> service) {
        // A new Retrofit is built on every call, and the result is not kept in a field, so each
        // caller holds on to the proxy it receives.
        return buildRetrofitWithBase(getBaseUrl(AppPreferences.getInstance(), "proxyURL")).create(service);
    }

    private void configureBaseUrls() {
        // The registrations are reset before the fixed host and the preference values are added,
        // so a repeated init works only from the current preferences.
        resetBaseUrls();

        // This fixed host is registered even though no service is built from it. geoLocationApi
        // below is likewise only registered, because getGeoLocation receives its full URL from the
        // caller.
        addBaseUrl("https://static.cloud.streamco.example");

        AppPreferences appPreferences = AppPreferences.getInstance();
        // Preference values go to addBaseUrl as stored, even when they are empty; the
        // DEFAULT_BASE_URL substitution happens only in getBaseUrl.
        addBaseUrl(appPreferences.getString("baseURL"));
        addBaseUrl(appPreferences.getString("proxyURL"));
        addBaseUrl(appPreferences.getString("freshDeskURL"));
        addBaseUrl(appPreferences.getString("dialogViuBaseUrl"));
        addBaseUrl(appPreferences.getString("syndicationUrl"));
        addBaseUrl(appPreferences.getString("freshdeskUrl"));
        addBaseUrl(appPreferences.getString("geoLocationApi"));
        addBaseUrl(appPreferences.getString("ppBaseURL"));
    }

    /**
     * TextUtils.isEmpty treats null and empty the same. Example: with ppBaseURL never stored, both
     * ppService and parentalLockService are built against DEFAULT_BASE_URL.
     */
    private String getBaseUrl(AppPreferences appPreferences, String key) {

        String url = appPreferences.getString(key);

        if(TextUtils.isEmpty(url)){
            return DEFAULT_BASE_URL;
        }

        return url;
    }

    /**
     * Makes a request subscribe on the io scheduler and deliver onNext, onError and onCompleted on
     * the Android main thread, so subscribers can update views directly. If no item arrives within
     * 30 units of AppConstants.Timeout.DEFAULT's time unit, the request fails with a
     * TimeoutException. Methods that chain subscribeOn and observeOn themselves, such as
     * restoreOrder or generateJioMoneyHash, get the same threads but no timeout.
     */
    private <T> Observable<T> applySchedulers(Observable<T> observable) {
        return observable
            .timeout(30L, AppConstants.Timeout.DEFAULT.getTimeUnit())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    //region CONFIG SERVICE
    private ConfigService getConfigServiceWithBase(String baseUrl) {
        // Builds a new Retrofit for the given URL through buildRetrofitWithBase on every call;
        // nothing is cached, so each config request builds afresh.
        return buildRetrofitWithBase(baseUrl).create(RestServiceFactory.ConfigService.class);
    }

    private ConfigService getConfigService(String baseUrl) {
        // Same as getConfigServiceWithBase, but through buildRetrofit. Every ConfigService method
        // takes an @Url, so the full URL passed to the method decides where the request goes, not
        // the base the Retrofit was built with.
        return buildRetrofit(baseUrl).create(RestServiceFactory.ConfigService.class);
    }

    public Observable<Response<AppConfig>> getAppConfig(String ifModifiedSince, String url){
        // Returns a Response wrapper rather than the body. A reply outside 2xx, such as 304 Not
        // Modified after an If-Modified-Since date, reaches onNext with a null body instead of
        // onError, and the caller decides from the status code.
        return applySchedulers(getConfigService(url).getAppConfig(ifModifiedSince, url));
    }

    public void getUserReview(String url, final Subscriber<UserReviewResponse> callback) {
        // The review URL is both the Retrofit base and the @Url target. The subscriber gets the
        // parsed UserReviewResponse on the main thread.
        applySchedulers(getConfigService(url).getUserReview(url)).subscribe(callback);
    }



    //DIALOG CONFIG INIT
   public Observable<Object> getDialogViuAppConfig(String url){
        // The config comes back as a plain Object, so the caller receives whatever structure the
        // converter makes of the JSON instead of a model class.
        return applySchedulers(getConfigService(url).getDialogViuAppConfig(url));
    }

    public void getCountryStateInfo(String ifModifiedSince, String url, Subscriber<Response<CountryStateInfo>> subscriber){
       // Same If-Modified-Since and Response pattern as getAppConfig, but the result goes to the
       // given subscriber instead of being returned.
       applySchedulers(getConfigService(url).getCountryStateInfo(ifModifiedSince, url))
               .subscribe(subscriber);
    }

    public void getFaqQueryInfo(String ifModifiedSince, String url, Subscriber<Response<FaqQueryInfo>> subscriber){
        applySchedulers(getConfigService(url).getFaqQueryInfo(ifModifiedSince, url))
                .subscribe(subscriber);
    }

    public Observable<GeoLocation> getGeoLocation(String url) {
        // The observable is returned, not subscribed, so nothing is sent until the caller
        // subscribes.
        return applySchedulers(getConfigService(url).getGeoLocation(url));
    }

    public void getHtmlFromUrl(String url, Subscriber<String> subscriber) {
        // Unlike the other config calls, this one builds through buildRetrofitWithBase, the
        // builder createPaymentProxyService also uses, and expects the page back as a plain
        // String.
        applySchedulers(getConfigServiceWithBase(url).getHTMLFromURL(url)).subscribe(subscriber);
    }

    //endregion CONFIG SERVICE ENDS

    private RequestBody createHelpDeskBody(String requestStr) {
        // Each text field of the ticket becomes its own text/plain multipart part, keyed by the
        // field name in the PartMap.
        return RequestBody.create(
                MediaType.parse("text/plain"),
                requestStr);
    }

    /**
     * Sends a ticket as multipart form data so screenshots can go with it. The ticket fields of
     * the FaqPostRequest become text parts, custom fields use custom_fields[name] keys, and each
     * file becomes a binary part. A HashMap holds the parts, so their order on the wire does not
     * follow the put order.
     */
    public void postFaqWithScreenshot(String sessionToken, FaqPostRequest faqPostRequest, List<File> imageFiles, Subscriber<HelpDeskTicket> subscriber) {
        Map<String, RequestBody> map =  new HashMap<>();
        HelpDeskTicket helpDeskTicket = faqPostRequest.getHelpDeskTicket();

        map.put("description", createHelpDeskBody(helpDeskTicket.getDescription()));
        map.put("subject", createHelpDeskBody(helpDeskTicket.getSubject()));
        map.put("email", createHelpDeskBody(helpDeskTicket.getEmail()));
        map.put("priority", createHelpDeskBody(String.valueOf(helpDeskTicket.getPriority())));
        map.put("status", createHelpDeskBody(String.valueOf(helpDeskTicket.getStatus())));
        // source always goes out as the fixed value "2"; the ticket object is not read for it.
        map.put("source", createHelpDeskBody("2"));
        map.put("custom_fields[user_platform]", createHelpDeskBody(helpDeskTicket.getCustomFeilds().getUserPlatform()));
        map.put("custom_fields[app_name]", createHelpDeskBody(helpDeskTicket.getCustomFeilds().getAppName()));
        map.put("custom_fields[app_version]", createHelpDeskBody(helpDeskTicket.getCustomFeilds().getAppVersion()));
        map.put("custom_fields[account_type]", createHelpDeskBody(helpDeskTicket.getCustomFeilds().getAccountType()));
        map.put("custom_fields[mobile_os_version]", createHelpDeskBody(helpDeskTicket.getCustomFeilds().getMobileOsVersion()));
        map.put("custom_fields[device_make]", createHelpDeskBody(helpDeskTicket.getCustomFeilds().getDeviceMake()));
        map.put("custom_fields[device_model]", createHelpDeskBody(helpDeskTicket.getCustomFeilds().getDeviceModel()));
        map.put("custom_fields[mobile_carrier_nametype]", createHelpDeskBody(helpDeskTicket.getCustomFeilds().getCarrierName()));
        map.put("custom_fields[user_timezone]", createHelpDeskBody(helpDeskTicket.getCustomFeilds().getTimeZone()));
        map.put("custom_fields[input]", createHelpDeskBody(helpDeskTicket.getCustomFeilds().getInput()));
        map.put("custom_fields[query_type]", createHelpDeskBody(helpDeskTicket.getCustomFeilds().getQueryType()));
        map.put("custom_fields[query_sub_type]", createHelpDeskBody(helpDeskTicket.getCustomFeilds().getQuerySubType()));
        // With a null or empty list, only the text parts are sent. Each key carries its list
        // index, so two files never overwrite each other in the map.
        if (imageFiles != null && imageFiles.size() > 0) {
            for(int i=0; i<imageFiles.size(); i++) {
                File file = imageFiles.get(i);
                RequestBody body = RequestBody.create(
                        MediaType.parse("multipart/form-data"),file);
                // Retrofit writes a PartMap key into form-data; name="KEY", so this key closes the
                // name and adds a filename. Example: index 0 and file shot.png give
                // name="attachments[0]"; filename="shot.png" in the part header.
                map.put("attachments["+i+"]\"; filename=\""+ file.getName(),body);
            }
        }

        // The sessionToken argument is sent as the Authorization header of the multipart ticket
        // request.
        applySchedulers(freshDeskService.postFaqWithScreenshot(sessionToken, map))
            .subscribe(subscriber);
    }


    //region PARENTAL LOCK
    /**
     * The parental lock calls use the stored userDomain, falling back to isoCode. Without a
     * session, the subscriber gets an onError and no request is sent.
     */
    private <T> void sendParentalLockRequest(Subscriber<T> subscriber, Func2<String, String, Observable<T>> request) {
        String sessionKey = UserPreferences.getInstance().getSessionToken();
        if (TextUtils.isEmpty(sessionKey)) {
            subscriber.onError(new Throwable("Session not found!"));
            return;
        }
        String userDomain = UserPreferences.getInstance().getString("userDomain");
        if (TextUtils.isEmpty(userDomain)) {
            userDomain = AppPreferences.getInstance().getString("isoCode");
        }
        // The lambda receives the domain first and the session second, matching the
        // query-then-header order of every ParentalLockService method.
        applySchedulers(request.call(userDomain, sessionKey)).subscribe(subscriber);
    }

    public void getParentalLockStatus(Subscriber<ParentalLockProfile> subscriber) {
        // Each parental lock method only names the ParentalLockService call. The session check and
        // the choice between userDomain and isoCode stay in sendParentalLockRequest.
        sendParentalLockRequest(subscriber, (domain, session) -> parentalLockService.getParentalLockStatus(domain, session));
    }

    public void createParentalLock(JsonObject parentalLockPayload, Subscriber<MMResponse> subscriber) {
        // The JSON payload is sent as the request body exactly as the caller built it; nothing
        // here reads or checks its fields.
        sendParentalLockRequest(subscriber, (domain, session) -> parentalLockService.createParentalLockAccount(domain, session, parentalLockPayload));
    }

    public void updateParentalLock(JsonObject jsonObject, Subscriber<MMResponse> subscriber) {
        sendParentalLockRequest(subscriber, (domain, session) -> parentalLockService.updateParentalLock(domain, session, jsonObject));
    }

    public void verifyParentalPin(JsonObject jsonObject, Subscriber<VerifyPin> subscriber) {
        sendParentalLockRequest(subscriber, (domain, session) -> parentalLockService.verifyPin(domain, session, jsonObject));
    }

    /**
     * Unlike the other parental lock calls, this one skips the session check and the userDomain
     * lookup. isoCode becomes the domain query, id becomes the pp-ms-id header and key the
     * pp-ms-api-key header, so the argument order differs from the PPService parameter order.
     */
    public void generateParentalLockOtp(String isoCode, String key, String id, Subscriber<GenerateOTPResponse> subscriber) {
        String sessionKey = UserPreferences.getInstance().getSessionToken();
        applySchedulers(ppService.generateOtpForParentalLock(isoCode, sessionKey, id, key)).subscribe(subscriber);
    }
    //endregion PARENTAL LOCK

    /** An order's invoice (by its number) for the signed-in user, with the PP service's credentials. */
    public void getInvoice(String invoiceNumber, String ppId, String ppApiKey, String ppBuildVersion, Subscriber<InvoiceResponse> subscriber) {
        // The domain comes from AppUtils.getDomain rather than the stored userDomain that the
        // parental lock calls prefer, and no session check guards the request.
        applySchedulers(ppService.getInvoice(invoiceNumber, AppUtils.getDomain(), UserPreferences.getInstance().getSessionToken(),
                ppId, ppApiKey, ppBuildVersion)).subscribe(subscriber);
    }

    //region MEDIA SERVICE
    public Observable<Time> getServerTime2() {
        // Returns the observable unsubscribed, so nothing is sent until the caller subscribes.
        // getServerTime below subscribes at once instead.
        return applySchedulers(mediaMakerService.getServerTime());
    }

    public void getServerTime(Subscriber<Time> subscriber) {
        applySchedulers(mediaMakerService.getServerTime()).subscribe(subscriber);
    }

    public void getSection(String url, Subscriber<Section> subscriber) {
        if ("global".equalsIgnoreCase("dialog")){
            applySchedulers(mediaMakerService.getSection(url, AppUtils.getDomain(),System.currentTimeMillis()+"")).subscribe(subscriber);
        } else {
            // With the isTimestampNeeded flag on, the current time in milliseconds is sent as a
            // timestamp query, so each request URL differs. Otherwise only the path and the domain
            // are requested.
            if (AppPreferences.getInstance().getBoolean("isTimestampNeeded"))
                applySchedulers(mediaMakerService.getSection(url, AppUtils.getFallbackDomain(),System.currentTimeMillis()+"")).subscribe(subscriber);
            else
                applySchedulers(mediaMakerService.getSectionWithoutTimestamp(url, AppUtils.getFallbackDomain())).subscribe(subscriber);
        }
    }


    public void getSectionEntity(String url, Subscriber<SectionEntity> subscriber) {
        if ("global".equalsIgnoreCase("dialog")){
            applySchedulers(mediaMakerService.getSectionEntity(url, 50, 0,AppUtils.getDomain(),System.currentTimeMillis()+"")).subscribe(subscriber);
        } else {
            // limit 50 and offset 0 are fixed in both the timestamp and the plain variant, so only
            // the first 50 items of the section are requested.
            if (AppPreferences.getInstance().getBoolean("isTimestampNeeded"))
                applySchedulers(mediaMakerService.getSectionEntity(url, 50, 0, AppUtils.getFallbackDomain(),System.currentTimeMillis()+"")).subscribe(subscriber);

            else
                applySchedulers(mediaMakerService.getSectionEntityWithoutTimestamp(url, 50, 0, AppUtils.getFallbackDomain())).subscribe(subscriber);;

        }
    }


    public void getTrailer(String url, Subscriber<TrailerDetails> subscriber) {
        if ("global".equalsIgnoreCase("dialog")) {
            applySchedulers(mediaMakerService.getTrailer(url, AppUtils.getDomain())).subscribe(subscriber);
        } else {
            applySchedulers(mediaMakerService.getTrailer(url, AppUtils.getFallbackDomain())).subscribe(subscriber);
        }
    }

    /**
     * No domain is added here; one goes out only if the caller's queryMap already holds it.
     */
    public void getMediaCatalogEntity(String url, Map<String, String> queryMap, Subscriber<MediaEntity> subscriber) {
        if ("global".equalsIgnoreCase("dialog")) {
            applySchedulers(mediaMakerService.getMediaCatalogEntity(url, queryMap)).subscribe(subscriber);
        } else {
            applySchedulers(mediaMakerService.getMediaCatalogEntity(url, queryMap)).subscribe(subscriber);
        }
    }


    /**
     * Fetches the series and its catalogue entity in parallel and copies the catalogue tags onto
     * the series. zip waits for both answers, and an error from either request fails the whole
     * call. The domain entry is put into the caller's queryMap, so that map is changed in place.
     */
    public void getSeriesEntity(String url, String url2,Map<String, String> queryMap, Subscriber<SeriesEntity> subscriber) {
        Observable<SeriesEntity> seriesObservable;
        if ("global".equalsIgnoreCase("dialog")) {
            seriesObservable = applySchedulers(mediaMakerService.getSeriesEntity(url, AppUtils.getDomain()));
        } else {
            seriesObservable = applySchedulers(mediaMakerService.getSeriesEntity(url, AppUtils.getFallbackDomain()));
        }
        Observable<MediaEntity> mediaEntityObservable;
        if ("global".equalsIgnoreCase("dialog")) {
            queryMap.put("domain", AppUtils.getDomain());
            mediaEntityObservable = applySchedulers(mediaMakerService.getMediaCatalogEntity(url2, queryMap));
        } else {
            queryMap.put("domain", AppUtils.getFallbackDomain());
            mediaEntityObservable = applySchedulers(mediaMakerService.getMediaCatalogEntity(url2, queryMap));
        }
        Observable.zip(seriesObservable, mediaEntityObservable, new Func2<SeriesEntity, MediaEntity, SeriesEntity>() {
            @Override
            public SeriesEntity call(SeriesEntity seriesEntity, MediaEntity mediaEntity) {
                // Replaces any tags the series answer had with the catalogue entity's tags, even
                // when those are null.
                seriesEntity.tags = mediaEntity.tags;
                return seriesEntity;
            }
        }).subscribe(subscriber);
    }

    /**
     * Splits url into path and query. The defaults limit, offset and domain go in first, then each
     * query parameter of url is copied over them, so the URL wins on a clash. Example: url
     * /sections/7?limit=10 with limit 20 and offset 40 sends path /sections/7 with limit=10,
     * offset=40 and the domain.
     */
    public void getSectionList(String url, int limit, int offset, Subscriber subscriber) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("limit", String.valueOf(limit));
        queryMap.put("offset", String.valueOf(offset));
        if ("global".equalsIgnoreCase("dialog")) {
            queryMap.put("domain", AppUtils.getDomain());
        } else {
            queryMap.put("domain", AppUtils.getFallbackDomain());
        }
        // The path keeps its leading slash and is inserted encoded. It therefore resolves from the
        // root of the base host, and any path segments in the configured base URL are not kept.
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        Set<String> queryParams = uri.getQueryParameterNames();
        Iterator<String> iterator = queryParams.iterator();

        while (iterator.hasNext()) {
            String queryParam = iterator.next();
            String queryValue = uri.getQueryParameter(queryParam);
            queryMap.put(queryParam, queryValue);
        }
            // The raw Subscriber receives a SectionList.
            applySchedulers(mediaMakerService.getSectionList(path, queryMap)).subscribe(subscriber);
    }

    /**
     * With no session token, nothing is sent and the subscriber is never called. The same guard
     * recurs in most account methods below.
     */
    public void getContinueWatch(int limit, int offset, Subscriber<UserProfile> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.getContinueWatch(sessionToken, limit, offset,AppUtils.getDomain())).subscribe(subscriber);
        }
    }

    public void getCombinedPlaylist(String url, final int pageSize, final int pageNo, final Subscriber<ContinuePlaylist> subscriber) {
        String domain;
        if ("global".equalsIgnoreCase("dialog")) {
             domain = AppUtils.getDomain();
            } else {
              domain = AppUtils.getFallbackDomain();
            }
        applySchedulers(mediaMakerService.getCombinedPlaylist(url + "/", pageSize, pageNo, domain)).subscribe(subscriber);
    }

    public void getStaticFilter(final String url, final int pageSize, final int pageNo, Subscriber<ListEntity> subscriber) {
        String domain;
        if ("global".equalsIgnoreCase("dialog")) {
            domain = AppUtils.getDomain();
        } else {
            domain = AppUtils.getFallbackDomain();
        }
    // The isTimestampNeeded flag adds the current time in milliseconds as a timestamp query.
    // Otherwise the same trailing-slash URL is requested without it.
    if (AppPreferences.getInstance().getBoolean("isTimestampNeeded")) {
        applySchedulers(mediaMakerService.getStaticFilter(url + "/", pageSize, pageNo, domain, System.currentTimeMillis() + "")).subscribe(subscriber);
    } else {
      applySchedulers(mediaMakerService.getStaticFilterWithoutTimestamp(url + "/", pageSize, pageNo, domain)).subscribe(subscriber);
      }
    }

    /**
     * Same splitting as getSectionList, plus order=asc. The URL's own parameters are copied last,
     * so a URL carrying order=desc or its own limit overrides the defaults. Example: url
     * /rail?offset=5 with limit 10 and offset 0 sends limit=10, offset=5, order=asc and the
     * domain.
     */
    public void getPaginatedElements(String url, int limit, int offset, Subscriber<Elements> subscriber) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("limit", String.valueOf(limit));
        queryMap.put("offset", String.valueOf(offset));
        if ("global".equalsIgnoreCase("dialog")) {
            queryMap.put("domain", AppUtils.getDomain());
        } else {
            queryMap.put("domain", AppUtils.getFallbackDomain());

        }
        queryMap.put("order", "asc");

        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        Set<String> queryParams = uri.getQueryParameterNames();
        Iterator<String> iterator = queryParams.iterator();

        while (iterator.hasNext()) {
            String queryParam = iterator.next();
            String queryValue = uri.getQueryParameter(queryParam);
            queryMap.put(queryParam, queryValue);
        }

        applySchedulers(mediaMakerService.getPaginatedElements(path, queryMap)).subscribe(subscriber);
    }

    /**
     * Only the path of url is kept, and any query string on url is dropped, unlike
     * getPaginatedElements, which merges it. A LinkedHashMap keeps tags[], order and domain in
     * insertion order in the query string.
     */
    public void getBehindTheScenes(String url, int limit, int offset, String mediaType, final ServiceCallback<BehindTheScenesResponse> callback) {
        Map<String, String> queryMap = new LinkedHashMap<>();
        queryMap.put("tags[]",mediaType);
        queryMap.put("order","asc");
        if ("global".equalsIgnoreCase("dialog")) {
            queryMap.put("domain", AppUtils.getDomain());
        } else {
            queryMap.put("domain", AppUtils.getFallbackDomain());
        }

        String path = Uri.parse(url).getPath();

        applySchedulers(mediaMakerService.behindTheScenesApi(path, queryMap)).subscribe(callback);
    }


    /**
     * Builds the catalogue path from the id. Example: seriesId 42 gives series-42, requested with
     * fields=tags and the domain.
     */
    public void getSeriesTags(String seriesId, final ServiceCallback<SuggestionsResult> callback) {
        Map<String, String> queryMap = new LinkedHashMap<>();
        queryMap.put("fields", "tags");
        String seriesPath = "series-"+seriesId;
        if ("global".equalsIgnoreCase("dialog")) {
            queryMap.put("domain", AppUtils.getDomain());
        } else {
            queryMap.put("domain", AppUtils.getFallbackDomain());
        }
        applySchedulers(mediaMakerService.getSeriesTags(seriesPath, queryMap)).subscribe(callback);
    }

    /**
     * Same as getSeriesTags with the media- prefix. Here the local variable named seriesPath holds
     * media-<id>.
     */
    public void getMediaTags(String mediaId, final ServiceCallback<SuggestionsResult> callback) {
        Map<String, String> queryMap = new LinkedHashMap<>();
        queryMap.put("fields", "tags");
        String seriesPath = "media-"+mediaId;
        if ("global".equalsIgnoreCase("dialog")) {
            queryMap.put("domain", AppUtils.getDomain());
        } else {
            queryMap.put("domain", AppUtils.getFallbackDomain());
        }
        applySchedulers(mediaMakerService.getMediaTags(seriesPath, queryMap)).subscribe(callback);
    }

    /**
     * Adds the series- prefix only when url does not already contain series. Example: 42 becomes
     * series-42, while series-42 stays as it is. The domain entry is written into the caller's
     * queryMap.
     */
    public void getEpisodeListing(final String url, Map<String, String> queryMap, Subscriber<MediaList> subscriber) {
        String seriesPath = url;
        if (!url.contains("series")) {
            seriesPath = "series-" + url;
        }
        if ("global".equalsIgnoreCase("dialog")) {
            queryMap.put("domain", AppUtils.getDomain());
        } else {
            queryMap.put("domain", AppUtils.getFallbackDomain());

        }
        // The seriesPath parameter of getEpisodeListing is not marked encoded. A slash inside it
        // is escaped as %2F and stays within one path segment.
        applySchedulers(mediaMakerService.getEpisodeListing(seriesPath, queryMap)).subscribe(subscriber);
    }

    public void getDetails(String url, Subscriber<MediaModel> subscriber) {
        String domain;
        if ("global".equalsIgnoreCase("dialog")) {
            domain = AppUtils.getDomain();
        } else {
            domain = AppUtils.getFallbackDomain();

        }
        applySchedulers(mediaMakerService.getDetails(url, domain)).subscribe(subscriber);
    }

    /**
     * Same parameter rules as getPaginatedElements, including order=asc and URL parameters copied
     * last, but the answer is parsed as an EpisodeList.
     */
    public void getEpisodes(String url, int limit, int offset, Subscriber<EpisodeList> subscriber) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("limit", String.valueOf(limit));
        queryMap.put("offset", String.valueOf(offset));
        if ("global".equalsIgnoreCase("dialog")) {
            queryMap.put("domain", AppUtils.getDomain());
        } else {
            queryMap.put("domain", AppUtils.getFallbackDomain());

        }
        queryMap.put("order", "asc");
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        Set<String> queryParams = uri.getQueryParameterNames();
        Iterator<String> iterator = queryParams.iterator();
        while (iterator.hasNext()) {
            String queryParam = iterator.next();
            String queryValue = uri.getQueryParameter(queryParam);
            queryMap.put(queryParam, queryValue);
        }

        applySchedulers(mediaMakerService.getEpisodes(path, queryMap)).subscribe(subscriber);
    }

    /**
     * One page of episodes as Elements, with the same parameter rules as getPaginatedElements; a
     * non-null tag is sent as tags[] so only items with that tag come back.
     */
    public void getEpisodes(String url, int limit, int offset, String tag, Subscriber<Elements> subscriber) {
        // The fallback domain is put directly. The URL's parameters are copied after the tag, so a
        // tags[] already present in url replaces the tag argument.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("limit", String.valueOf(limit));
        queryMap.put("offset", String.valueOf(offset));
        queryMap.put("domain", AppUtils.getFallbackDomain());
        queryMap.put("order", "asc");
        if (tag != null) {
            queryMap.put("tags[]", tag);
        }
        Uri uri = Uri.parse(url);
        for (String queryParam : uri.getQueryParameterNames()) {
            queryMap.put(queryParam, uri.getQueryParameter(queryParam));
        }
        // Reuses the getPaginatedElements endpoint, so the answer is parsed as Elements rather
        // than EpisodeList.
        applySchedulers(mediaMakerService.getPaginatedElements(uri.getPath(), queryMap)).subscribe(subscriber);
    }

    /**
     * The url is sent as an encoded path with no domain query and no session header.
     */
    public void getMediaSubtitle(final String url, Subscriber<SubtitleResponse> subscriber) {
        applySchedulers(mediaMakerService.getMediaSubtitle(url)).subscribe(subscriber);
    }

    /**
     * Loads media details and, for a signed-in user viewing a videos URL, checks media access in
     * parallel. When the access check says ok, every pricing entry is marked purchased before the
     * model reaches the subscriber.
     */
    public void getMediaDetails(String url, Subscriber<MediaModel> subscriber) {
        String domain;
        if ("global".equalsIgnoreCase("dialog")) {
            domain = AppUtils.getDomain();
        } else {
            domain = AppUtils.getFallbackDomain();
        }
        Observable<MediaModel> mediaDetailsObservable = applySchedulers(mediaMakerService.getDetails(url, domain));
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (url.contains("videos") && !sessionToken.isEmpty()) {
            // The id is the text after videos/ (7 characters), up to the first ? or to the end.
            // Example: media/videos/123?x=1 has videos/ at index 6, so the id is the substring
            // from 13 to 16, which is 123.
            int mediaIdStartIndex = url.indexOf("videos/");
            int mediaIdEndIndex = url.indexOf("?");
            Integer mediaId;
            if (mediaIdEndIndex > 0) {
                // A non-numeric id makes Integer.valueOf throw NumberFormatException here, in the
                // caller's thread, before any request is subscribed.
                mediaId = Integer.valueOf(url.substring(mediaIdStartIndex+7, mediaIdEndIndex));
            } else {
                mediaId = Integer.valueOf(url.substring(mediaIdStartIndex+7));
            }
            Observable<MMResponse> mmResponseObservable = applySchedulers(mediaMakerService.mediaAccess(sessionToken, mediaId));
            // zip emits only after both requests answer. If either fails, the subscriber gets that
            // error and no details.
            Observable.zip(mediaDetailsObservable, mmResponseObservable, new Func2<MediaModel, MMResponse, MediaModel>() {
                @Override
                public MediaModel call(MediaModel mediaModel, MMResponse mmResponse) {
                    // A null access response, or any status other than ok, leaves the pricing
                    // flags as the details request returned them.
                    if (mmResponse != null && mmResponse.getStatus() != null && mmResponse.getStatus().equals("ok")) {
                        List<MediaPricing> pricings = mediaModel.getPricing();
                        if (pricings != null && pricings.size() > 0) {
                            for (int i = 0; i < pricings.size(); i++) {
                                pricings.get(i).setPurchased(true);
                            }
                        }
                    }
                    return mediaModel;
                }
            }).subscribe(subscriber);
        } else {
            // Signed-out users and non-video URLs get the plain details, without the access check.
            mediaDetailsObservable.subscribe(subscriber);
        }
    }

    /**
     * Blocks the calling thread on execute, so it has to run off the Android main thread. body()
     * is null when the server answers outside 2xx, and network failures surface as IOException.
     */
    public MediaModel getDetailsSync(String url) throws IOException {
        Call<MediaModel> mediaModelCall;
        String domain;
        if ("global".equalsIgnoreCase("dialog")) {
            domain = AppUtils.getDomain();
        } else {
            domain = AppUtils.getFallbackDomain();
        }
        mediaModelCall = mediaMakerService.getDetailsSync(url, domain);
        return mediaModelCall.execute().body();
    }

    public void getVideo(String url, Subscriber<VideoEntity> subscriber) {
        String domain;
        if ("global".equalsIgnoreCase("dialog")) {
            domain = AppUtils.getDomain();
        } else {
            domain = AppUtils.getFallbackDomain();

        }
        applySchedulers(mediaMakerService.getVideo(url, domain)).subscribe(subscriber);
    }

    /**
     * Unlike the other catalogue calls, this one always sends AppUtils.getDomain.
     */
    public void getProducts(String url, Subscriber<PricingDetails> subscriber) {
        applySchedulers(mediaMakerService.getProducts(url, AppUtils.getDomain())).subscribe(subscriber);
    }

    /**
     * The media request carries the session token in the XSSESSION header. Without a session,
     * nothing is sent and the subscriber is never called.
     */
    public void getMedia(String url, Subscriber<VideoEntity> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            String domain;
            if ("global".equalsIgnoreCase("dialog")) {
                domain = AppUtils.getDomain();
            } else {
                domain = AppUtils.getFallbackDomain();
            }
            applySchedulers(mediaMakerService.getMedia(sessionToken, url, domain)).subscribe(subscriber);
        }
    }

    /**
     * The next-episode request carries XSSESSION and the AppUtils.getDomain value and needs a
     * session.
     */
    public void getNextEpisode(String url, Subscriber<MediaModel> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.getNextEpisode(sessionToken, url, AppUtils.getDomain())).subscribe(subscriber);
        }
    }


    /**
     * Each tag becomes its own tags[] query parameter. Example: tags a and b give
     * tags[]=a&tags[]=b, and a null list adds none.
     */
    public void search(String query, int limit, int offset, ArrayList<String> tags, Subscriber<Elements> subscriber) {
        String domain;
        if ("global".equalsIgnoreCase("dialog")) {
            domain = AppUtils.getDomain();
        } else {
            domain = AppUtils.getFallbackDomain();

        }
        applySchedulers(mediaMakerService.search(query, domain, limit, offset, tags)).subscribe(subscriber);
    }

    public void searchMedia(int mediaId, Subscriber<MediaModel> subscriber) {
        String domain;
        if ("global".equalsIgnoreCase("dialog")) {
            domain = AppUtils.getDomain();
        } else {
            domain = AppUtils.getFallbackDomain();
        }

        applySchedulers(mediaMakerService.searchMedia(mediaId, domain)).subscribe(subscriber);
    }

    /**
     * The order id comes from the stored ACTIVE_ORDER_ID preference, not from the arguments.
     * userToken, ekey and authSignature fill the Authorization, X-Dpp-Date and X-Dpp-SignedHeaders
     * headers of the syndication call.
     */
    public void cancelOrder(String userToken, String ekey, String authSignature, Subscriber<PromoResponse> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        int orderID = UserPreferences.getInstance().getInt("ACTIVE_ORDER_ID");
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(syndicationService.cancelOrder(userToken, ekey, authSignature, sessionToken, String.valueOf(orderID), AppUtils.getDomain())).subscribe(subscriber);
        }
    }

    /**
     * Cancels by an explicit order id on the main API instead of the syndication API; it needs a
     * session.
     */
    public void cancelOrder(String orderId, Subscriber<PromoResponse> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.cancelOrder(sessionToken, orderId, AppUtils.getDomain())).subscribe(subscriber);
        }
    }

    /**
     * Although the service parameter is called orderId, the value fills the {payment_type} segment
     * of the unsubscribe path; the order itself travels in the UnsubscribeOrderRequest body. No
     * session check is made.
     */
    public void unsubscribeOrder(UnsubscribeOrderRequest unsubscribeOrderRequest, String orderId,  Subscriber<MMResponse> subscriber) {
        applySchedulers(paymentProxyService.unsubscribeOrder(unsubscribeOrderRequest, orderId, AppUtils.getDomain())).subscribe(subscriber);
    }

    /**
     * Unsubscribes through the payment proxy first, and only after that succeeds cancels the order
     * on the main API. An error from the unsubscribe step reaches the subscriber and no cancel is
     * sent. The subscriber receives the cancel call's PromoResponse.
     */
    public void unsubscribeOrderAndCancel(final String orderId,  String partnerOrderId, Subscriber<PromoResponse> subscriber) {
        final String sessionToken = UserPreferences.getInstance().getSessionToken();
        UnsubscribeOrderRequest unsubscribeOrderRequest = new UnsubscribeOrderRequest(orderId);
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(paymentProxyService.unsubscribeOrder(unsubscribeOrderRequest, partnerOrderId, AppUtils.getDomain()))
                    .flatMap(mmResponse -> cancelOrderAfterUnsubscribe(sessionToken, orderId, mmResponse))
                    .subscribe(subscriber);
        }
    }

    /**
     * The unsubscribe answer is passed in but not read. Reaching this point only means the
     * unsubscribe request completed without an error.
     */
    private Observable cancelOrderAfterUnsubscribe(String sessionToken, String orderId, MMResponse response) {
        return applySchedulers(mediaMakerService.cancelOrder(sessionToken, orderId, AppUtils.getDomain()));
    }

    /**
     * paymentType fills the path segment and orderId goes as the orderid query.
     */
    public void getAOCStatus(String paymentType, String orderId, Subscriber<MMResponse> subscriber) {
        applySchedulers(paymentProxyService.getAOCStatus(paymentType, orderId)).subscribe(subscriber);
    }

    /**
     * Runs the package unsubscribe and the syndication cancel at the same time through zip. Going
     * by the service signatures, orderId becomes the Authorization header of the unsubscribe call.
     * For the cancel, apnTransactionId fills Authorization, userToken X-Dpp-Date and ekey
     * X-Dpp-SignedHeaders, with ACTIVE_ORDER_ID as the order.
     */
    public void unsubscribeViu(String orderId, String apnTransactionId, String userToken, String ekey, DialogViuUnsubscribeRequest unsubscribeRequest, Subscriber<MMResponse> subscriber) {

        String sessionToken = UserPreferences.getInstance().getSessionToken();
        String unsubscribeUrl = AppPreferences.getInstance().getString("unsubscribeUrl");
        int orderID = UserPreferences.getInstance().getInt("ACTIVE_ORDER_ID");
        // Both requests start on subscription. If one fails, zip reports that error and
        // unsubscribes from the other, which may already have reached the server.
        Observable<MMResponse> unsubscribeAndCancelObservable = combineUnsubscribe(applySchedulers(dialogViuService.unsubscribePackage(unsubscribeUrl, orderId, unsubscribeRequest)),
                applySchedulers(syndicationService.cancelOrder(apnTransactionId, userToken, ekey, sessionToken, String.valueOf(orderID), AppUtils.getDomain())));

        unsubscribeAndCancelObservable.subscribe(subscriber);


    }

    /**
     * Merges both answers into one MMResponse. Status and message are copied over only when the
     * response code is "00" and the syndication status is ok ignoring case; otherwise the
     * subscriber gets an MMResponse with nothing set.
     */
    private Observable<MMResponse> combineUnsubscribe(Observable<ViuUnsubscribeResponse> viuUnsubscribeObservable, Observable<PromoResponse> syndicationCancelObservable) {

      return Observable.zip(viuUnsubscribeObservable, syndicationCancelObservable,
              new Func2<ViuUnsubscribeResponse, PromoResponse, MMResponse>() {
          @Override
          public MMResponse call(ViuUnsubscribeResponse viuUnsubscribeResponse, PromoResponse promoResponse) {
              return buildUnsubscribeResponse(viuUnsubscribeResponse, promoResponse);
          }

          public MMResponse buildUnsubscribeResponse(ViuUnsubscribeResponse viuUnsubscribeResponse, PromoResponse promoResponse) {
              MMResponse mmResponse = new MMResponse();
              if ("00".equals(viuUnsubscribeResponse.getResponseCode())) {
                  if (promoResponse.getStatus().equalsIgnoreCase("ok")){
                      mmResponse.setStatus(promoResponse.getStatus());
                      mmResponse.setMessage(promoResponse.getMessage());
                  }
              }

              return mmResponse;
          }
      });

    }
    /**
     * The Authorization header here is the no-argument BasicAuthorization credential, so userToken
     * and ekey move into X-Dpp-Date and X-Dpp-SignedHeaders. The call chains subscribeOn and
     * observeOn itself, so it has no timeout.
     */
    public void restoreOrder(String userToken, String ekey, Subscriber<PromoResponse> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        int orderID = UserPreferences.getInstance().getInt("ACTIVE_ORDER_ID");
        String credentials = BasicAuthorization.generateBasicAuthorization();

        if (!TextUtils.isEmpty(sessionToken)) {
            syndicationService.restoreOrder(credentials,userToken, ekey, sessionToken, String.valueOf(orderID), AppUtils.getDomain()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }

    /**
     * Parses token as JSON and takes sessionId and userName from it, then asks three endpoints at
     * once: token validation, subscription details and whitelist info.
     */
    public void getViuUser(String token, Subscriber<DialogViuUser> subscriber){


        // The user details URL is the getUserDetailsUrl preference with the providerId preference
        // appended directly, with no separator added.
        String userDetailsUrl = AppPreferences.getInstance().getString("getUserDetailsUrl") + AppPreferences.getInstance().getString("providerId");
        String userSubscriptionDetails = AppPreferences.getInstance().getString("getUserSubscriptionDetailsUrl");
        String userWhiteListInfo = AppPreferences.getInstance().getString("getUserWhitelistInfoUrl");

        JSONObject viuUserObj = null;
        try {
            viuUserObj = new JSONObject(token);
            DialogViuToken viuToken = new DialogViuToken();
            viuToken.setToken(viuUserObj.get("sessionId").toString());
            viuToken.setUserID(viuUserObj.get("userName").toString());
            DialogViuUserWhitelistRequest whitelistRequest = new DialogViuUserWhitelistRequest();
            whitelistRequest.setMobileNumber(viuUserObj.get("userName").toString());
            whitelistRequest.setProviderCode("StreamCo");

            // zip builds one DialogViuUser only after all three calls succeed; any single failure
            // goes to the subscriber as the error.
            Observable<DialogViuUser> dialogViuUserObservable =
            combineViuUser(applySchedulers(dialogViuService.getUserDetails(userDetailsUrl,viuToken)),
                           applySchedulers(dialogViuService.getUserSubscriptionDetails(userSubscriptionDetails, BasicAuthorization.generateBasicAuthorization(viuUserObj.getString("userName"), viuUserObj.getString("sessionId")))), applySchedulers(dialogViuService.getUserWhiteListInfo(userWhiteListInfo, "Basic 12345", whitelistRequest)));

            dialogViuUserObservable.subscribe(subscriber);

        } catch (final Exception e) {
            // A token that is not valid JSON, or lacks sessionId or userName, ends up here. The
            // message is logged to Crashlytics and the subscriber receives no callback.
            Crashlytics.log(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The url argument is sent as the Authorization header, and the request path is the
     * getUserSubscriptionDetailsUrl preference. There is no timeout, because applySchedulers is
     * not used.
     */
    public void getViuUserSubscription(String url, Subscriber<DialogViuUserSubscriptionResponse> subscriber) {
        String userSubscriptionDetails = AppPreferences.getInstance().getString("getUserSubscriptionDetailsUrl");
        dialogViuService.getUserSubscriptionDetails(userSubscriptionDetails, url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Pairs the three answers in argument order and hands them unchanged to the DialogViuUser
     * constructor.
     */
    private Observable<DialogViuUser> combineViuUser(Observable<DialogViuTokenValidationResponse> viuTokenValidationObservable, Observable<DialogViuUserSubscriptionResponse> viuUserSubscriptionObservable, Observable<DialogViuUserWhitelistInfoResponse> viuUserWhiteListObservable) {

      return Observable.zip(viuTokenValidationObservable, viuUserSubscriptionObservable, viuUserWhiteListObservable,

                                              new Func3<DialogViuTokenValidationResponse, DialogViuUserSubscriptionResponse, DialogViuUserWhitelistInfoResponse, DialogViuUser>() {
          @Override
          public DialogViuUser call(DialogViuTokenValidationResponse viutokenValidationResponse, DialogViuUserSubscriptionResponse dialogViuUserSubscriptionResponse, DialogViuUserWhitelistInfoResponse dialogViuUserWhitelistInfoResponse) {
              return buildViuUser(viutokenValidationResponse, dialogViuUserSubscriptionResponse, dialogViuUserWhitelistInfoResponse);
          }

          public DialogViuUser buildViuUser(DialogViuTokenValidationResponse viuUserDetailsResponse, DialogViuUserSubscriptionResponse viuUserSubscriptionResponse, DialogViuUserWhitelistInfoResponse viuUserWhitelistResponse) {
              return new DialogViuUser(viuUserDetailsResponse, viuUserSubscriptionResponse, viuUserWhitelistResponse);
          }
      });

    }

    /**
     * Stores isoCode as userDomain before the request, then logs in against it. loginWithFallback
     * retries in the other domain for a missing account and, once signed in, loads the profile and
     * consents and registers the device before the subscriber hears anything.
     */
    public void login(LogInRequest loginRequest, Subscriber<UserProfile> subscriber) {


        String isoCode = AppPreferences.getInstance().getString("isoCode");
        UserPreferences.getInstance().putString("userDomain", isoCode);
        Observable<UserProfile> loginObservable =
                applySchedulers(mediaMakerService.login(loginRequest, isoCode));
        // The other domain flips between IN and ROW, and any code other than IN maps to IN.
        // Example: isoCode ROW tries IN next, and isoCode US also tries IN. The second login
        // observable is cold, so it is built here but sent only if the fallback subscribes to it.
        String otherCode = isoCode.equals("IN") ? "ROW" : "IN";
        loginWithFallback(loginObservable, applySchedulers(mediaMakerService.login(loginRequest, otherCode)), otherCode, mediaMakerService).subscribe(subscriber);

    }

    /**
     * A false shouldUpdate creates the details with POST, and true replaces them with PUT. Both
     * need a session and a non-null text, or nothing is sent.
     */
    public void saveProfileExtraDetails(String profileExtraDetails, boolean shouldUpdate, Subscriber<UserProfile> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        ProfileExtraDetails extraDetails = new ProfileExtraDetails(profileExtraDetails);
        if (!TextUtils.isEmpty(sessionToken) && profileExtraDetails != null) {
            if (!shouldUpdate) {
                applySchedulers(mediaMakerService.setProfileExtraDetail(sessionToken, extraDetails)).subscribe(subscriber);
            } else {
                applySchedulers(mediaMakerService.updateProfileExtraDetail(sessionToken, extraDetails)).subscribe(subscriber);
            }
        }
    }

    /**
     * onErrorResumeNext replaces only an error from the first login, so the second login's error
     * reaches the subscriber unchanged. switchMap then feeds whichever profile arrives into
     * loadProfileAndRegisterDevice, so the subscriber gets the enriched profile rather than the
     * bare login answer.
     */
    private Observable<UserProfile> loginWithFallback(Observable<UserProfile> currentObservable,
                                                      Observable<UserProfile> otherObservable,
                                                      String otherCode,
                                                      MediaMakerService mediaMakerService) {
        return currentObservable
                .onErrorResumeNext(throwable -> recoverAccountLogin(otherCode, otherObservable, throwable))
                .switchMap(profile -> loadProfileAndRegisterDevice(mediaMakerService, profile));
    }

    /**
     * Reads the HTTP error body as a UserProfile. Codes 404 and 409 with one of the three listed
     * messages switch the stored userDomain to otherCode and continue with the other domain's
     * login.
     */
    private Observable<UserProfile> recoverAccountLogin(String otherCode, Observable<UserProfile> otherObservable, Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            Response<?> response = httpException.response();
            Gson gson = new Gson();
            UserProfile userProfile = gson.fromJson(response.errorBody().charStream(), UserProfile.class);
            // A 404 or 409 with any other message falls through to default, as does every other
            // code, and the subscriber then gets a UserProfileException carrying the parsed error
            // profile.
            switch (userProfile.getCode()) {
                case 404:
                case 409:
                    if (userProfile.getMessage().equals("Account does not exist")
                            || userProfile.getMessage().equals("The account could not be found")
                            || userProfile.getMessage().equals("Login already taken")) {
                        // The stored domain switches before the retry is sent, so later calls that
                        // read userDomain use the domain of the retried login.
                        UserPreferences.getInstance().putString("userDomain", otherCode);
                        return otherObservable;
                    }
                default:
                    return Observable.error(new UserProfileException(userProfile));
            }
        }
        return null;
    }

    private Observable loadProfileAndRegisterDevice(MediaMakerService mediaMakerService, UserProfile profile) {
        // The profile fetch and the consent fetch run in parallel and are zipped, and device
        // registration runs alongside; the final zip waits for both groups. These inner calls
        // chain subscribeOn and observeOn directly, so the applySchedulers timeout does not apply
        // to them.
        Observable<UserProfile> getProfileAndConsent = Observable.zip(
                mediaMakerService
                        .getProfile(profile.getSessionToken(), AppUtils.getDomain())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(newerProfile -> mergeProfile(profile, newerProfile)),
                mediaMakerService
                        .getConsent(profile.getSessionToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(consents -> this.saveConsentsAndReturn(consents)),
                (profileNewer, consents) -> profileWithConsents(profileNewer, consents));

        // The registration id is derived from the account id of the login answer through
        // BaseApplication.hashWithDeviceId.
        String deviceId = BaseApplication.getInstance().hashWithDeviceId(profile.getAccount().getId());
        DeviceRegistrationRequest deviceRegistrationRequest = new DeviceRegistrationRequest(deviceId, "Android", AppUtils.getDeviceName());

        // Registration errors are recovered below rather than failing the login. An HTTP error
        // body is parsed into a UserProfile and passed on like a result, so
        // applyRegistrationResult can read its code and message.
        Observable<UserProfile> registerDevice = mediaMakerService
                .registerDevice(profile.getSessionToken(), deviceRegistrationRequest, AppUtils.getDomain())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(device -> toRegisteredProfile(device))
                .onErrorResumeNext(throwable -> recoverDeviceRegistration(throwable));

        // Joins the profile-and-consent result with the registration result. The subscriber
        // receives the fetched profile carrying the status, code and message that
        // applyRegistrationResult chooses.
        return Observable.zip(
                getProfileAndConsent,
                registerDevice,
                (profileAndConsent, device) -> applyRegistrationResult(profileAndConsent, device));
    }

    /**
     * Saves the consents to preferences as soon as they arrive. The zip in
     * loadProfileAndRegisterDevice then returns only the profile.
     */
    private JsonObject saveConsentsAndReturn(JsonObject consents) {
        saveConsents(consents);
        return consents;
    }

    /**
     * The profile endpoint's answer is the object returned; only its account and session token are
     * overwritten with the values from the login answer.
     */
    private static UserProfile mergeProfile(UserProfile oldProfile, UserProfile newerProfile) {
        newerProfile.setAccount(oldProfile.getAccount());
        newerProfile.setSessionToken(oldProfile.getSessionToken());
        return newerProfile;
    }

    /**
     * Turns an HTTP error into a normal emission that carries the server's code and message, so
     * the outer zip still completes.
     */
    private static Observable recoverDeviceRegistration(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            Response<?> response = httpException.response();
            return Observable.just(
                    new Gson().fromJson(response.errorBody().charStream(), UserProfile.class)
            );
        }
        return null;
    }

    /**
     * Returns the profile as the zip result; the consents were already stored by
     * saveConsentsAndReturn.
     */
    private static UserProfile profileWithConsents(UserProfile userProfile, JsonObject consent) {
        return userProfile;
    }

    /**
     * A device with an id is stored as the current device id and the result gets status ok. A null
     * device or a null id gives status error.
     */
    private static UserProfile toRegisteredProfile(Device device) {
        UserProfile userProfile = new UserProfile();

        if (device != null && device.getId() != null) {
            UserPreferences.getInstance().setDeviceId(device.getId());
            userProfile.setStatus("ok");
        } else {
            userProfile.setStatus("error");
        }

        return userProfile;
    }

    /**
     * A 409 with the message Device already registered still counts as success, and only the
     * status is set to ok. Any other result overwrites status, code and message. Example: a new
     * registration gives status ok from toRegisteredProfile, so the profile ends with status ok
     * and that object's code and message.
     */
    private static UserProfile applyRegistrationResult(UserProfile profileAndConsent, UserProfile registerServerProfile) {
        if (registerServerProfile.getCode() == 409
                && registerServerProfile.getMessage().contentEquals("Device already registered")) {
            profileAndConsent.setStatus("ok");
        } else {
            profileAndConsent.setStatus(registerServerProfile.getStatus());
            profileAndConsent.setCode(registerServerProfile.getCode());
            profileAndConsent.setMessage(registerServerProfile.getMessage());
        }
        return profileAndConsent;
    }

    /**
     * Stand-alone registration sends the isoCode preference as the domain query, while the login
     * flow sends AppUtils.getDomain.
     */
    public void registerDevice(UserProfile profile, Subscriber<Device> subscriber) {
        String isoCode = AppPreferences.getInstance().getString("isoCode");
        String deviceId = BaseApplication.getInstance().hashWithDeviceId(profile.getAccount().getId());
        DeviceRegistrationRequest deviceRegistrationRequest = new DeviceRegistrationRequest(deviceId, "Android", AppUtils.getDeviceName());
        applySchedulers(mediaMakerService.registerDevice(profile.getSessionToken(), deviceRegistrationRequest, isoCode)).subscribe(subscriber);
    }

    /**
     * Posts only the device uuid to the login endpoint, with no domain and no session header.
     */
    public void updateLogin(DeviceUuid deviceUuid, Subscriber<UserProfile> subscriber) {
        applySchedulers(mediaMakerService.updatelogin(deviceUuid)).subscribe(subscriber);
    }


    /**
     * Same userDomain storage and IN/ROW fallback as login, with the social login request in place
     * of credentials, and the same profile and device steps afterwards.
     */
    public void facebookLogin(FacebookRequest facebookRequest, Subscriber<UserProfile> subscriber) {
        String isoCode = AppPreferences.getInstance().getString("isoCode");
        UserPreferences.getInstance().putString("userDomain", isoCode);
        Observable<UserProfile> loginObservable = applySchedulers(mediaMakerService.facebookLogin(facebookRequest, isoCode));
        String otherCode = isoCode.equals("IN") ? "ROW" : "IN";
        loginWithFallback(loginObservable, applySchedulers(mediaMakerService.facebookLogin(facebookRequest, otherCode)), otherCode,mediaMakerService).subscribe(subscriber);
    }

    /**
     * Deletes the current device first and logs out only after the deletion succeeds; the
     * subscriber receives the logout answer. If the deletion fails, the logout request is never
     * sent and the subscriber gets the deletion error. No session check guards either call.
     */
    public void logout(LogOutRequest logOutRequest, Subscriber<UserProfile> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        String devId = UserPreferences.getInstance().getDeviceId();
        Observable<UserProfile> deleteDevice = applySchedulers(mediaMakerService.deleteDevice(sessionToken, devId, AppUtils.getDomain()));
        Observable<UserProfile> logout = applySchedulers(mediaMakerService.logout(sessionToken, logOutRequest, AppUtils.getDomain()));


        // The logout observable was built above but is cold, so its request goes out only when
        // switchMap subscribes to it.
        deleteDevice.switchMap(profile -> observableWithProfile(logout, profile)).subscribe(subscriber);
    }

    /**
     * Returns the prepared logout observable. The deletion's profile only triggers switchMap.
     */
    private static Observable observableWithProfile(Observable logout, UserProfile profile) {
        return logout;
    }

    /**
     * Lists the account's devices and keeps those whose uuid equals this install's device uuid. It
     * deletes each match and then registers this device again with the hashed devId. The
     * subscriber receives the registration result. A listing error goes to the subscriber, and if
     * no device matches, the subscriber is never called.
     */
    public void replaceDevice(String devId, Subscriber<Device> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        String deviceId = BaseApplication.getInstance().hashWithDeviceId(devId);
        DeviceRegistrationRequest deviceRegistrationRequest = new DeviceRegistrationRequest(deviceId, "Android", AppUtils.getDeviceName());
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.getDevices(sessionToken, AppUtils.getDomain()))
                    .flatMap(deviceList -> devicesFrom(deviceList))
                    .filter(device -> isCurrentDevice(device))
                    .doOnNext(device -> deleteAndRegisterDevice(sessionToken, deviceRegistrationRequest, subscriber, device))
                    .subscribe(device -> { }, throwable -> subscriber.onError(throwable));
        }
    }

    /**
     * Matches on uuid, not on the server id, comparing with the uuid BaseApplication reports for
     * this install.
     */
    private static Boolean isCurrentDevice(Device device) {
        return device.getUuid().equals(BaseApplication.getInstance().getDeviceUuid());
    }

    /**
     * Turns the list into one emission per device, so the filter sees each device on its own.
     */
    private static Observable<Device> devicesFrom(DeviceList deviceList) {
        return Observable.from(deviceList.getDevices());
    }

    private void deleteAndRegisterDevice(String sessionToken, DeviceRegistrationRequest deviceRegistrationRequest, Subscriber subscriber, Device device) {
        // doOnTerminate fires on completion or on error, so registration goes ahead even when the
        // deletion fails. The deletion error itself is dropped by the empty error handler.
        applySchedulers(mediaMakerService.deleteDevice(sessionToken, device.getId(), AppUtils.getDomain())).doOnTerminate(() -> {
            registerDeviceRequest(sessionToken, deviceRegistrationRequest, subscriber);
        }).subscribe(profile -> { }, throwable -> { });
    }

    /**
     * The subscriber is the one given to replaceDevice, so it receives the registration answer or
     * its error.
     */
    private void registerDeviceRequest(String sessionToken, DeviceRegistrationRequest deviceRegRequest, Subscriber subscriber) {
        applySchedulers(mediaMakerService.registerDevice(sessionToken, deviceRegRequest, AppUtils.getDomain())).subscribe(subscriber);
    }

    /**
     * Logs out without deleting the device first, unlike logout, and only with a session.
     */
    public void logoutOnly(LogOutRequest logOutRequest, Subscriber<UserProfile> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.logout(sessionToken, logOutRequest, AppUtils.getDomain())).subscribe(subscriber);
        }
    }

    /**
     * Registers through the syndication API with isoCode as the domain. Unlike signUp, it does not
     * store userDomain, and the switchMap passes the profile through as it came.
     */
    public void accountRegistration(String userToken, String timeStamp, String ekey, SyndicationSignUpRequest syndicationSignUpRequest, final Subscriber<UserProfile> subscriber) {
        final String isoCode = AppPreferences.getInstance().getString("isoCode");
        Observable<UserProfile> accountRegObservable = applySchedulers(syndicationService.accountRegistration(userToken, timeStamp, ekey, syndicationSignUpRequest, isoCode)).switchMap(new Func1<UserProfile, Observable<UserProfile>>() {
            @Override
            public Observable<UserProfile> call(UserProfile o) {
                return toProfileObservable(o);
            }

            public Observable<UserProfile> toProfileObservable(UserProfile userProfile) {
                return Observable.just(userProfile);
            }
        });
        accountRegObservable.subscribe(subscriber);

    }

    /**
     * Registers the account. Only for status ok, it then sends the activation email and logs in at
     * the same time, and the subscriber gets the login flow's enriched profile. Any other status
     * is passed on as the registration answer, with no further calls.
     */
    public void signUp(final SignUpRequest signUpRequest, final Subscriber<UserProfile> subscriber) {
        final String isoCode = AppPreferences.getInstance().getString("isoCode");
        UserPreferences.getInstance().putString("userDomain", isoCode);
        Observable<UserProfile> accountRegObservable = applySchedulers(mediaMakerService.accountRegistration(signUpRequest, isoCode)).switchMap(new Func1<UserProfile, Observable<UserProfile>>() {
            @Override
            public Observable<UserProfile> call(UserProfile o) {
                return onSignUpProfile(o);
            }

            public Observable<UserProfile> onSignUpProfile(UserProfile userProfile) {
                if (userProfile.getStatus().equalsIgnoreCase("ok")) {
                    // The activation link points to the websiteUrl preference followed by
                    // activate/.
                    final String landingUrl = AppPreferences.getInstance().getString("websiteUrl") + "activate/";
                    TokenRequest emailToken = new TokenRequest("registration", signUpRequest.getEmail(), landingUrl);
                    LogInRequest loginRequest = new LogInRequest(signUpRequest.getEmail(), signUpRequest.getPassword());
                    Observable<UserProfile> sendMailToken = mediaMakerService.sendEmailWithToken(emailToken, AppUtils.getDomain()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    Observable<UserProfile> loginObservable = mediaMakerService.login(loginRequest, isoCode)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                    // The login goes through loginWithFallback for its profile and device steps.
                    // zip also waits for the email request and then keeps only the login result.
                    Observable signUpObservable = Observable.zip(loginWithFallback(loginObservable, null, null, mediaMakerService), sendMailToken, new Func2<UserProfile, UserProfile, UserProfile>() {
                        @Override
                        public UserProfile call(UserProfile o, UserProfile o2) {
                            return buildSignUpProfile(o, o2);
                        }

                        public UserProfile buildSignUpProfile(UserProfile userProfile, UserProfile userProfile2) {
                            return userProfile;
                        }
                    });
                    return signUpObservable;
                } else {
                    return Observable.just(userProfile);
                }
            }
        });
        accountRegObservable.subscribe(subscriber);
    }


    /**
     * Stores isoCode as userDomain and registers by mobile in that domain, with no fallback to the
     * other domain.
     */
    public void registerViaMobile(final LoginViaMobileRequest loginViaMobileRequest, final ServiceCallback<UserProfile> callback) {
        final String isoCode = AppPreferences.getInstance().getString("isoCode");
        UserPreferences.getInstance().putString("userDomain", isoCode);

        Observable<UserProfile> accountViaMobileObservable = applySchedulers(mediaMakerService.accountRegistrationViaMobile(loginViaMobileRequest, isoCode));
        accountViaMobileObservable.subscribe(callback);

    }

    /**
     * Sends with AppUtils.getDomain. sendEmailTokenWithDomain below lets the caller pick the
     * domain instead.
     */
    public void sendEmailToken(TokenRequest emailTokenRequest, Subscriber<UserProfile> subscriber) {
        applySchedulers(mediaMakerService.sendEmailWithToken(emailTokenRequest, AppUtils.getDomain())).subscribe(subscriber);
    }

    public void sendEmailTokenWithDomain(TokenRequest emailTokenRequest, String domain, Subscriber<UserProfile> subscriber) {
        applySchedulers(mediaMakerService.sendEmailWithToken(emailTokenRequest, domain)).subscribe(subscriber);
    }

    /**
     * Fetches the profile in AppUtils.getDomain and, for a missing account, retries in the other
     * domain. Example: with domain IN the retry asks ROW, and with any other domain it asks IN.
     * Nothing is sent without a session.
     */
    public void getProfile(Subscriber<UserProfile> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            Observable<UserProfile> getProfileObservable =
                    applySchedulers(mediaMakerService.getProfile(sessionToken, AppUtils.getDomain()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
            getProfileWithFallback(getProfileObservable, AppUtils.getDomain().equals("IN") ? "ROW" : "IN", sessionToken).subscribe(subscriber);

        }
    }

    private Observable<UserProfile> getProfileWithFallback(Observable<UserProfile> currentObservable, String otherCode, String sessionToken) {
        return currentObservable.onErrorResumeNext(throwable -> recoverProfile(sessionToken, otherCode, throwable));
    }

    /**
     * Same error parsing and 404/409 message rules as recoverAccountLogin, including the
     * fall-through to default. Here the retry request is built on the spot and the stored
     * userDomain is left unchanged.
     */
    private Observable recoverProfile(String sessionToken, String otherCode, Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            Response<?> response = httpException.response();
            Gson gson = new Gson();
            UserProfile userProfile = gson.fromJson(response.errorBody().charStream(), UserProfile.class);
            switch (userProfile.getCode()) {
                case 404:
                case 409:
                    if (userProfile.getMessage().equals("Account does not exist")
                            || userProfile.getMessage().equals("The account could not be found")
                            || userProfile.getMessage().equals("Login already taken")) {
                        return applySchedulers(mediaMakerService.getProfile(sessionToken, otherCode))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                default:
                    return Observable.error(new UserProfileException(userProfile));
            }
        }
        return null;
    }

    public void updateProfile(UpdateProfileRequest updateProfileRequest, Subscriber<UserProfile> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.updateProfile(sessionToken, updateProfileRequest, AppUtils.getDomain())).subscribe(subscriber);
        }
    }

    /**
     * Carries the error body parsed as a UserProfile, so subscribers can read the server's code
     * and message in onError. It is an inner class, so each instance is tied to the factory
     * instance.
     */
    public class UserProfileException extends java.lang.Throwable {
        private UserProfile userProfile;
        public UserProfileException(UserProfile userProfile) {
            this.userProfile = userProfile;
        }

        public UserProfile getUserProfile() {
            return this.userProfile;
        }
    }

    public void createStreamTicket(StreamTokenRequest streamTokenRequest, Subscriber<Ticket> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.createStreamTicket(sessionToken, streamTokenRequest)).subscribe(subscriber);
        }
    }

    /**
     * Blocking variant of createStreamTicket with no session check. It has to run off the main
     * thread, and body() is null for a non-2xx answer.
     */
    public Ticket createStreamTicketSync(StreamTokenRequest streamTokenRequest) throws IOException {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        Call<Ticket> ticketCall = mediaMakerService.createStreamTicketSync(sessionToken, streamTokenRequest);
        return ticketCall.execute().body();
    }

    public void storePlaybackHistory(int mediaId, Subscriber<MMResponse> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.storePlaybackHistory(sessionToken, mediaId)).subscribe(subscriber);
        }
    }

    /**
     * Blocking DRM license request. The session header is sent as stored, even when it is empty.
     */
    public WVDRMLicense getWideVineLicense(WideVineModularRequest wideVineModularRequest) throws IOException {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        Call<WVDRMLicense> wvdrmLicenseCall = mediaMakerService.wideVineModular(sessionToken, wideVineModularRequest, AppUtils.getDomain());
        return wvdrmLicenseCall.execute().body();
    }

    /**
     * Returns the Call unexecuted, so the caller chooses between execute and enqueue and can
     * cancel it.
     */
    public Call<WVDRMLicense> getWideVineLicenseCall(WideVineModularRequest wideVineModularRequest) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        return mediaMakerService.wideVineModular(sessionToken, wideVineModularRequest, AppUtils.getDomain());
    }

    /**
     * Favourite changes all need a session and send AppUtils.getDomain; without a session, nothing
     * is sent.
     */
    public void addToFavourites(FavouriteRequest favouriteRequest, Subscriber<UserProfile> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.addToFavourites(sessionToken, favouriteRequest, AppUtils.getDomain())).subscribe(subscriber);
        }
    }

    /**
     * userProfileHrefDelete is inserted encoded after favourites/, so it may carry several path
     * segments.
     */
    public void removeFavourite(String userProfileHrefDelete, Subscriber<UserProfile> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.removeFavourite(sessionToken, userProfileHrefDelete, AppUtils.getDomain())).subscribe(subscriber);
        }
    }

    public void deleteMediaFromFavourites(Integer mediaId, Subscriber<UserProfile> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.deleteMediaFromFavourites(sessionToken, mediaId, AppUtils.getDomain())).subscribe(subscriber);
        }
    }

    public void deleteSeriesFromFavourites(Integer mediaId, Subscriber<UserProfile> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.deleteSeriesFromFavourites(sessionToken, mediaId, AppUtils.getDomain())).subscribe(subscriber);
        }
    }

    public void deleteAllFavourites(Subscriber<UserProfile> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.deleteAllFavourites(sessionToken, AppUtils.getDomain())).subscribe(subscriber);
        }

    }

    /**
     * Deletes every device on the account and then registers this one. flatMap runs the deletions
     * concurrently, and toList waits until all have finished before registering. An empty device
     * list leads straight to registration. Any failed deletion ends the flow with that error, and
     * nothing is registered.
     */
    public void resetDevices(final UserProfile profile, final Subscriber<UserProfile> subscriber) {
        applySchedulers(mediaMakerService.getDevices(profile.getSessionToken(), AppUtils.getDomain()))
                .map(new Func1<DeviceList, List<Device>>() {
                    @Override
                    public List<Device> call(DeviceList deviceList) {
                        return devicesOf(deviceList);
                    }

                    public List<Device> devicesOf(DeviceList deviceList) {
                        return deviceList.getDevices();
                    }
                }).flatMapIterable(new Func1<List<Device>, Iterable<Device>>() {
            @Override
            public Iterable<Device> call(List<Device> devices) {
                return iterateDevices(devices);
            }

            public Iterable<Device> iterateDevices(List<Device> devices) {
                return devices;
            }
        })
                .flatMap(new Func1<Device, Observable<UserProfile>>() {
                    @Override
                    public Observable<UserProfile> call(Device o) {
                        return deleteDevice(o);
                    }

                    public Observable<UserProfile> deleteDevice(Device device) {
                        return applySchedulers(mediaMakerService.deleteDevice(profile.getSessionToken(), device.getId(), AppUtils.getDomain()));
                    }
                }).toList().switchMap(new Func1<List<UserProfile>, Observable<UserProfile>>() {
            @Override
            public Observable<UserProfile> call(List<UserProfile> o) {
                return registerReset(o);
            }

            public Observable<UserProfile> registerReset(List<UserProfile> userProfiles) {
                final String deviceId = BaseApplication.getInstance().hashWithDeviceId(profile.getAccount().getId());
                DeviceRegistrationRequest deviceRegistrationRequest = new DeviceRegistrationRequest(deviceId, "Android", AppUtils.getDeviceName());
                return applySchedulers(mediaMakerService.registerDevice(profile.getSessionToken(), deviceRegistrationRequest, AppUtils.getDomain()))
                        .map(new Func1<Device, UserProfile>() {
                            @Override
                            public UserProfile call(Device o) {
                                return toProfile(o);
                            }

                            public UserProfile toProfile(Device device) {
                                // The caller's profile object is changed in place. The status
                                // becomes ok and the new id is stored, or the status becomes error
                                // when the id is missing.
                                if (device != null && device.getId() != null) {
                                    UserPreferences.getInstance().setDeviceId(device.getId());
                                    profile.setStatus("ok");
                                } else {
                                    profile.setStatus("error");
                                }

                                return profile;
                            }
                        });
            }
        }).subscribe(subscriber);
    }

    public void deleteMediaFromRecentlyWatched(Integer mediaId, Subscriber<UserProfile> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.deleteMediaFromRecentlyWatched(sessionToken, mediaId, AppUtils.getDomain())).subscribe(subscriber);
        }
    }

    public void deleteSeriesFromRecentlyWatched(Integer mediaId, Subscriber<UserProfile> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.deleteSeriesFromRecentlyWatched(sessionToken, mediaId, AppUtils.getDomain())).subscribe(subscriber);
        }
    }

    public void deleteAllRecentlyWatched(Subscriber<UserProfile> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.deleteAllRecentlyWatched(sessionToken, AppUtils.getDomain())).subscribe(subscriber);
        }
    }

    /**
     * Posts to favourites/media/<id> or favourites/series/<id> depending on isSeries. Unlike the
     * other favourite calls, it is sent even without a session.
     */
    public void checkFavourite(boolean isSeries, String mediaId, FavouriteRequest favouriteRequest, Subscriber<UserProfile> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        String mediaType = "media";
        if (isSeries) {
            mediaType = "series";
        }
        applySchedulers(mediaMakerService.checkFavourite(sessionToken, mediaType, mediaId, favouriteRequest, AppUtils.getDomain())).subscribe(subscriber);
    }

    /**
     * Going by the service signature, userId is sent as the title query, unescaped because it is
     * marked encoded, and hashId as asset_type.
     */
    public void checkIsFavourite(String userId, String hashId, Subscriber<UserProfile> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        applySchedulers(mediaMakerService.checkIsFavourite(sessionToken,AppUtils.getDomain(),userId,hashId)).subscribe(subscriber);
    }

    public void getFavourites(int limit, int offset, Subscriber<UserProfile> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.getFavourites(sessionToken, limit, offset, AppUtils.getDomain())).subscribe(subscriber);
        }
    }

    public void getRecentList(int limit, int offset, Subscriber<UserProfile> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.getRecentList(sessionToken, limit, offset, AppUtils.getDomain())).subscribe(subscriber);
        }
    }

    /**
     * Uses the same recently-watched endpoint as getRecentList with an added played_after filter,
     * and parses the answer as PlaybackHistory.
     */
    public void getPlaybackHistory(int limit, int offset, long playedAfter, Subscriber<PlaybackHistory> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.getPlaybackHistory(sessionToken, limit, offset, playedAfter, AppUtils.getDomain())).subscribe(subscriber);
        }
    }

    /**
     * The key is sent as the type query of content/hotspots, with no session.
     */
    public void getPromoHotspot(String key, Subscriber<Elements> subscriber) {
        String domain;
        if ("global".equalsIgnoreCase("dialog")) {
            domain = AppUtils.getDomain();
        } else {
            domain = AppUtils.getFallbackDomain();
        }

        applySchedulers(mediaMakerService.getPromoHotspot(key, domain)).subscribe(subscriber);
    }

    /**
     * Syndication products: the three partner credentials fill Authorization, X-Dpp-Date and
     * X-Dpp-SignedHeaders.
     */
    public void getProducts(String userToken, String ekey, String authSignature, Subscriber<ProductList> subscriber) {
        applySchedulers(syndicationService.getProducts(userToken, ekey, authSignature, AppUtils.getDomain())).subscribe(subscriber);
    }

    public void getProducts(Subscriber<ProductList> subscriber) {
        String platform = "android";
        // country is null when AppUtils.getDomain differs from the fallback domain, ignoring case,
        // and Retrofit leaves a null query out. Otherwise it is the countryCode preference in
        // lower case.
        String country = !AppUtils.getDomain().equalsIgnoreCase(AppUtils.getFallbackDomain()) ? null : AppPreferences.getInstance().getString("countryCode").toLowerCase();
        // Paging starts at page 0. The subscriber receives one ProductList per page, not one
        // merged list.
        Observable<ProductList> productListObservable = getProductsPage(0, platform, country, UserPreferences.getInstance().getAccountId());
        productListObservable.subscribe(subscriber);
    }

    public void getProducts(boolean promotion, Subscriber<ProductList> subscriber) {
        String platform = "android";
        // Here the countryCode preference is sent without lowering its case. Only the first 50
        // products are requested, together with the promotion flag.
        String country = !AppUtils.getDomain().equalsIgnoreCase(AppUtils.getFallbackDomain()) ? null : AppPreferences.getInstance().getString("countryCode");
        String userId = UserPreferences.getInstance().getAccountId();
        int limit = 50;
        int offset = 0;


        Observable<ProductList> productListObservable =
                paymentProxyService.getProducts(AppUtils.getDomain(), platform, country, userId, promotion, limit, offset);

        applySchedulers(productListObservable).subscribe(subscriber);
    }

    /**
     * Retrieve paged products and automatically fetch all pages.
     */
    Observable<ProductList> getProductsPage(int page, String platform, String country, String userId) {

        // The page size is fixed at 50, so page n starts at offset 50 × n.
        int limit = 50;
        int offset = 50 * page;

        // concatMap keeps the pages in order: each page is emitted before the request for the next
        // one is made.
        return applySchedulers(paymentProxyService
                .getProducts(AppUtils.getDomain(), platform, country, userId, limit, offset))
                .concatMap(productList -> getNextProductsPage(page, platform, country, userId, productList));
    }

    /**
     * For one requested page, check if there are more pages to be fetched.
     */
    private Observable getNextProductsPage(int page, String platform, String country, String userId,
                                           ProductList productList) {
        // More pages exist while count exceeds the number of items up to the end of this page.
        // Example: count 120 fetches offsets 0 (120 > 50), 50 (120 > 100) and 100 (120 > 150
        // fails), three pages in all.
        if (productList.getCount() > 50 * page + 50) {
            return Observable.just(productList)
                    .concatWith(getProductsPage(page + 1, platform, country, userId));
        }
        // Stop fetching, there are no more pages to download.
        return Observable.just(productList);
    }



    /**
     * An empty orderStatus uses the overload without order_status; any other value is sent as
     * given. Nothing is sent without a session.
     */
    public void getOrders(int limit, int offset, String orderStatus, Subscriber<Orders> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            if (!orderStatus.isEmpty()){
                applySchedulers(paymentProxyService.getOrders(sessionToken, orderStatus, limit, offset, AppUtils.getDomain())).subscribe(subscriber);
            } else {
                applySchedulers(paymentProxyService.getOrders(sessionToken, limit, offset, AppUtils.getDomain())).subscribe(subscriber);
            }
        }
    }

    /**
     * Fetches ok and canceled orders in parallel with the same limit and offset, so up to twice
     * limit orders can arrive. zip merges them with the ok orders first, and an error from either
     * request fails the whole call.
     */
    public void getAllOrders(int limit, int offset, Subscriber<Orders> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
          Observable<Orders> ordersObservable = applySchedulers(paymentProxyService.getOrders(sessionToken, "ok".toLowerCase(), limit, offset, AppUtils.getDomain()));
          Observable<Orders> cancelledOrdersObservable = applySchedulers(paymentProxyService.getOrders(sessionToken, "CANCELED".toLowerCase(), limit, offset, AppUtils.getDomain()));

            Observable.zip(ordersObservable, cancelledOrdersObservable, (orders, orders2) -> mergeOrders(orders, orders2)).subscribe(subscriber);
        }
    }


    /**
     * Only the two order lists are carried into the new Orders; other fields of the two answers
     * are not copied.
     */
    private static Orders mergeOrders(Orders orders, Orders orders2) {
        List<Order> orderList = new ArrayList<>();
        orderList.addAll(orders.getOrders());
        orderList.addAll(orders2.getOrders());
        Orders newOrders =  new Orders();
        newOrders.setOrders(orderList);
        return newOrders;
    }

    /**
     * A PUT on order/{id} with the session header, with no session check and no domain.
     */
    public void cancelSubscription(String orderId, Subscriber<CancelSubscription> subscriber) {
        applySchedulers(paymentProxyService.cancelSubscription(UserPreferences.getInstance().getSessionToken(), orderId)).subscribe(subscriber);
    }

    public void getOrderStatus(String orderId, Subscriber<OrderStatus> subscriber) {
        // Nothing is sent and the subscriber is never called for an empty or null order id.
        if (!TextUtils.isEmpty(orderId)) {
            applySchedulers(paymentProxyService.getOrderStatus(orderId)).subscribe(subscriber);
        }
    }

    public void generateRazorPayHash(RazorPayRequest razorPayRequest, String orderId, Subscriber<RazorPayResponse> subscriber) {
        applySchedulers(paymentProxyService.generateRazorPayHash(razorPayRequest, AppUtils.getDomain(), orderId)).subscribe(subscriber);
    }

    /**
     * xAccessToken and the stored session travel as the x-access-token and XSSESSION headers. The
     * success payload is posted back unchanged as the body.
     */
    public void sendRazorPayResponse(String xAccessToken, RazorPaySuccessResponse razorPaySuccessResponse, Subscriber<RazorPaySuccessResponse> subscriber) {
        String xSession = UserPreferences.getInstance().getSessionToken();
        applySchedulers(paymentProxyService.razorPayResponse(xAccessToken, xSession, razorPaySuccessResponse)).subscribe(subscriber);
    }

    /**
     * Fetches one order with the session header even when signed out.
     */
    public void getOrder(String orderId, Subscriber<Order> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        applySchedulers(paymentProxyService.getOrder(sessionToken, orderId, AppUtils.getDomain())).subscribe(subscriber);
    }

    /**
     * Order creation needs a session; without one, nothing is sent and the subscriber is never
     * called.
     */
    public void createOrder(OrderCreateRequest orderCreateRequest, Subscriber<PromoResponse> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(paymentProxyService.createOrder(sessionToken, orderCreateRequest, AppUtils.getDomain())).subscribe(subscriber);
        }
    }

    /**
     * Syndication variant of createOrder: the three partner credentials are sent along with the
     * session header.
     */
    public void createSyndicationOrder(String userToken, String ekey, String authSignature, OrderCreateRequest orderCreateRequest, Subscriber<PromoResponse> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(syndicationService.createOrder(userToken, ekey, authSignature, sessionToken, orderCreateRequest, AppUtils.getDomain())).subscribe(subscriber);
        }
    }


    /**
     * Writing and reading playback progress both need a session and send AppUtils.getDomain.
     */
    public void updateVideoProgress(PutVideoProgress videoProgress, Subscriber<UserProfile> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.updateVideoProgress(sessionToken, videoProgress, AppUtils.getDomain())).subscribe(subscriber);
        }
    }

    public void getVideoProgress(int mediaId, Subscriber<UserProfile> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.getVideoProgress(sessionToken, mediaId, AppUtils.getDomain())).subscribe(subscriber);
        }
    }

    /**
     * Posts to accounts/orders/{id}/payment. updatePayuPayment below posts the same kind of update
     * to the payment-payu path.
     */
    public void updatePayment(String orderId, UpdatePaymentRequest updatePaymentRequest, Subscriber<UserProfile> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(paymentProxyService.updatePayment(sessionToken, orderId, updatePaymentRequest, AppUtils.getDomain())).subscribe(subscriber);
        }
    }

    public void updateSyndicationPayment(String userToken, String ekey, String authSignature, String orderId, UpdatePaymentRequest updatePaymentRequest, Subscriber<UserProfile> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(syndicationService.updatePayment(userToken, ekey, authSignature, sessionToken, orderId, updatePaymentRequest, AppUtils.getDomain())).subscribe(subscriber);
        }
    }

    /**
     * The hash calls below each post the request body with the order id as the orderid query.
     * generateCelComHash and generateXLHash also add the domain, and none of them checks the
     * session.
     */
    public void generateMobikwikHash(MobikwikRequest mobikwikRequest, String orderId, Subscriber<MobikwikResponse> subscriber) {
        applySchedulers(paymentProxyService.generateMobikwikHash(mobikwikRequest, orderId)).subscribe(subscriber);
    }

    public void generateOlaHash(OlaMoneyRequest olaMoneyRequest, String orderId, Subscriber<OlaMoneyResponse> subscriber) {
        applySchedulers(paymentProxyService.generateOlaHash(olaMoneyRequest, orderId)).subscribe(subscriber);
    }

    public void generateAirtelHash(AirtelRequest airtelRequest, String orderId, Subscriber<AirtelResponse> subscriber) {
        applySchedulers(paymentProxyService.generateAirtelHash(airtelRequest, orderId)).subscribe(subscriber);
    }

    public void generateOxigenHash(OxigenRequest oxigenRequest, String orderId, Subscriber<OxigenResponse> subscriber) {
        applySchedulers(paymentProxyService.generateOxigenHash(oxigenRequest, orderId)).subscribe(subscriber);
    }

    public void generatePaypalToken(String orderId, Subscriber<PaypalTokenResponse> subscriber) {
        applySchedulers(paymentProxyService.generatePaypalToken(orderId)).subscribe(subscriber);
    }

    public void paypalCheckout(PaypalNonceRequest paypalNonceRequest, Subscriber<PaypalResponse> subscriber) {
        applySchedulers(paymentProxyService.paypalCheckout(paypalNonceRequest)).subscribe(subscriber);
    }

    public void amazonPayBalance(AmazonPayRequest amazonPayRequest, Subscriber<AmazonBalanceResponse> subscriber) {
        applySchedulers(paymentProxyService.amazonPayBalance(amazonPayRequest)).subscribe(subscriber);
    }

    public void amazonPayCharge(AmazonPayRequest amazonPayRequest, Subscriber<AmazonChargeResponse> subscriber) {
        applySchedulers(paymentProxyService.amazonPayCharge(amazonPayRequest, AppUtils.getDomain())).subscribe(subscriber);
    }


    /**
     * The hash answer stays untyped as Object.
     */
    public void generateFreechargeHash(FreechargeRequest freechargeRequest, String orderId, Subscriber<Object> subscriber) {
        applySchedulers(paymentProxyService.generateFreechargeHash(freechargeRequest, orderId)).subscribe(subscriber);
    }

    public void generateCelComHash(CelComRequest celComRequest, String orderId, Subscriber<CelComResponse> subscriber) {
        applySchedulers(paymentProxyService.generateCelComHash(celComRequest, orderId, AppUtils.getDomain())).subscribe(subscriber);
    }

    public void generateXLHash(XLRequest xlRequest, String orderId, Subscriber<XLResponse> subscriber) {
        applySchedulers(paymentProxyService.generateXLHash(xlRequest, orderId, AppUtils.getDomain())).subscribe(subscriber);
    }

    /**
     * Chains subscribeOn and observeOn directly, so unlike the other hash calls there is no
     * timeout; the same holds for generateJunoGrowHash. transactionId is sent as the orderid
     * query.
     */
    public void generateJioMoneyHash(JioMoneyReqResp jioMoneyRequest, String transactionId, Subscriber<JioMoneyReqResp> subscriber) {
        paymentProxyService.generateJioMoneyHash(jioMoneyRequest, transactionId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    public void generateJunoGrowHash(JunoGrowPayment junoGrowRequest, String transactionId, Subscriber<JunoGrowPayment> subscriber) {
        paymentProxyService.generateJunoGrowHash(junoGrowRequest, transactionId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void generateAmazonHash(AmazonHashRequest amazonHashRequest, String orderId, Subscriber<AmazonHashResponse> subscriber) {
        applySchedulers(paymentProxyService.generateAmazonHash(amazonHashRequest, orderId)).subscribe(subscriber);
    }

    public void updatePayuPayment(String orderId, UpdatePayUPaymentRequest updatePaymentRequest, Subscriber<UserProfile> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(paymentProxyService.updatePayuPayment(sessionToken, orderId, updatePaymentRequest, AppUtils.getDomain())).subscribe(subscriber);
        }
    }

    /**
     * The auth token goes in as the Authorization header. Categories arrive as a list of maps from
     * string keys to FreshDeskCategory.
     */
    public void getFreshDeskCategories(String authToken, Subscriber<List<Map<String, FreshDeskCategory>>> subscriber) {
        applySchedulers(freshDeskService.getFreshDeskCategories(authToken)).subscribe(subscriber);
    }

    public void getFreshDeskArticles(String authToken, long categoryId, long folderId, Subscriber<Faq> subscriber) {
        applySchedulers(freshDeskService.getFreshDeskArticles(authToken, categoryId, folderId)).subscribe(subscriber);
    }

    /**
     * Uses the second help-desk service, whose article path needs only the folder id.
     */
    public void getDialogFreshDeskArticles(String authToken, long folderId, Subscriber<Faq> subscriber) {
        applySchedulers(dialogFreshDeskService.getFreshDeskArticles(authToken, folderId)).subscribe(subscriber);
    }

    /**
     * Posts the ticket as a JSON body without attachments; postFaqWithScreenshot handles the
     * multipart case.
     */
    public void postFaq(String authToken, FaqPostRequest faqPostRequest, Subscriber<FaqPostRequest> subscriber) {
        applySchedulers(freshDeskService.postFaq(authToken, faqPostRequest)).subscribe(subscriber);
    }

    /**
     * Listing, creating and switching profiles all need a session and send AppUtils.getDomain.
     */
    public void getProfiles(Subscriber<Profiles> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.getProfiles(sessionToken, AppUtils.getDomain())).subscribe(subscriber);
        }
    }

    public void createProfile(CreateProfile createProfile, Subscriber<Profile> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.createProfile(sessionToken, createProfile, AppUtils.getDomain())).subscribe(subscriber);
        }
    }

    public void switchProfile(SwitchProfile switchProfile, Subscriber<AccountSwitch> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.switchProfile(sessionToken, switchProfile, AppUtils.getDomain())).subscribe(subscriber);
        }
    }

    /**
     * Looks up a login in the isoCode domain and, if the account is missing there, in the other of
     * IN and ROW. Each request carries a timestamp query taken from TimeHelper.
     */
    public void lookupProfile(String login, Subscriber<ProfileLookupResponse> subscriber) {
        String isoCode = AppPreferences.getInstance().getString("isoCode");
        Observable<ProfileLookupResponse> lookupObservable = applySchedulers(mediaMakerService.lookupProfile(login, isoCode, "" + TimeHelper.getTimestamp()));
        String otherCode = isoCode.equals("IN") ? "ROW" : "IN";
        lookupWithFallback(lookupObservable, applySchedulers(mediaMakerService.lookupProfile(login, otherCode, "" + TimeHelper.getTimestamp())), otherCode, subscriber);
    }

    /**
     * Subscribes at once. The fallback observable is sent only if recoverLookup returns it.
     */
    private void lookupWithFallback(Observable<ProfileLookupResponse> currentObservable,
                                    Observable<ProfileLookupResponse> otherObservable,
                                    String otherCode,
                                    Subscriber<ProfileLookupResponse> subscriber) {
        currentObservable
                .onErrorResumeNext(throwable -> recoverLookup(otherCode, otherObservable, throwable))
                .subscribe(subscriber);
    }

    /**
     * Reading the condition: the lookup moves to the other domain when the code is 404 or 409 and
     * the message is one of the four account-missing texts, or when the message is the
     * phone-number-not-found text, whatever the code. Example: 404 with Account not found retries,
     * 500 with Account not found fails, and 400 with the phone-number text retries.
     */
    private Observable recoverLookup(String otherCode, Observable otherObservable, Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            Response<?> response = httpException.response();
            Gson gson = new Gson();
            UserProfile userProfile = gson.fromJson(response.errorBody().charStream(), UserProfile.class);
            // Only a missing account lets the lookup retry in the other domain
            if ((userProfile.getCode() != 404 && userProfile.getCode() != 409
                    || !userProfile.getMessage().equals("Account not found")
                    && !userProfile.getMessage().equals("Account does not exist")
                    && !userProfile.getMessage().equals("The account could not be found")
                    && !userProfile.getMessage().equals("Login already taken"))
                    && !userProfile.getMessage().equals("Account with given phone number and country code not found")) {
                return Observable.error(new UserProfileException(userProfile));
            }
            // Unlike recoverProfile, this stores the other domain as userDomain before the retry
            // is returned.
            UserPreferences.getInstance().putString("userDomain", otherCode);
            return otherObservable;
        }
        return null;
    }

    /**
     * Access check for one media id; without a session, nothing is sent.
     */
    public void checkMediaAccess(Integer mediaId, Subscriber<MMResponse> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.mediaAccess(sessionToken, mediaId)).subscribe(subscriber);
        }
    }

    /**
     * The voucher campaign request needs a session and sends AppUtils.getDomain as a query next to
     * the body.
     */
    public void fetchVoucherCampaign(VoucherCampaignRequest voucherCampaignRequest, Subscriber<VoucherModel> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.fetchVoucherCampaign(sessionToken, AppUtils.getDomain(), voucherCampaignRequest)).subscribe(subscriber);
        }
    }

    /**
     * Mobile lookup follows the same IN/ROW fallback as lookupProfile, with phone number and
     * country code as queries.
     */
    public void lookupUserViaMobile(String countryCode, String mobileNumber, Subscriber<ProfileLookupResponse> subscriber) {
        String isoCode = AppPreferences.getInstance().getString("isoCode");
        Observable<ProfileLookupResponse> lookupObservable = applySchedulers(mediaMakerService.userLookUpViaMobile(mobileNumber, countryCode, isoCode, "" + TimeHelper.getTimestamp()));
        String otherCode = isoCode.equals("IN") ? "ROW" : "IN";
        lookupWithFallback(lookupObservable, applySchedulers(mediaMakerService.userLookUpViaMobile(mobileNumber, countryCode, otherCode, "" + TimeHelper.getTimestamp())), otherCode, subscriber);
    }

    /**
     * Sent without a session header or domain.
     */
    public void generateOTP(GenerateOTPRequest generateOTPRequest, Subscriber<GenerateOTPResponse> subscriber) {
        applySchedulers(mediaMakerService.generateOTP(generateOTPRequest)).subscribe(subscriber);
    }

    /**
     * Prefers the stored userDomain and falls back to isoCode only when none is stored, and then
     * stores it. The login then follows the usual IN/ROW fallback and the profile and device
     * steps.
     */
    public void loginViaMobile(LoginViaMobileRequest loginViaMobileRequest, Subscriber<UserProfile> subscriber) {
        String domain = UserPreferences.getInstance().getString("userDomain");
        if (domain.isEmpty()) {
            domain = AppPreferences.getInstance().getString("isoCode");
            UserPreferences.getInstance().putString("userDomain", domain);
        }
        Observable<UserProfile> loginObservable = applySchedulers(mediaMakerService.loginViaMobile(loginViaMobileRequest, domain));
        String otherCode = domain.equals("IN") ? "ROW" : "IN";
        loginWithFallback(loginObservable, applySchedulers(mediaMakerService.loginViaMobile(loginViaMobileRequest, otherCode)), otherCode, mediaMakerService).subscribe(subscriber);
    }

    /**
     * Posts the consent choice for one consent type under the session header. The answer has no
     * body type (Void).
     */
    public void updateConsent(String consentType, ConsentRequest consentRequest, Subscriber<Void> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.updateConsent(sessionToken, consentType, consentRequest)).subscribe(subscriber);
        }
    }

    /**
     * Fetches consents as raw JSON. Unlike updateConsent, it sends even when the session token is
     * empty.
     */
    public void getConsent(Subscriber<JsonObject> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        applySchedulers(mediaMakerService.getConsent(sessionToken)).subscribe(subscriber);
    }

    /**
     * Keeps only consents the app shows for its domain. The CONSENTS_TO_SHOW preference lists
     * types for IN and for ROW, and the IN list is used when AppUtils.getDomain is IN, ignoring
     * case.
     */
    public void saveConsents(JsonObject consents) {
        UserPreferences userPreferences = UserPreferences.getInstance();
        HashMap<String, ConsentResponseModel> consentMap = new HashMap<>();
        // A JSON null answer stores an empty map, replacing any consents saved before.
        if (consents.isJsonNull()) {
            userPreferences.setGdprConsents(consentMap);
        } else {
            AppPreferences appPreferences = AppPreferences.getInstance();
            ConsentDomain consentDomain;
            if (AppUtils.getDomain().equalsIgnoreCase("IN")) {
                consentDomain = ((Consent) appPreferences.getObject("CONSENTS_TO_SHOW", Consent.class)).getIN();
            } else {
                consentDomain = ((Consent) appPreferences.getObject("CONSENTS_TO_SHOW", Consent.class)).getROW();
            }
            // Only displayed types whose slug appears in the answer are parsed and kept. Example:
            // marketing (shown) and analytics (hidden), with both slugs in the answer, store only
            // marketing. The map is stored again after each match, so if nothing matches,
            // setGdprConsents is never called and earlier consents stay.
            for (int i = 0; i < consentDomain.getList().size(); i++) {
                ConsentType consentType = (ConsentType) consentDomain.getList().get(i);
                if (consentType.getDisplay() && consents.has(consentType.getSlug())) {
                    ConsentResponseModel consentResponseModel = new Gson().fromJson(consents.getAsJsonObject(consentType.getSlug()), ConsentResponseModel.class);
                    consentMap.put(consentType.getSlug(), consentResponseModel);
                    userPreferences.setGdprConsents(consentMap);
                }
            }
        }
    }

    public void generatePayUHash(String orderId, PayUHashRequest payUHashRequest, Subscriber<PayUResponse> subscriber) {
        applySchedulers(paymentProxyService.generatePayUHash(payUHashRequest, orderId)).subscribe(subscriber);
    }

    /**
     * Lookup without fallback: only the isoCode domain is asked, with the current time in
     * milliseconds as the timestamp.
     */
    public void lookupUserViaMobileInDomain(String countryCode, String mobileNumber, Subscriber<ProfileLookupResponse> subscriber) {
        String isoCode = AppPreferences.getInstance().getString("isoCode");
        applySchedulers(mediaMakerService.userLookUpViaMobile(mobileNumber, countryCode, isoCode, "" + System.currentTimeMillis())).subscribe(subscriber);
    }

    /**
     * Linking and merging a mobile number send getUserDomain as the domain and need a session.
     */
    public void linkMobileNumber(LoginViaMobileRequest loginViaMobileRequest, Subscriber<MMResponse> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.linkMobileNumber(sessionToken, getUserDomain(), loginViaMobileRequest)).subscribe(subscriber);
        }
    }

    public void mergeMobileNumber(LoginViaMobileRequest loginViaMobileRequest, Subscriber<MMResponse> subscriber) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.mergeMobileNumber(sessionToken, getUserDomain(), loginViaMobileRequest)).subscribe(subscriber);
        }
    }

    /**
     * Login lookup without fallback, in the isoCode domain only.
     */
    public void lookupProfileInDomain(String login, final ServiceCallback<ProfileLookupResponse> callback) {
        String isoCode = AppPreferences.getInstance().getString("isoCode");
        applySchedulers(mediaMakerService.lookupProfile(login, isoCode, "" + System.currentTimeMillis())).subscribe(callback);
    }

    /**
     * Uses the session-carrying overload of the email token call, in the user's domain.
     */
    public void sendEmailTokenWithSession(TokenRequest emailTokenRequest, final ServiceCallback<UserProfile> callback) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.sendEmailWithToken(sessionToken, emailTokenRequest, getUserDomain())).subscribe(callback);
        }
    }

    /**
     * Hits the same accounts/email/token endpoint as sendEmailTokenWithSession through a
     * separately named service method.
     */
    public void linkEmailAccount(TokenRequest emailTokenRequest, final ServiceCallback<UserProfile> callback) {
        String sessionToken = UserPreferences.getInstance().getSessionToken();
        if (!TextUtils.isEmpty(sessionToken)) {
            applySchedulers(mediaMakerService.linkEmailAccount(sessionToken, emailTokenRequest, getUserDomain())).subscribe(callback);
        }
    }

    /**
     * Example: a stored userDomain of ROW is returned as it is; with no userDomain stored, the
     * isoCode preference is returned.
     */
    private String getUserDomain() {
        String userDomain = UserPreferences.getInstance().getString("userDomain");
        if (TextUtils.isEmpty(userDomain)) {
            return AppPreferences.getInstance().getString("isoCode");
        }
        return userDomain;
    }

    /**
     * The payment gateway calls below send the getUserDomain value as the domain and make no
     * session check.
     */
    public void lazyPayEligibility(LazyPayEligibilityRequest lazyPayEligibilityRequest, Subscriber<LazyPayEligibilityResponse> subscriber) {
        applySchedulers(paymentProxyService.lazyPayEligibility(getUserDomain(), lazyPayEligibilityRequest)).subscribe(subscriber);
    }

    public void generateLazyPayHash(String paymentType, String orderId, LazyPayGenerateHashRequest lazyPayGenerateHashRequest, Subscriber<LazyPayGenerateHashResponse> subscriber) {
        applySchedulers(paymentProxyService.generateLazyPayHash(paymentType, orderId, getUserDomain(), lazyPayGenerateHashRequest)).subscribe(subscriber);
    }

    /**
     * Lists the payment gateways linked to accountId. deleteLinkedPG removes one, named by its pg
     * path segment.
     */
    public void managePG(String accountId, Subscriber<ManagePGResponse> subscriber) {
        applySchedulers(paymentProxyService.managePG(accountId, getUserDomain())).subscribe(subscriber);
    }

    public void deleteLinkedPG(String accountId, String pg, Subscriber<ManagePGResponse> subscriber) {
        applySchedulers(paymentProxyService.deleteLinkedPG(accountId, pg, getUserDomain())).subscribe(subscriber);
    }

    public void lazyPayAutoDebit(LazyPayAutoDebitRequest lazyPayAutoDebitRequest, final ServiceCallback<LazyPayAutoDebitResponse> callback) {
        applySchedulers(paymentProxyService.lazyPayAutoDebit(getUserDomain(), lazyPayAutoDebitRequest)).subscribe(callback);
    }

    public void resendOtp(LazyPayResendOtpRequest lazyPayResendOtpRequest, Subscriber<LazyPayResendOtpResponse> subscriber) {
        applySchedulers(paymentProxyService.resendOtp(getUserDomain(), lazyPayResendOtpRequest)).subscribe(subscriber);
    }

    /**
     * A paymentMode equal to AltSubscriptionKeys.PaymentMode.LAZYPAY_AR's value, ignoring case,
     * goes to the validateOTP endpoint; every other mode goes to payWithOtp. Both answers parse as
     * LazyPayWithOtpResponse.
     */
    public void payWithOtp(String paymentMode, LazyPayWithOtpRequest lazyPayWithOtpRequest, Subscriber<LazyPayWithOtpResponse> subscriber) {
        if (paymentMode.equalsIgnoreCase(AltSubscriptionKeys.PaymentMode.LAZYPAY_AR.getValue())) {
            applySchedulers(paymentProxyService.validateOTP(getUserDomain(), lazyPayWithOtpRequest)).subscribe(subscriber);
        } else {
            applySchedulers(paymentProxyService.payWithOtp(getUserDomain(), lazyPayWithOtpRequest)).subscribe(subscriber);
        }
    }

    public interface ConfigService {

        @GET
        Observable<Response<AppConfig>> getAppConfig(@Header("If-Modified-Since") String modifiedSince, @Url String url);


        @GET
        Observable<Object> getDialogViuAppConfig(@Url String url);


        @GET
        Observable<Response<CountryStateInfo>> getCountryStateInfo(@Header("If-Modified-Since") String modifiedSince, @Url String url);

        @GET
        Observable<Response<FaqQueryInfo>> getFaqQueryInfo(@Header("If-Modified-Since") String modifiedSince, @Url String url);

        @GET
        Observable<UserReviewResponse> getUserReview(@Url String url);

        @GET
        Observable<GeoLocation> getGeoLocation(@Url String url);

        @GET
        Observable<String> getHTMLFromURL(@Url String url);
    }

    /**
     * Paths starting with / resolve from the host root and drop any path in the base URL, while
     * the others resolve under it. {path} parameters marked encoded=true keep slashes in a
     * caller's path as separators instead of %2F.
     */
    public interface MediaMakerService {
        @GET("time")
        Observable<Time> getServerTime();

        /**
         * The timestamp and plain variants share the path; only the first adds the timestamp
         * query.
         */
        @GET("{path}")
        Observable<Section> getSection(@Path(value = "path", encoded = true) String path, @Query("domain") String domain,@Query("timestamp") String timestamp);

        @GET("{path}")
        Observable<Section> getSectionWithoutTimestamp(@Path(value = "path", encoded = true) String path, @Query("domain") String domain);

        @GET("{path}")
        Observable<SectionEntity> getSectionEntity(@Path(value = "path", encoded = true) String path, @Query("limit") int limit, @Query("offset") int offset,@Query("domain") String domain,@Query("timestamp") String timestamp);

        @GET("{path}")
        Observable<SectionEntity> getSectionEntityWithoutTimestamp(@Path(value = "path", encoded = true) String path, @Query("limit") int limit, @Query("offset") int offset,@Query("domain") String domain);

        @GET("{path}")
        Observable<SectionList> getSectionList(@Path(value = "path", encoded = true) String path, @QueryMap Map<String, String> queryMap);

        @GET("{path}")
        Observable<Elements> getPaginatedElements(@Path(value = "path", encoded = true) String path, @QueryMap Map<String, String> queryMap);

        @GET("{path}")
        Observable<MediaEntity> getMediaCatalogEntity(@Path(value = "path", encoded = true) String path, @QueryMap Map<String, String> queryMap);

        @GET("{path}")
        Observable<TrailerDetails> getTrailer(@Path(value = "path", encoded = true) String path,@Query("domain") String domain);

        @GET("{path}")
        Observable<SeriesEntity> getSeriesEntity(@Path(value = "path", encoded = true) String path,@Query("domain") String domain);

        @GET("{path}")
        Observable<MediaModel> getDetails(@Path(value = "path", encoded = true) String path, @Query("domain") String domain);

        @GET("{path}")
        Call<MediaModel> getDetailsSync(@Path(value = "path", encoded = true) String path, @Query("domain") String domain);

        @GET("{path}")
        Observable<MediaModel> getNextEpisode(@Header("XSSESSION") String sessionToken, @Path(value = "path", encoded = true) String path, @Query("domain") String domain);

        @GET("accounts")
        Observable<UserProfile> getProfile(@Header("XSSESSION") String sessionToken, @Query("domain") String domain);

        @DELETE("accounts/devices/{device_id}")
        Observable<UserProfile> deleteDevice(@Header("XSSESSION") String sessionToken, @Path(value = "device_id", encoded = true) String deviceId, @Query("domain") String domain);

        /**
         * login and updatelogin hit the same accounts/login path with different bodies;
         * updatelogin sends no domain.
         */
        @POST("accounts/login")
        Observable<UserProfile> login(@Body LogInRequest loginRequest, @Query("domain") String domain);

        @PUT("accounts/")
        Observable<UserProfile> updateProfile(@Header("XSSESSION") String sessionToken, @Body UpdateProfileRequest updateProfileRequest, @Query("domain") String domain);

        @POST("accounts/login")
        Observable<UserProfile> updatelogin(@Body DeviceUuid deviceUuid);

        @POST("accounts")
        Observable<UserProfile> accountRegistration(@Body SignUpRequest signUpRequest, @Query("domain") String domain);

        @POST("accounts/mobile/register")
        Observable<UserProfile> accountRegistrationViaMobile(@Body LoginViaMobileRequest loginViaMobileRequest, @Query("domain") String domain);

        @POST("accounts/logout")
        Observable<UserProfile> logout(@Header("XSSESSION") String sessionToken, @Body LogOutRequest logOutRequest, @Query("domain") String domain);

        @POST("accounts/facebook/login")
        Observable<UserProfile> facebookLogin(@Body FacebookRequest facebookRequest, @Query("domain") String domain);

        @POST("accounts/email/token")
        Observable<UserProfile> sendEmailWithToken(@Body TokenRequest emailTokenRequest, @Query("domain") String domain);

        /**
         * The leading slash makes this resolve from the host root, unlike the accounts/... paths
         * without one.
         */
        @POST("/accounts/profiles/details")
        Observable<UserProfile> setProfileExtraDetail(@Header("XSSESSION") String sessionToken, @Body ProfileExtraDetails profileExtraDetails);

        @PUT("/accounts/profiles/details")
        Observable<UserProfile> updateProfileExtraDetail(@Header("XSSESSION") String sessionToken, @Body ProfileExtraDetails profileExtraDetails);

        @POST("accounts/email/token")
        Observable<UserProfile> sendEmailWithToken(@Header("XSSESSION") String xsSession, @Body TokenRequest emailTokenRequest, @Query("domain") String domain);

        @GET("accounts/devices/")
        Observable<DeviceList> getDevices(@Header("XSSESSION") String sessionToken, @Query("domain") String domain);

        @POST("accounts/devices/")
        Observable<Device> registerDevice(@Header("XSSESSION") String sessionToken, @Body DeviceRegistrationRequest deviceRegistrationRequest, @Query("domain") String domain);

        @POST("/accounts/promocodes/check-campaign-details")
        Observable<VoucherModel> fetchVoucherCampaign(@Header("XSSESSION") String xsSession, @Query("domain") String domain, @Body VoucherCampaignRequest voucherCampaignRequest);

        @POST("/accounts/mobile/verify")
        Observable<GenerateOTPResponse> generateOTP(@Body GenerateOTPRequest generateOTPRequest);

        /**
         * The login goes as the login query, and the domain goes in a parameter named countryCode.
         */
        @GET("/accounts/lookup")
        Observable<ProfileLookupResponse> lookupProfile(@Query("login") String mobileNumber, @Query("domain") String countryCode, @Query("timestamp") String timestamp);

        /**
         * Sends phone_number, country_code and domain queries plus a timestamp.
         */
        @GET("/accounts/mobile/lookup")
        Observable<ProfileLookupResponse> userLookUpViaMobile(@Query("phone_number") String mobileNumber, @Query("country_code") String countryCode, @Query("domain") String countryCode1, @Query("timestamp") String timestamp);

        /* This method allows to fetch the user profile along with the avatars and profiles associated
         * with the customer profile. */
        @GET("/accounts/profiles?with_account=true")
        Observable<Profiles> getProfiles(@Header("XSSESSION") String sessionToken, @Query("domain") String countryCode);

        /* This method allows to create new profiles if the customer is active
         * with the necessary scope and role restrictions.  */
        @POST("/accounts/profiles")
        Observable<Profile> createProfile(@Header("XSSESSION") String sessionToken, @Body CreateProfile createProfile, @Query("domain") String countryCode);

        /* The purpose of this endpoint is to switch the active user profile associated
         * with the current session. */
        @PUT("/accounts/profiles/switch")
        Observable<AccountSwitch> switchProfile(@Header("XSSESSION") String sessionToken, @Body SwitchProfile switchProfile, @Query("domain") String countryCode);

        @POST("/accounts/mobile/login")
        Observable<UserProfile> loginViaMobile(@Body LoginViaMobileRequest loginViaMobileRequest, @Query("domain") String domain);

        @PUT("/accounts/mobile")
        Observable<MMResponse> linkMobileNumber(@Header("XSSESSION") String sessionToken, @Query("domain") String country, @Body LoginViaMobileRequest loginViaMobileRequest);

        @POST("/accounts/mobile/merge")
        Observable<MMResponse> mergeMobileNumber(@Header("XSSESSION") String sessionToken, @Query("domain") String country, @Body LoginViaMobileRequest loginViaMobileRequest);

        /* This endpoint would allow users to customize the consent types they want to receive. */
        @POST("zuul/vieweractivity/streamco/consent/{consentType}")
        Observable<Void> updateConsent(@Header("XSSESSION") String sessionToken, @Path("consentType") String consentType, @Body ConsentRequest consentRequest);

        /* This endpoint would allow to get which of the consent options have been selected. */
        @GET("zuul/vieweractivity/streamco/consent/")
        Observable<JsonObject> getConsent(@Header("XSSESSION") String sessionToken);

        /**
         * deleteHref is encoded=true, so a multi-segment href is appended as it is.
         */
        @DELETE("accounts/profiles/favourites/{deleteHref}")
        Observable<UserProfile> removeFavourite(@Header("XSSESSION") String sessionToken, @Path(value = "deleteHref", encoded = true) String deleteHref, @Query("domain") String domain);

        @POST("accounts/profiles/favourites/{mediaType}/{mediaId}")
        Observable<UserProfile> checkFavourite(@Header("XSSESSION") String sessionToken, @Path(value = "mediaType", encoded = true) String mediaType, @Path(value = "mediaId", encoded = true) String mediaId, @Body FavouriteRequest favouriteRequest, @Query("domain") String domain);

        /**
         * The title query is marked encoded, so its value is sent without escaping.
         */
        @GET("accounts/profiles/favourites")
        Observable<UserProfile> checkIsFavourite(@Header("XSSESSION") String sessionToken, @Query("domain") String domain,@Query(value = "title", encoded = true) String mediaType, @Query("asset_type") String prodId);

        @POST("accounts/profiles/favourites")
        Observable<UserProfile> addToFavourites(@Header("XSSESSION") String sessionToken, @Body FavouriteRequest favouriteRequest, @Query("domain") String domain);

        @GET("accounts/profiles/favourites")
        Observable<UserProfile> getFavourites(@Header("XSSESSION") String sessionToken, @Query("limit") int limit, @Query("offset") int offset, @Query("domain") String domain);

        @DELETE("accounts/profiles/favourites")
        Observable<UserProfile> deleteAllFavourites(@Header("XSSESSION") String sessionToken, @Query("domain") String domain);

        @DELETE("accounts/profiles/favourites/media/{media_id}")
        Observable<UserProfile> deleteMediaFromFavourites(@Header("XSSESSION") String sessionToken, @Path(value = "media_id", encoded = true) Integer mediaId, @Query("domain") String domain);

        @DELETE("accounts/profiles/favourites/series/{series_id}")
        Observable<UserProfile> deleteSeriesFromFavourites(@Header("XSSESSION") String sessionToken, @Path(value = "series_id", encoded = true) Integer seriesId, @Query("domain") String domain);

        @DELETE("accounts/profiles/recently-watched")
        Observable<UserProfile> deleteAllRecentlyWatched(@Header("XSSESSION") String sessionToken, @Query("domain") String domain);

        @DELETE("accounts/profiles/recently-watched/{media_id}")
        Observable<UserProfile> deleteMediaFromRecentlyWatched(@Header("XSSESSION") String sessionToken, @Path(value = "media_id", encoded = true) Integer mediaId, @Query("domain") String domain);

        @DELETE("accounts/profiles/recently-watched/{series_id}")
        Observable<UserProfile> deleteSeriesFromRecentlyWatched(@Header("XSSESSION") String sessionToken, @Path(value = "series_id", encoded = true) Integer seriesId, @Query("domain") String domain);

        /* This endpoint helps us to get the continueWatching tab list for the user profile. */
        @GET("accounts/profiles/recently-watched")
        Observable<UserProfile> getContinueWatch(@Header("XSSESSION") String sessionToken, @Query("limit") int limit, @Query("offset") int offset, @Query("domain") String domain);

        /* This endpoint will send you the combinedPLaylist with comma separated series and media asset types. */
        @GET
        Observable<ContinuePlaylist> getCombinedPlaylist(@Url String url, @Query("size") int size, @Query("page") int page, @Query("domain") String domain);

        @GET
        Observable<ListEntity> getStaticFilter(@Url String url, @Query("size") int size, @Query("page") int page, @Query("domain") String domain,@Query("timestamp") String timestamp);

        @GET
        Observable<ListEntity> getStaticFilterWithoutTimestamp(@Url String url, @Query("size") int size, @Query("page") int page, @Query("domain") String domain);
      

        @POST("accounts/email/token")
        Observable<UserProfile> linkEmailAccount(@Header("XSSESSION") String sessionToken, @Body TokenRequest emailTokenRequest, @Query("domain") String domain);

        @GET("accounts/profiles/recently-watched")
        Observable<UserProfile> getRecentList(@Header("XSSESSION") String sessionToken, @Query("limit") int limit, @Query("offset") int offset, @Query("domain") String domain);

        @GET("accounts/profiles/recently-watched")
        Observable<PlaybackHistory> getPlaybackHistory(@Header("XSSESSION") String sessionToken, @Query("limit") int limit, @Query("offset") int offset, @Query("played_after") long playedAfter, @Query("domain") String domain);

        @GET("content/hotspots")
        Observable<Elements> getPromoHotspot(@Query("type") String category, @Query("domain") String domain);

        @GET("{path}")
        Observable<VideoEntity> getVideo(@Path(value = "path", encoded = true) String path, @Query("domain") String domain);

        @GET("{path}")
        Observable<PricingDetails> getProducts(@Path(value = "path", encoded = true) String path, @Query("domain") String domain);

        @GET("{path}")
        Observable<VideoEntity> getMedia(@Header("XSSESSION") String sessionToken, @Path(value = "path", encoded = true) String mediaPath, @Query("domain") String domain);

        @POST("accounts/media/{mediaId}/access")
        Observable<MMResponse> mediaAccess(@Header("XSSESSION") String sessionToken, @Path(value = "mediaId", encoded = true) Integer mediaId);

        /**
         * Blocking twin of mediaAccess that returns a Call.
         */
        @POST("accounts/media/{mediaId}/access")
        Call<MMResponse> mediaAccessSync(@Header("XSSESSION") String sessionToken, @Path(value = "mediaId", encoded = true) Integer mediaId);

        @POST("/accounts/orders/{order_id}/cancel")
        Observable<PromoResponse> cancelOrder(@Header("XSSESSION") String sessionToken, @Path(value = "order_id", encoded = true) String orderId, @Query("domain") String domain);

        /**
         * mediaId travels as a query on a POST, not in the body.
         */
        @POST("player/playback-history")
        Observable<MMResponse> storePlaybackHistory(@Header("XSSESSION") String sessionToken, @Query(value = "mediaId", encoded = true) Integer mediaId);

        @POST("player/drm/ticket")
        Observable<Ticket> createStreamTicket(@Header("XSSESSION") String sessionToken, @Body StreamTokenRequest streamTokenRequest);

        @POST("player/drm/ticket")
        Call<Ticket> createStreamTicketSync(@Header("XSSESSION") String sessionToken, @Body StreamTokenRequest streamTokenRequest);

        /**
         * Returns a Call, so callers can block for the DRM license or enqueue it.
         */
        @POST("player/drm/widevin-modular")
        Call<WVDRMLicense> wideVineModular(@Header("XSSESSION") String sessionToken, @Body WideVineModularRequest wideVineModularRequest, @Query("domain") String domain);

        @PUT("player/progress")
        Observable<UserProfile> updateVideoProgress(@Header("XSSESSION") String xsSession, @Body PutVideoProgress videoProgress, @Query("domain") String domain);

        @GET("player/progress/{media_id}")
        Observable<UserProfile> getVideoProgress(@Header("XSSESSION") String xsSession, @Path(value = "media_id", encoded = true) int mediaId, @Query("domain") String domain);

        /**
         * tags[] takes the whole list and sends one parameter per element.
         */
        @GET("media/videos")
        Observable<Elements> search(@Query("query") String queryText, @Query("domain") String domain, @Query("limit") int limit, @Query("offset") int offset, @Query("tags[]") ArrayList<String> tags);

        @GET("media/videos/{mediaId}")
        Observable<MediaModel> searchMedia(@Path(value = "mediaId", encoded = true) Integer mediaId, @Query("domain") String domain);

        @GET("{path}")
        Observable<EpisodeList> getEpisodes(@Path(value = "path", encoded = true) String path, @QueryMap Map<String, String> queryMap);

        /**
         * seriesPath is not encoded=true, so it has to be a single segment such as series-42.
         */
        @GET("zuul/catalogue/streamco/catalogue/{seriesPath}/items")
        Observable<MediaList> getEpisodeListing(@Path("seriesPath") String seriesPath, @QueryMap Map<String, String> queryMap);

        /* This endpoint will send you all the suggestions of an asset for given tags. */
        @GET("zuul/catalogue/streamco/catalogue/{seriesPath}")
        Observable<SuggestionsResult> getSeriesTags(@Path("seriesPath") String seriesPath, @QueryMap Map<String, String> queryMap);

        @GET("zuul/catalogue/streamco/catalogue/{mediaPath}")
        Observable<SuggestionsResult> getMediaTags(@Path("mediaPath") String mediaPath, @QueryMap Map<String, String> queryMap);

        /* This enpoint will help us to get behind the scenes details of an asset for given tags. */
        @GET("{path}")
        Observable<BehindTheScenesResponse> behindTheScenesApi(@Path(value = "path", encoded = true) String path, @QueryMap Map<String, String> queryMap);

        @GET("{path}")
        Observable<SubtitleResponse> getMediaSubtitle(@Path(value = "path", encoded = true) String path);

    }

    /**
     * Package-private, so it is reached only through this factory's methods. Credentials go in
     * pp-ms-* headers, with the session in XSSESSION.
     */
    interface PPService {
        @GET("accounts/profile/otp")
        Observable<GenerateOTPResponse> generateOtpForParentalLock(
                @Query("domain") String domain,
                @Header("XSSESSION") String xssession,
                @Header("pp-ms-id") String pp_ms_id,
                @Header("pp-ms-api-key") String pp_ms_api_key
        );

        @GET("invoice")
        Observable<InvoiceResponse> getInvoice(
                @Query("invoice_number") String invoiceNumber,
                @Query("domain") String domain,
                @Header("XSSESSION") String xssession,
                @Header("pp-ms-id") String pp_ms_id,
                @Header("pp-ms-api-key") String pp_ms_api_key,
                @Header("pp-ms-build-version") String pp_ms_build_version
        );
    }

    /**
     * All four methods take the domain first and the session second, the order
     * sendParentalLockRequest relies on.
     */
    interface ParentalLockService {

        @GET("accounts/profile")
        Observable<ParentalLockProfile> getParentalLockStatus(
                @Query("domain") String domain,
                @Header("XSSESSION") String xssession);

        @POST("accounts/profile")
        Observable<MMResponse> createParentalLockAccount(
                @Query("domain") String domain,
                @Header("XSSESSION") String xssession,
                @Body JsonObject profile
        );

        @PUT("accounts/profile")
        Observable<MMResponse> updateParentalLock(
                @Query("domain") String domain,
                @Header("XSSESSION") String xssession,
                @Body JsonObject jsonObject
        );

        @POST("accounts/profile/pin/verify")
        Observable<VerifyPin> verifyPin(
                @Query("domain") String domain,
                @Header("XSSESSION") String xssession,
                @Body JsonObject jsonObject
        );
    }

    /**
     * The Authorization header carries whatever token the caller passes. The multipart ticket
     * endpoint is under api/v2, while the other calls use .json paths.
     */
    public interface FreshDeskService {
        @GET("solution/categories.json")
        Observable<List<Map<String, FreshDeskCategory>>> getFreshDeskCategories(@Header("Authorization") String authToken);

        @GET("solution/categories/{category_id}/folders/{folder_id}.json")
        Observable<Faq> getFreshDeskArticles(@Header("Authorization") String authToken, @Path(value = "category_id", encoded = true) long categoryId, @Path(value = "folder_id", encoded = true) long folderId);

        @POST("helpdesk/tickets.json")
        Observable<FaqPostRequest> postFaq(@Header("Authorization") String authToken, @Body FaqPostRequest faqPostRequest);

        /**
         * Each PartMap entry becomes a part named by its map key, which postFaqWithScreenshot uses
         * to add file names.
         */
        @Multipart
        @POST("api/v2/tickets")
        Observable<HelpDeskTicket> postFaqWithScreenshot(@Header("Authorization") String authToken, @PartMap Map<String, RequestBody> params);

    }


    public interface DialogFreshDeskService {
        @GET("solutions/folders/{folder_id}.json")
        Observable<Faq> getFreshDeskArticles(@Header("Authorization") String authToken, @Path(value = "folder_id", encoded = true) long folderId);

        @POST("helpdesk/tickets.json")
        Observable<FaqPostRequest> postFaq(@Header("Authorization") String authToken, @Body FaqPostRequest faqPostRequest);

    }

    /**
     * Every path comes from a preference and is inserted encoded, so a stored full URL replaces
     * the dialogViuBaseUrl base.
     */
    public interface DialogViuService {

        @POST("{path}")
        Observable<DialogViuTokenValidationResponse> getUserDetails(@Path(value = "path", encoded = true) String path, @Body DialogViuToken dialogViuToken);

        @POST("{path}")
        Observable<DialogViuUserSubscriptionResponse> getUserSubscriptionDetails(@Path(value = "path", encoded = true) String path, @Header("Authorization") String authKey);

        @POST("{path}")
        Observable<DialogViuUserWhitelistInfoResponse> getUserWhiteListInfo(@Path(value = "path", encoded = true) String path, @Header("Authorization") String authKey, @Body DialogViuUserWhitelistRequest dialogViuUserWhitelistRequest);

        @POST("{path}")
        Observable<ViuUnsubscribeResponse> unsubscribePackage(@Path(value = "path", encoded = true) String path, @Header("Authorization") String authKey, @Body DialogViuUnsubscribeRequest unsubscribeRequest);
    }

    /**
     * Partner calls carry three credential headers, Authorization, X-Dpp-Date and
     * X-Dpp-SignedHeaders, and most also take XSSESSION.
     */
    public interface SyndicationService {


        @GET("accounts/products")
        Observable<ProductList> getProducts(@Header("Authorization") String userToken, @Header("X-Dpp-Date") String ekey, @Header("X-Dpp-SignedHeaders") String authSignature, @Query("domain") String domain);


        @POST("accounts/orders/{order_id}/partner-payment")
        Observable<UserProfile> updatePayment(@Header("Authorization") String userToken, @Header("X-Dpp-Date") String ekey, @Header("X-Dpp-SignedHeaders") String authSignature, @Header("XSSESSION") String xsSession, @Path(value = "order_id", encoded = true) String orderId, @Body UpdatePaymentRequest updatePaymentRequest, @Query("domain") String domain);

        @POST("accounts")
        Observable<UserProfile> accountRegistration(@Header("Authorization") String userToken, @Header("X-Dpp-Date") String ekey, @Header("X-Dpp-SignedHeaders") String authSignature, @Body SyndicationSignUpRequest syndicationSignUpRequest, @Query("domain") String domain);

        /* This endpoint allows to cancel the pending orders. */
        @POST("/accounts/orders/{order_id}/cancel")
        Observable<PromoResponse> cancelOrder(@Header("Authorization") String userToken, @Header("X-Dpp-Date") String ekey, @Header("X-Dpp-SignedHeaders") String authSignature, @Header("XSSESSION") String xsSession, @Path(value = "order_id", encoded = true) String orderId, @Query("domain") String domain);

        /* This endpoint allows to create an order. */
        @POST("accounts/orders")
        Observable<PromoResponse> createOrder(@Header("Authorization") String userToken, @Header("X-Dpp-Date") String ekey, @Header("X-Dpp-SignedHeaders") String authSignature, @Header("XSSESSION") String xsSession, @Body OrderCreateRequest orderCreateRequest, @Query("domain") String domain);

        @POST("accounts/login")
        Observable<UserProfile> login(@Header("Authorization") String userToken, @Header("X-Dpp-Date") String ekey, @Header("X-Dpp-SignedHeaders") String authSignature, @Body LogInRequest loginRequest, @Query("domain") String domain);

        @POST("accounts/login")
        Observable<UserProfile> updateLogin(@Header("Authorization") String userToken, @Header("X-Dpp-Date") String ekey, @Header("X-Dpp-SignedHeaders") String authSignature, @Body DeviceUuid deviceUuid, @Query("domain") String domain);

        @POST("/accounts/orders/{order_id}/restore")
        Observable<PromoResponse> restoreOrder(@Header("Authorization") String userToken, @Header("X-Dpp-Date") String ekey, @Header("X-Dpp-SignedHeaders") String authSignature, @Header("XSSESSION") String xsSession, @Path(value = "order_id", encoded = true) String orderId, @Query("domain") String domain);

    }

    /**
     * Some paths start with / and resolve from the proxy host root; the others resolve under the
     * proxyURL path.
     */
    public interface PaymentProxyService {

        @POST("payment/razorpay/generatehash")
        Observable<RazorPayResponse> generateRazorPayHash(@Body RazorPayRequest razorPayHashRequest, @Query("domain")String domain, @Query("orderid") String orderId);

        @POST("/payment/razorpay/response")
        Observable<RazorPaySuccessResponse> razorPayResponse(@Header("x-access-token") String xAccessToken, @Header("XSSESSION") String sessionKey, @Body RazorPaySuccessResponse razorPaySuccessResponse);

        @GET("order/{order_id}")
        Observable<OrderStatus> getOrderStatus(@Path(value = "order_id", encoded = true) String orderId);

        @PUT("order/{order_id}")
        Observable<CancelSubscription> cancelSubscription(@Header("XSSESSION") String xssession, @Path(value="order_id",encoded = true) String orderId);


        /**
         * The path variable is payment_type, although the Java parameter is named orderId.
         */
        @POST("/payment/{payment_type}/unsubscribe")
        Observable<MMResponse> unsubscribeOrder(@Body UnsubscribeOrderRequest unsubscribeOrderRequest, @Path(value = "payment_type", encoded = true) String orderId, @Query("domain") String domain);

        @GET("/payment/{payment_type}/getAOCStatus")
        Observable<MMResponse> getAOCStatus(@Path(value = "payment_type", encoded = true) String paymentMode, @Query("orderid") String orderId);

        @GET("accounts/orders/{order_id}")
        Observable<Order> getOrder(@Header("XSSESSION") String xsSession, @Path(value = "order_id", encoded = true) String orderId, @Query("domain") String domain);

        /**
         * The two getOrders overloads differ only in the order_status query.
         */
        @GET("accounts/orders")
        Observable<Orders> getOrders(@Header("XSSESSION") String xsSession, @Query("limit") int limit, @Query("offset") int offset, @Query("domain") String domain);

        @GET("accounts/orders")
        Observable<Orders> getOrders(@Header("XSSESSION") String xsSession, @Query("order_status") String status, @Query("limit") int limit, @Query("offset") int offset, @Query("domain") String domain);

        /**
         * The two getProducts overloads differ only in the promotion flag that the second one
         * adds.
         */
        @GET("products")
        Observable<ProductList> getProducts(@Query("domain") String domain, @Query("platform") String platform, @Query("country") String country, @Query("userid") String userId, @Query("limit") int limit, @Query("offset") int offset);

        @GET("products")
        Observable<ProductList> getProducts(@Query("domain") String domain, @Query("platform") String platform, @Query("country") String country, @Query("userid") String userId, @Query("promotion") boolean promotion, @Query("limit") int limit, @Query("offset") int offset);

        @POST("payment/jiomoney/generatehash")
        Observable<JioMoneyReqResp> generateJioMoneyHash(@Body JioMoneyReqResp jioMoneyRequest, @Query("orderid") String orderId);

        @POST("/payment/junogrow/generatehash")
        Observable<JunoGrowPayment> generateJunoGrowHash(@Body JunoGrowPayment junoGrowRequest, @Query("orderid") String orderId);

        @POST("payment/amazonpay/generatehash")
        Observable<AmazonHashResponse> generateAmazonHash(@Body AmazonHashRequest amazonHashRequest, @Query("orderid") String orderId);

        @POST("accounts/orders")
        Observable<PromoResponse> createOrder(@Header("XSSESSION") String xsSession, @Body OrderCreateRequest orderCreateRequest, @Query("domain") String domain);

        @POST("payment/mobikwik/generatehash")
        Observable<MobikwikResponse> generateMobikwikHash(@Body MobikwikRequest mobikwikRequest, @Query("orderid") String orderId);

        @POST("payment/olamoney/generatehash")
        Observable<OlaMoneyResponse> generateOlaHash(@Body OlaMoneyRequest olaMoneyRequest, @Query("orderid") String orderId);

        @POST("payment/airtel/generatehash")
        Observable<AirtelResponse> generateAirtelHash(@Body AirtelRequest airtelRequest, @Query("orderid") String orderId);

        @POST("payment/oxigen/generatehash")
        Observable<OxigenResponse> generateOxigenHash(@Body OxigenRequest oxigenRequest, @Query("orderid") String orderId);

        @GET("payment/paypal/clienttoken")
        Observable<PaypalTokenResponse> generatePaypalToken(@Query("orderid") String orderId);

        @POST("payment/paypal/checkout")
        Observable<PaypalResponse> paypalCheckout(@Body PaypalNonceRequest paypalNonceRequest);

        @POST("payment/amazonpay/balance")
        Observable<AmazonBalanceResponse> amazonPayBalance(@Body AmazonPayRequest amazonPayRequest);

        @POST("payment/amazonpay/charge")
        Observable<AmazonChargeResponse> amazonPayCharge(@Body AmazonPayRequest amazonPayRequest, @Query("domain") String domain);

        @POST("accounts/orders/{order_id}/payment")
        Observable<UserProfile> updatePayment(@Header("XSSESSION") String xsSession, @Path(value = "order_id", encoded = true) String orderId, @Body UpdatePaymentRequest updatePaymentRequest, @Query("domain") String domain);

        @POST("accounts/orders/{order_id}/payment-payu")
        Observable<UserProfile> updatePayuPayment(@Header("XSSESSION") String xsSession, @Path(value = "order_id", encoded = true) String orderId, @Body UpdatePayUPaymentRequest updatePayUPaymentRequest, @Query("domain") String domain);

        @POST("payment/freecharge/generatehash")
        Observable<Object> generateFreechargeHash(@Body FreechargeRequest freechargeRequest, @Query("orderid") String orderId);

        @POST("/payment/celcom/generatehash")
        Observable<CelComResponse> generateCelComHash(@Body CelComRequest celComRequest, @Query("orderid") String orderId, @Query("domain") String domain);

        @POST("/payment/xl/generatehash")
        Observable<XLResponse> generateXLHash(@Body XLRequest xlRequest, @Query("orderid") String orderId, @Query("domain") String domain);

        @POST("payment/payu/generatehash")
        Observable<PayUResponse> generatePayUHash(@Body PayUHashRequest payUHashRequest, @Query("orderid") String orderId);

        /* This endpoint allows to get the eligibility of the user. */
        @POST("/payment/lazypayot/checkEligibility")
        Observable<LazyPayEligibilityResponse> lazyPayEligibility(@Query("domain") String domain, @Body LazyPayEligibilityRequest lazyPayEligibilityRequest);

        /**
         * paymentType picks the provider path segment of the generatehash call.
         */
        @POST("/payment/{payment_type}/generatehash")
        Observable<LazyPayGenerateHashResponse> generateLazyPayHash(@Path(value = "payment_type", encoded = true) String paymentType, @Query("orderid") String orderId, @Query("domain") String domain, @Body LazyPayGenerateHashRequest lazyPayGenerateHashRequest);

        @GET("/manage-pg/{accountId}")
        Observable<ManagePGResponse> managePG(@Path(value = "accountId", encoded = true) String accountId, @Query("domain") String domain);

        @DELETE("/manage-pg/{accountId}/{pg}")
        Observable<ManagePGResponse> deleteLinkedPG(@Path(value = "accountId", encoded = true) String accountId, @Path(value = "pg", encoded = true) String pg, @Query("domain") String domain);

        @POST("/payment/lazypayot/autoDebit")
        Observable<LazyPayAutoDebitResponse> lazyPayAutoDebit(@Query("domain") String domain, @Body LazyPayAutoDebitRequest lazyPayAutoDebitRequest);

        @POST("/payment/lazypayot/resendOtp")
        Observable<LazyPayResendOtpResponse> resendOtp(@Query("domain") String domain, @Body LazyPayResendOtpRequest lazyPayResendOtpRequest);

        @POST("/payment/lazypayot/pay")
        Observable<LazyPayWithOtpResponse> payWithOtp(@Query("domain") String domain, @Body LazyPayWithOtpRequest lazyPayWithOtpRequest);

        /**
         * validateOTP and payWithOtp share the same request and response types and differ only in
         * path.
         */
        @POST("/payment/lazypayar/validateOTP")
        Observable<LazyPayWithOtpResponse> validateOTP(@Query("domain") String domain, @Body LazyPayWithOtpRequest lazyPayWithOtpRequest);

    }

}
