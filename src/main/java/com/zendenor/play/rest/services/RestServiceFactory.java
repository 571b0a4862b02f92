/*
 * Singleton gateway between the app and its HTTP back ends. Nested Retrofit interfaces declare
 * each endpoint, and the public wrapper methods fill in the session key, region domain and query
 * maps from UserPreferences and AppPreferences before subscribing the caller's ResponseCallback.
 * initServices must run before any request method, because until then every service field is null.
 * Nearly every call passes through applyDefaultSchedulers, so it times out, runs on the io
 * scheduler and delivers on the Android main thread. Login, lookup and profile calls share a retry
 * scheme: a 404 or 409 with certain messages repeats the call in the other region, IN or ROW, and
 * a successful login then loads the profile, saves consents and registers the device in parallel.
 */
package com.zendenor.play.rest.services;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;

import com.zendenor.play.BaseApplication;
import com.zendenor.play.account.db.common.PlaybackHistory;
import com.zendenor.play.altplayer.models.MediaModel;
import com.zendenor.play.altsubscription.constants.PaymentGatewayConstants;
import com.zendenor.play.altsubscription.model.amazonpay.AmazonBalanceResponse;
import com.zendenor.play.altsubscription.model.amazonpay.AmazonChargeResponse;
import com.zendenor.play.altsubscription.model.amazonpay.AmazonHashResponse;
import com.zendenor.play.altsubscription.model.lazypay.LazyPayAutoDebitResponse;
import com.zendenor.play.altsubscription.model.lazypay.LazyPayEligibilityResponse;
import com.zendenor.play.altsubscription.model.lazypay.LazyPayGenerateHashResponse;
import com.zendenor.play.altsubscription.model.lazypay.LazyPayWithOtpResponse;
import com.zendenor.play.altsubscription.model.lazypay.PaymentStatusData;
import com.zendenor.play.altsubscription.payment.types.junogrow.JunoGrowHashData;
import com.zendenor.play.altsubscription.payment.types.paytm.PaytmSubscriptionResponse;
import com.zendenor.play.catalog.common.MediaList;
import com.zendenor.play.catalog.db.entity.ListEntity;
import com.zendenor.play.catalog.db.entity.MediaEntity;
import com.zendenor.play.catalog.db.entity.SectionEntity;
import com.zendenor.play.constants.AppConstants;
import com.zendenor.play.datamanager.AppPreferences;
import com.zendenor.play.datamanager.UserPreferences;
import com.zendenor.play.datamanager.PreferenceStore;
import com.zendenor.play.detail.extras.scenes.BehindTheScenesResponse;
import com.zendenor.play.detail.extras.tags.ContentTags;
import com.zendenor.play.detail.reviews.model.UserReviewResponse;
import com.zendenor.play.details.db.common.EpisodeList;
import com.zendenor.play.details.db.common.PricingDetails;
import com.zendenor.play.details.db.common.TrailerDetails;
import com.zendenor.play.details.db.entity.SeriesEntity;
import com.zendenor.play.details.db.entity.VideoEntity;
import com.zendenor.play.help.contact.query.ContactQuery;
import com.zendenor.play.help.contact.query.QueryAttachment;
import com.zendenor.play.models.contact.ContactUsModel;
import com.zendenor.play.models.search.SearchSuggestion;
import com.zendenor.play.models.search.SearchWrapper;
import com.zendenor.play.parental_lock.ParentalLockProfile;
import com.zendenor.play.parental_lock.VerifyPin;
import com.zendenor.play.rest.model.content.AccountSwitch;
import com.zendenor.play.rest.model.content.AirtelResponse;
import com.zendenor.play.rest.model.content.AppConfig;
import com.zendenor.play.rest.model.content.CancelSubscription;
import com.zendenor.play.rest.model.content.CelComResponse;
import com.zendenor.play.rest.model.content.Consent;
import com.zendenor.play.rest.model.content.ConsentDomain;
import com.zendenor.play.rest.model.content.ConsentResponseModel;
import com.zendenor.play.rest.model.content.ConsentType;
import com.zendenor.play.rest.model.content.ContinuePlaylist;
import com.zendenor.play.rest.model.content.CountryStateInfo;
import com.zendenor.play.rest.model.content.Device;
import com.zendenor.play.rest.model.content.DeviceList;
import com.zendenor.play.rest.model.content.DeviceUuid;
import com.zendenor.play.rest.model.content.DialogViuToken;
import com.zendenor.play.rest.model.content.DialogViuTokenValidationResponse;
import com.zendenor.play.rest.model.content.DialogViuUnsubscribeRequest;
import com.zendenor.play.rest.model.content.DialogViuUser;
import com.zendenor.play.rest.model.content.DialogViuUserSubscriptionResponse;
import com.zendenor.play.rest.model.content.DialogViuUserWhitelistInfoResponse;
import com.zendenor.play.rest.model.content.DialogViuUserWhitelistRequest;
import com.zendenor.play.rest.model.content.Elements;
import com.zendenor.play.rest.model.content.GenerateOTPResponse;
import com.zendenor.play.rest.model.content.GeoLocation;
import com.zendenor.play.rest.model.content.InvoiceResponse;
import com.zendenor.play.rest.model.content.LazyPayResendOtpResponse;
import com.zendenor.play.rest.model.content.MMResponse;
import com.zendenor.play.rest.model.content.ManagePGResponse;
import com.zendenor.play.rest.model.content.MediaPricing;
import com.zendenor.play.rest.model.content.MobikwikResponse;
import com.zendenor.play.rest.model.content.OlaMoneyResponse;
import com.zendenor.play.rest.model.content.Order;
import com.zendenor.play.rest.model.content.OrderStatus;
import com.zendenor.play.rest.model.content.Orders;
import com.zendenor.play.rest.model.content.OxigenResponse;
import com.zendenor.play.rest.model.content.PayUResponse;
import com.zendenor.play.rest.model.content.PaypalResponse;
import com.zendenor.play.rest.model.content.PaypalTokenResponse;
import com.zendenor.play.rest.model.content.ProductList;
import com.zendenor.play.rest.model.content.Profile;
import com.zendenor.play.rest.model.content.ProfileLookupResponse;
import com.zendenor.play.rest.model.content.Profiles;
import com.zendenor.play.rest.model.content.PromoResponse;
import com.zendenor.play.rest.model.content.RazorPayResponse;
import com.zendenor.play.rest.model.content.Section;
import com.zendenor.play.rest.model.content.SectionList;
import com.zendenor.play.rest.model.content.SubtitleResponse;
import com.zendenor.play.rest.model.content.SyndicationSignUpRequest;
import com.zendenor.play.rest.model.content.Ticket;
import com.zendenor.play.rest.model.content.Time;
import com.zendenor.play.rest.model.content.UserProfile;
import com.zendenor.play.rest.model.content.ViuUnsubscribeResponse;
import com.zendenor.play.rest.model.content.WVDRMLicense;
import com.zendenor.play.rest.model.content.XLResponse;
import com.zendenor.play.rest.requests.AirtelRequest;
import com.zendenor.play.rest.requests.AppleRequest;
import com.zendenor.play.rest.requests.BasicAuthorization;
import com.zendenor.play.rest.requests.CelComRequest;
import com.zendenor.play.rest.requests.ConsentRequest;
import com.zendenor.play.rest.requests.CreateProfile;
import com.zendenor.play.rest.requests.DeviceRegistrationRequest;
import com.zendenor.play.rest.requests.FacebookRequest;
import com.zendenor.play.rest.requests.FavouriteRequest;
import com.zendenor.play.rest.requests.FreechargeRequest;
import com.zendenor.play.rest.requests.GenerateOTPRequest;
import com.zendenor.play.rest.requests.HelpDeskTicket;
import com.zendenor.play.rest.requests.JioMoneyReqResp;
import com.zendenor.play.rest.requests.LazyPayAutoDebitRequest;
import com.zendenor.play.rest.requests.LazyPayEligibilityRequest;
import com.zendenor.play.rest.requests.LazyPayGenerateHashRequest;
import com.zendenor.play.rest.requests.LazyPayResendOtpRequest;
import com.zendenor.play.rest.requests.LazyPayWithOtpRequest;
import com.zendenor.play.rest.requests.LogInRequest;
import com.zendenor.play.rest.requests.LogOutRequest;
import com.zendenor.play.rest.requests.LoginViaMobileRequest;
import com.zendenor.play.rest.requests.MobikwikRequest;
import com.zendenor.play.rest.requests.OlaMoneyRequest;
import com.zendenor.play.rest.requests.OrderCreateRequest;
import com.zendenor.play.rest.requests.OxigenRequest;
import com.zendenor.play.rest.requests.PayUHashRequest;
import com.zendenor.play.rest.requests.PaypalNonceRequest;
import com.zendenor.play.rest.requests.ProfileExtraDetails;
import com.zendenor.play.rest.requests.PutVideoProgress;
import com.zendenor.play.rest.requests.SignUpRequest;
import com.zendenor.play.rest.requests.StreamTokenRequest;
import com.zendenor.play.rest.requests.SwitchProfile;
import com.zendenor.play.rest.requests.TokenRequest;
import com.zendenor.play.rest.requests.UnsubscribeOrderRequest;
import com.zendenor.play.rest.requests.UpdatePayUPaymentRequest;
import com.zendenor.play.rest.requests.UpdatePaymentRequest;
import com.zendenor.play.rest.requests.UpdateProfileRequest;
import com.zendenor.play.rest.requests.WideVineModularRequest;
import com.zendenor.play.rest.requests.XLRequest;
import com.zendenor.play.rest.requests.amazonpay.AmazonPayRequest;
import com.zendenor.play.rest.requests.amazonpay.GenerateHashRequest;
import com.zendenor.play.rest.requests.razorpay.RazorPayRequest;
import com.zendenor.play.rest.requests.razorpay.RazorPaySuccessResponse;
import com.zendenor.play.rest.requests.stripe.StripeHashRequest;
import com.zendenor.play.rest.requests.stripe.StripeHashResponse;
import com.zendenor.play.rest.requests.stripe.StripePaymentIntentRequest;
import com.zendenor.play.rest.requests.stripe.StripePaymentIntentResponse;
import com.zendenor.play.search.FilterItemModel;
import com.zendenor.play.utils.AltUtil;
import com.zendenor.play.utils.CryptoUtil;
import com.zendenor.play.utils.TimeUtils;
import com.zendenor.play.v1.logging.ErrorLogger;
import com.zendenor.play.voucher.VoucherRequest;
import com.zendenor.play.voucher.models.VoucherModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;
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

/**
 * Extends BaseServiceFactory, which supplies buildRetrofit, buildTextRetrofit, clearBaseUrls and
 * addBaseUrl. One eager instance is exposed through getInstance and the constructor is private, so
 * every caller shares the same service fields and whatever initServices last assigned to them.
 */
public class RestServiceFactory extends BaseServiceFactory {
    private static final String TAG = RestServiceFactory.class.getSimpleName();
    /**
     * Used by resolveBaseUrl whenever a service's URL preference is null or empty, so Retrofit is
     * always built with a non-empty base URL.
     */
    private static final String DEFAULT_BASE_URL = "https://api.cloud.streamco.example/";
    /**
     * These service fields are assigned only in initServices. Each points at the base URL read
     * from its own preference key, and the search, PP and parental-lock services all read the
     * ppBaseURL key.
     */
    private MediaMakerService mediaMakerService;
    private SearchContentService searchContentService;
    private PaymentProxyService paymentProxyService;
    private FreshDeskService freshDeskService;
    private DialogViuService dialogViuService;
    private SyndicationService syndicationService;
    private PPService ppService;
    private ParentalLockService parentalLockService;
    /**
     * Created when the class loads. The constructor does nothing, so the services stay unset until
     * initServices is called on this instance.
     */
    private static final RestServiceFactory INSTANCE = new RestServiceFactory();

    private RestServiceFactory() {

    }

    /**
     * Always returns the same instance, so a service rebuilt by a second initServices call is seen
     * by every holder of this reference.
     */
    public static RestServiceFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Endpoints on the ppBaseURL host that authenticate with the pp-ms-id and pp-ms-api-key
     * headers, alone or together with the XSSESSION session header. The callers pass the header
     * values through the wrapper methods.
     */
    interface PPService {
        /**
         * A POST with no body: the region travels in the domain query and the client identity
         * travels in the three pp-ms headers. generateOtpV1 reorders its arguments to match the
         * header order declared here.
         */
        @POST("accounts/mobile/verify")
        Observable<GenerateOTPResponse> generateOTPV1(
                @Query("domain") String domain,
                @Header("pp-ms-id") String pp_ms_id,
                @Header("pp-ms-api-key") String pp_ms_api_key,
                @Header("pp-ms-build-version") String buildVersion
        );

        /**
         * Same OTP family as generateOTPV1, but a GET that also sends the logged-in session.
         * generateParentalLockOtp takes that session from UserPreferences without checking it.
         */
        @GET("accounts/profile/otp")
        Observable<GenerateOTPResponse> generateOtpForParentalLock(
                @Query("domain") String domain,
                @Header("XSSESSION") String xssession,
                @Header("pp-ms-id") String pp_ms_id,
                @Header("pp-ms-api-key") String pp_ms_api_key
        );

        /**
         * Here the headers come first and the domain query comes last. getInvoice fills the domain
         * with AltUtil.getDomain().
         */
        @GET("invoice")
        Observable<InvoiceResponse> getInvoice(
                @Header("pp-ms-id") String pp_ms_id,
                @Header("pp-ms-api-key") String pp_ms_api_key,
                @Header("pp-ms-build-version") String pp_ms_build_version,
                @Query("domain") String domain
        );
    }

    /**
     * All four endpoints share the accounts/profile path and differ by HTTP method and suffix. The
     * wrappers pass the stored user domain and session, and send the caller's raw Gson JsonObject
     * as the body, so the caller decides the payload shape.
     */
    interface ParentalLockService {

        /**
         * Read-only status call. It has no body, only the region and the session.
         */
        @GET("accounts/profile")
        Observable<ParentalLockProfile> getParentalLockStatus(
                @Query("domain") String domain,
                @Header("XSSESSION") String xssession);

        /**
         * POST creates the lock profile and PUT on the same path updates it. The MMResponse status
         * tells the caller whether the server accepted the change.
         */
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

        /**
         * Returns VerifyPin rather than MMResponse. verifyParentalPin forwards the caller's
         * JsonObject unchanged as the PIN payload.
         */
        @POST("accounts/profile/pin/verify")
        Observable<VerifyPin> verifyPin(
                @Query("domain") String domain,
                @Header("XSSESSION") String xssession,
                @Body JsonObject jsonObject
        );
    }


    /**
     * Multipart ticket upload used by postFaqTicket. Each PartMap key becomes a form-data field
     * name, and postFaqTicket also uses those keys to carry an attachment's filename.
     */
    public interface FreshDeskService {
        @Multipart
        @POST("api/v2/tickets")
        Observable<HelpDeskTicket> postFaqWithScreenshot(
                @Header("Authorization") String header,
                @PartMap Map< String, RequestBody > options
        );
    }

    /**
     * Main catalogue, account, player and playback API on the baseURL host. A path written with a
     * leading slash resolves from the host root and ignores any path segment of the base URL,
     * while the other paths are appended to it. The {path} endpoints use encoded=true, so callers
     * can pass multi-segment paths whose slashes are sent as-is rather than escaped.
     */
    public interface MediaMakerService {
        /**
         * The account read used in three places: getProfile, the region fallback in
         * fallbackToProfileLookup, and loadProfileSession after each login.
         */
        @GET("accounts")
        Observable<UserProfile> getProfile(
                @Header("XSSESSION") String sessionKey,
                @Query("domain") String domain
        );

        /**
         * Same path as getProfile; PUT with the update body changes the account.
         */
        @PUT("accounts")
        Observable<UserProfile> updateProfile(
                @Header("XSSESSION") String sessionKey,
                @Body UpdateProfileRequest profileRequest,
                @Query("domain") String domain
        );

        /**
         * getSection and getSectionWithoutTimestamp request the same path. The wrapper chooses
         * between them from the isTimestampNeeded preference, and the timestamp query makes each
         * request URL distinct.
         */
        @GET("{path}")
        Observable<Section> getSection(
                @Path(value = "path", encoded = true) String section,
                @Query("domain") String region,
                @Query("timestamp") String timestamp
        );

        @GET("{path}")
        Observable<Section> getSectionWithoutTimestamp(
                @Path(value = "path", encoded = true) String section,
                @Query("domain") String region
        );

        /**
         * Catalogue details for an arbitrary encoded path. getDetails, getMediaDetails and the
         * sync variant below all call this endpoint with the content domain.
         */
        @GET("{path}")
        Observable<MediaModel> getDetails(
                @Path(value = "path", encoded = true) String path,
                @Query("domain") String domain
        );

        /**
         * Blocking Call variant of getDetails for callers that cannot use Rx. getMediaDetailsSync
         * executes it on the calling thread.
         */
        @GET("{path}")
        Call<MediaModel> getDetailsSync(
                @Path(value = "path", encoded = true) String path,
                @Query("domain") String domain
        );

        /**
         * Email sign-up with no session. signUp chains login and a verification email onto an ok
         * result.
         */
        @POST("accounts")
        Observable<UserProfile> accountRegistration(
                @Body SignUpRequest signUpRequest,
                @Query("domain") String domain
        );

        /**
         * Social-login variants take the same domain query as login, so the region fallback built
         * in the wrappers applies to them too.
         */
        @POST("accounts/facebook/login")
        Observable<UserProfile> facebookLogin(
                @Body FacebookRequest signUpRequest,
                @Query("domain") String domain
        );

        @POST("accounts/apple/login")
        Observable<UserProfile> appleLogin(
                @Body AppleRequest appleRequest,
                @Query("domain") String domain
        );

        /**
         * Shared by login, signUp and the fallback retries. The only difference between those
         * calls is the domain value.
         */
        @POST("accounts/login")
        Observable<UserProfile> login(
                @Body LogInRequest logInRequest,
                @Query("domain") String domain
        );

        /**
         * Logout needs the session in the header as well as a LogOutRequest body.
         */
        @POST("accounts/logout")
        Observable<UserProfile> logout(
                @Header("XSSESSION") String sessionKey,
                @Body LogOutRequest logOutRequest,
                @Query("domain") String domain
        );

        /**
         * All query parameters come from the map. getSectionList fills it with defaults and any
         * queries found on the caller's path.
         */
        @GET("{path}")
        Observable<SectionList> getSectionList(
                @Path(value = "path", encoded = true) String section,
                @QueryMap Map<String, String> options
        );

        @GET
        Observable<ListEntity> getStaticFilter(
                @Url String url,
                @Query("size") int size,
                @Query("page") int page,
                @Query("domain") String region,
                @Query("timestamp") String timestamp
        );

        /**
         * Same request as getStaticFilter without the timestamp. The isTimestampNeeded preference
         * picks which of the two is used.
         */
        @GET
        Observable<ListEntity> getStaticFilterWithoutTimestamp(
                @Url String url,
                @Query("size") int size,
                @Query("page") int page,
                @Query("domain") String region
        );

        /**
         * Same size/page naming as the static filter. getCombinedPlaylist also appends a trailing
         * slash and never adds a timestamp.
         */
        @GET
        Observable<ContinuePlaylist> getCombinedPlaylist(
                @Url String url,
                @Query("size") int size,
                @Query("page") int page,
                @Query("domain") String region
        );

        /**
         * Paged by limit and offset queries, unlike getStaticFilter, which pages by size and page.
         */
        @GET("{path}")
        Observable<SectionEntity> getSectionEntity(
                @Path(value = "path", encoded = true) String section,
                @Query("limit") int limit,
                @Query("offset") int offset,
                @Query("domain") String region,
                @Query("timestamp") String timestamp
        );

        @GET("{path}")
        Observable<SectionEntity> getSectionEntityWithoutTimestamp(
                @Path(value = "path", encoded = true) String section,
                @Query("limit") int limit,
                @Query("offset") int offset,
                @Query("domain") String region
        );

        /**
         * Pricing read from the catalogue host under an encoded path; getPricingDetails passes a
         * product id as that path.
         */
        @GET("{path}")
        Observable<PricingDetails> getProducts(
                @Path(value = "path", encoded = true) String path,
                @Query("domain") String domain
        );

        /**
         * Query parameters come wholly from the caller's map. getSeriesEntity adds domain to that
         * map before calling.
         */
        @GET("{path}")
        Observable<MediaEntity> getMediaCatalogEntity(
                @Path(value = "path", encoded = true) String path,
                @QueryMap Map<String, String> filterFields
        );

        /**
         * Same map-driven pattern. getBehindTheScenes builds an ordered map that starts with
         * tags[].
         */
        @GET("{path}")
        Observable<BehindTheScenesResponse> behindTheScenesApi(
                @Path(value = "path", encoded = true) String path,
                @QueryMap Map<String, String> filterFields
        );

        @GET("{path}")
        Observable<Elements> getPaginatedElements(
                @Path(value = "path", encoded = true) String path,
                @QueryMap Map<String, String> param
        );

        /**
         * Zipped with getMediaCatalogEntity in getSeriesEntity, which copies the catalogue tags
         * onto the result.
         */
        @GET("{path}")
        Observable<SeriesEntity> getSeriesEntity(
                @Path(value = "path", encoded = true) String path,
                @Query("domain") String region
        );

        @GET("{path}")
        Observable<EpisodeList> getEpisodes(
                @Path(value = "path", encoded = true) String path,
                @QueryMap Map<String, String> param
        );

        /**
         * Unlike the {path} endpoints, seriesPath is not marked encoded, so Retrofit
         * percent-encodes any slash in it. getEpisodeListing passes a single segment such as
         * series-42.
         */
        @GET("zuul/catalogue/streamco/catalogue/{seriesPath}/items")
        Observable<MediaList> getEpisodeListing(
                @Path("seriesPath") String seriesPath,
                @QueryMap Map<String, String> param
        );


        /**
         * Three declarations share POST accounts/email/token: this one without a session, used
         * after sign-up; the overload below, which adds a session and is used by
         * requestEmailToken; and linkEmailAccount, which has identical parameters to that
         * overload.
         */
        @POST("accounts/email/token")
        Observable<UserProfile> sendEmailWithToken(
                @Body TokenRequest tokenRequest,
                @Query("domain") String domain
        );

        @POST("accounts/email/token")
        Observable<UserProfile> sendEmailWithToken(
                @Header("XSSESSION") String sessionKey,
                @Body TokenRequest tokenRequest,
                @Query("domain") String domain
        );

        /**
         * Identical request to the session overload of sendEmailWithToken. Only the method name
         * differs.
         */
        @POST("accounts/email/token")
        Observable<UserProfile> linkEmailAccount(
                @Header("XSSESSION") String sessionKey,
                @Body TokenRequest tokenRequest,
                @Query("domain") String domain
        );


        /**
         * The leading slash resolves from the host root of baseURL. Unlike most calls here, the
         * domain comes before the body.
         */
        @PUT("/accounts/mobile")
        Observable<MMResponse> linkMobileNumber(
                @Header("XSSESSION") String sessionKey,
                @Query("domain") String domain,
                @Body LoginViaMobileRequest loginViaMobileRequest
        );

        /**
         * Same body type and parameter order as linkMobileNumber, but a POST to the merge path.
         */
        @POST("/accounts/mobile/merge")
        Observable<MMResponse> mergeMobileNumber(
                @Header("XSSESSION") String sessionKey,
                @Query("domain") String domain,
                @Body LoginViaMobileRequest loginViaMobileRequest
        );

        /**
         * Mobile registration. registerViaMobile stores the isoCode as userDomain before sending
         * it.
         */
        @POST("accounts/mobile/register")
        Observable<UserProfile> accountRegistrationViaMobile(
                @Body LoginViaMobileRequest loginViaMobileRequest,
                @Query("domain") String domain
        );

        /**
         * POST and PUT on the same path create and update the extra profile details.
         * setProfileDetails picks between them with isUpdate.
         */
        @POST("/accounts/profiles/details")
        Observable<UserProfile> setProfileExtraDetail(
                @Header("XSSESSION") String xssession,
                @Body ProfileExtraDetails profileExtraDetails
        );

        @PUT("/accounts/profiles/details")
        Observable<UserProfile> updateProfileExtraDetail(
                @Header("XSSESSION") String xssession,
                @Body ProfileExtraDetails profileExtraDetails
        );

        /**
         * Adds a favourite; the FavouriteRequest body describes the item.
         */
        @POST("accounts/profiles/favourites")
        Observable<UserProfile> addToFavourites(
                @Header("XSSESSION") String sessionKey,
                @Body FavouriteRequest favouriteRequest,
                @Query("domain") String domain
        );

        /**
         * A POST despite the check name. checkFavourite sets mediaType to media or series, and
         * mediaId is inserted as an already encoded segment.
         */
        @POST("accounts/profiles/favourites/{mediaType}/{mediaId}")
        Observable<UserProfile> checkFavourite(
                @Header("XSSESSION") String sessionKey,
                @Path(value = "mediaType", encoded = true) String mediaType,
                @Path(value = "mediaId", encoded = true) String mediaId,
                @Body FavouriteRequest favouriteRequest,
                @Query("domain") String domain
        );


        /**
         * Paged list of favourites; limit and offset are passed through from getFavourites.
         */
        @GET("accounts/profiles/favourites")
        Observable<UserProfile> getFavourites(
                @Header("XSSESSION") String sessionKey,
                @Query("limit") int limit,
                @Query("offset") int offset,
                @Query("domain") String domain
        );

        /**
         * The title is sent marked as encoded, so the caller must percent-encode it first, because
         * Retrofit will not escape it again.
         */
        @GET("accounts/profiles/favourites")
        Observable<UserProfile> checkIsFavourite(
                @Header("XSSESSION") String sessionKey,
                @Query("domain") String domain,
                @Query(value = "title", encoded = true) String title,
                @Query("asset_type") String assetType
        );

        /**
         * The with_account=true query is fixed in the annotation, and the domain query is appended
         * after it.
         */
        @GET("/accounts/profiles?with_account=true")
        Observable<Profiles> getProfiles(
                @Header("XSSESSION") String sessionKey,
                @Query("domain") String domain
        );

        @POST("/accounts/profiles")
        Observable<Profile> createProfile(
                @Header("XSSESSION") String sessionKey,
                @Body CreateProfile createProfile,
                @Query("domain") String domain
        );

        /**
         * The timestamp query makes each lookup URL distinct. lookupProfile and
         * lookupProfileDefault differ in how they compute it.
         */
        @GET("/accounts/lookup")
        Observable<ProfileLookupResponse> lookupProfile(
                @Query("login") String mobileNumber,
                @Query("domain") String domain,
                @Query("timestamp") String timestamp
        );

        /**
         * The parameter named domain fills the country_code query and region fills the domain
         * query. Callers pass the country code second and the isoCode third.
         */
        @GET("/accounts/mobile/lookup")
        Observable<ProfileLookupResponse> userLookUpViaMobile(
                @Query("phone_number") String mobileNumber,
                @Query("country_code") String domain,
                @Query("domain") String region,
                @Query("timestamp") String timestamp
        );

        /**
         * Mobile login. loginViaMobile may call it twice, once for the stored region and once for
         * the fallback region.
         */
        @POST("/accounts/mobile/login")
        Observable<UserProfile> loginViaMobile(
                @Body LoginViaMobileRequest loginViaMobileRequest,
                @Query("domain") String domain
        );

        @DELETE("accounts/profiles/favourites")
        Observable<UserProfile> deleteAllFavourites(
                @Header("XSSESSION") String sessionKey,
                @Query("domain") String domain
        );

        /**
         * Clears the whole recently-watched list, just as deleteAllFavourites clears all
         * favourites.
         */
        @DELETE("accounts/profiles/recently-watched")
        Observable<UserProfile> deleteAllRecentlyWatched(
                @Header("XSSESSION") String sessionKey,
                @Query("domain") String domain
        );

        /**
         * Used both by logOut and by the device reset and replace flows. The device id is inserted
         * as an encoded segment.
         */
        @DELETE("accounts/devices/{device_id}")
        Observable<UserProfile> deleteDevice(
                @Header("XSSESSION") String sessionKey,
                @Path(value = "device_id", encoded = true) String deviceId,
                @Query("domain") String domain
        );

        /**
         * Integer ids are inserted through toString. Retrofit rejects a null path value, so a null
         * mediaId fails the call before it is sent.
         */
        @DELETE("accounts/profiles/favourites/media/{media_id}")
        Observable<UserProfile> deleteMediaFromFavourites(
                @Header("XSSESSION") String sessionKey,
                @Path(value = "media_id", encoded = true) Integer mediaId,
                @Query("domain") String domain
        );

        @DELETE("accounts/profiles/recently-watched/{media_id}")
        Observable<UserProfile> deleteMediaFromRecentlyWatched(
                @Header("XSSESSION") String sessionKey,
                @Path(value = "media_id", encoded = true) Integer mediaId,
                @Query("domain") String domain
        );

        /**
         * deleteHref is an encoded path fragment, so it may hold several segments appended after
         * favourites/.
         */
        @DELETE("accounts/profiles/favourites/{deleteHref}")
        Observable<UserProfile> removeFavourite(
                @Header("XSSESSION") String sessionKey,
                @Path(value = "deleteHref", encoded = true) String deleteHref,
                @Query("domain") String domain
        );

        @DELETE("accounts/profiles/favourites/series/{series_id}")
        Observable<UserProfile> deleteSeriesFromFavourites(
                @Header("XSSESSION") String sessionKey,
                @Path(value = "series_id", encoded = true) Integer seriesId,
                @Query("domain") String domain
        );

        @DELETE("accounts/profiles/recently-watched/{series_id}")
        Observable<UserProfile> deleteSeriesFromRecentlyWatched(
                @Header("XSSESSION") String sessionKey,
                @Path(value = "series_id", encoded = true) Integer seriesId,
                @Query("domain") String domain
        );

        /**
         * Account-side cancel. unsubscribeOrder runs it after the gateway unsubscribe, and
         * cancelOrder runs it alone.
         */
        @POST("/accounts/orders/{order_id}/cancel")
        Observable<PromoResponse> cancelOrder(
                @Header("XSSESSION") String sessionKey,
                @Path(value = "order_id", encoded = true) String orderId,
                @Query("domain") String domain
        );


        /**
         * Trailer metadata from an encoded catalogue path, using the content domain.
         */
        @GET("{path}")
        Observable<TrailerDetails> getTrailer(
                @Path(value = "path", encoded = true) String path,
                @Query("domain") String domain
        );

        /**
         * Used by registerDevice, by the reset, replace and login flows, and by
         * subscribeDeviceRegistration. The session is always passed explicitly.
         */
        @POST("accounts/devices")
        Observable<Device> registerDevice(
                @Header("XSSESSION") String sessionKey,
                @Body DeviceRegistrationRequest registrationRequest,
                @Query("domain") String domain
        );

        /**
         * The device list feeds both resetDevicesAndRegister and replaceCurrentDevice.
         */
        @GET("accounts/devices")
        Observable<DeviceList> getDevices(
                @Header("XSSESSION") String sessionKey,
                @Query("domain") String domain
        );

        /**
         * The only endpoint here with no session or domain. observeServerTime and getServerTime
         * both wrap it.
         */
        @GET("time")
        Observable<Time> getServerTime();

        /**
         * getRecentList and getContinueWatch are the same request; only the wrapper names differ.
         */
        @GET("accounts/profiles/recently-watched")
        Observable<UserProfile> getRecentList(
                @Header("XSSESSION") String sessionKey,
                @Query("limit") int limit,
                @Query("offset") int offset,
                @Query("domain") String domain
        );

        @GET("accounts/profiles/recently-watched")
        Observable<UserProfile> getContinueWatch(
                @Header("XSSESSION") String sessionKey,
                @Query("limit") int limit,
                @Query("offset") int offset,
                @Query("domain") String domain
        );

        /**
         * Same path, but parsed as PlaybackHistory and filtered by played_after, which
         * getPlaybackHistory passes as given.
         */
        @GET("accounts/profiles/recently-watched")
        Observable<PlaybackHistory> getPlaybackHistory(
                @Header("XSSESSION") String sessionKey,
                @Query("limit") int limit,
                @Query("offset") int offset,
                @Query("played_after") long time,
                @Query("domain") String domain
        );

        /**
         * mediaId is sent as a query parameter here, not as a path segment as in mediaAccess.
         */
        @POST("player/playback-history")
        Observable<MMResponse> storePlaybackHistory(
                @Header("XSSESSION") String sessionKey,
                @Query(value = "mediaId", encoded = true) Integer mediaId
        );

        /**
         * An ok status from this call makes getMediaDetails mark every pricing entry as purchased.
         */
        @POST("accounts/media/{mediaId}/access")
        Observable<MMResponse> mediaAccess(
                @Header("XSSESSION") String sessionKey,
                @Path(value = "mediaId", encoded = true) Integer mediaId
        );

        /**
         * Blocking twin of mediaAccess, for callers that execute the Call themselves.
         */
        @POST("accounts/media/{mediaId}/access")
        Call<MMResponse> mediaAccessSync(
                @Header("XSSESSION") String sessionKey,
                @Path(value = "mediaId", encoded = true) Integer mediaId
        );

        /**
         * Switches the active profile. The result type is AccountSwitch rather than UserProfile.
         */
        @PUT("/accounts/profiles/switch")
        Observable<AccountSwitch> switchProfile(
                @Header("XSSESSION") String xssession,
                @Body SwitchProfile requst,
                @Query("domain") String domain
        );

        @GET("{path}")
        Observable<VideoEntity> getVideo(
                @Path(value = "path", encoded = true) String path,
                @Query("domain") String domain
        );

        /**
         * Unlike getVideo, this sends the session and uses the account domain rather than the
         * content domain.
         */
        @GET("{path}")
        Observable<VideoEntity> getMedia(
                @Header("XSSESSION") String sessionKey,
                @Path(value = "path", encoded = true) String path,
                @Query("domain") String domain
        );

        /**
         * Async ticket request. createStreamTicket(StreamTokenRequest) uses the Call variant below
         * and blocks.
         */
        @POST("player/drm/ticket")
        Observable<Ticket> createStreamTicket(
                @Header("XSSESSION") String sessionKey,
                @Body StreamTokenRequest streamTokenRequest
        );

        @POST("player/drm/ticket")
        Call<Ticket> createStreamTicketSync(
                @Header("XSSESSION") String sessionKey,
                @Body StreamTokenRequest streamTokenRequest
        );

        @GET
        Observable<ResponseBody> downloadVTTFileWithDynamicUrl(
                @Url String fileUrl
        );

        /**
         * Media lookup by numeric id under media/videos. searchMedia passes the content domain.
         */
        @GET("media/videos/{mediaId}")
        Observable<MediaModel> searchMedia(
                @Path(value = "mediaId", encoded = true) Integer mediaId,
                @Query("domain") String domain
        );

        /**
         * Declared as a Call only. wideVineLicenseSync executes it immediately, and
         * wideVineLicenseCall hands it back unexecuted.
         */
        @POST("player/drm/widevin-modular")
        Call<WVDRMLicense> wideVineModular(@Header("XSSESSION") String sessionKey, @Body WideVineModularRequest wideVineModularRequest, @Query("domain") String domain);

        /**
         * Same path as login, but the body is only a DeviceUuid, with no session header and no
         * domain.
         */
        @POST("accounts/login")
        Observable<UserProfile> updatelogin(
                @Body DeviceUuid deviceUuid
        );

        /**
         * Progress write; getVideoProgress reads the value back from player/progress/{media_id}.
         */
        @PUT("player/progress")
        Observable<UserProfile> updateVideoProgress(
                @Header("XSSESSION") String xssession,
                @Body PutVideoProgress putVideoProgress,
                @Query("domain") String domain
        );

        @GET("player/progress/{media_id}")
        Observable<UserProfile> getVideoProgress(
                @Header("XSSESSION") String xssession,
                @Path(value = "media_id", encoded = true) int mediaId,
                @Query("domain") String domain
        );

        /**
         * Like getEpisodeListing, mediaPath is not marked encoded, so it must be a single segment
         * such as media-42.
         */
        @GET("zuul/catalogue/streamco/catalogue/{mediaPath}")
        Observable<ContentTags> getMediaTags(
                @Path("mediaPath") String mediaPath,
                @QueryMap Map<String, String> filterFields
        );

        @GET("zuul/catalogue/streamco/catalogue/{seriesPath}")
        Observable<ContentTags> getSeriesTags(
                @Path("seriesPath") String seriesPath,
                @QueryMap Map<String, String> filterFields
        );

        /**
         * Response<Void> exposes only the status and headers; the body is discarded.
         */
        @POST("zuul/vieweractivity/streamco/consent/{consentType}")
        Observable<Response<Void>> updateConsent(
                @Header("XSSESSION") String xssession,
                @Path("consentType") String consentType,
                @Body ConsentRequest body
        );

        /**
         * Returned as a raw JsonObject keyed by consent slug, which saveConsents reads.
         */
        @GET("zuul/vieweractivity/streamco/consent")
        Observable<JsonObject> getConsent(@Header("XSSESSION") String xssession);

        @GET("{path}")
        Observable<SubtitleResponse> getMediaSubtitle(
                @Path(value = "path", encoded = true) String path
        );

        /**
         * Next-episode lookup, sent with the session and the account domain.
         */
        @GET("{path}")
        Observable<MediaModel> getNextEpisode(
                @Header("XSSESSION") String sessionKey,
                @Path(value = "path", encoded = true) String path,
                @Query("domain") String domain
        );

        /**
         * The voucher body is checked against the session's account in the account domain.
         */
        @POST("/accounts/promocodes/check-campaign-details")
        Observable<VoucherModel> fetchVoucherCampaign(@Header("XSSESSION") String xssession,@Query("domain") String domain, @Body VoucherRequest voucherRequest);

        /**
         * No session. The content domain and the hotspot type are the only queries.
         */
        @GET("content/hotspots")
        Observable<Elements> getPromoHotspot(@Query("type") String type, @Query("domain") String domain);

        /**
         * The X-API-KEY value is derived from this same body by generateOtp, so any change to the
         * request after hashing would no longer match the header.
         */
        @POST("/accounts/mobile/verify")
        Observable<GenerateOTPResponse> generateOTP(@Body GenerateOTPRequest generateOTPRequest, @Header("X-API-KEY") String apiKey);
    }


    public interface ConfigService {

        @GET
        Observable<Object> getDialogViuAppConfig(
                @Url String url);

        @GET
        Observable<GeoLocation> getGeoLocation(
                @Url String url);

        /**
         * Wrapped in Response so callers can read the status and headers. With If-Modified-Since
         * set, the server may answer 304 with no body.
         */
        @GET
        Observable<Response<CountryStateInfo>> getCountryStateInfo(
                @Header("If-Modified-Since") String date,
                @Url String url
        );

        /**
         * getAppConfig returns this observable to the caller instead of subscribing, so the caller
         * handles both the 304 case and the parsing.
         */
        @GET
        Observable<Response<AppConfig>> getAppConfig(
                @Header("If-Modified-Since") String date,
                @Url String url
        );

        /**
         * Parsed as a plain Object, leaving the structure of the FAQ data to the caller.
         */
        @GET
        Observable<Response<Object>> getFaqQueryInfo(
                @Header("If-Modified-Since") String date,
                @Url String url
        );

        @GET
        Observable<UserReviewResponse> getUserReview(@Url String url);

        @GET
        Observable<ContactUsModel> getContactUsData(@Url String url);

        /**
         * The only endpoint here that returns a String. It is reached through
         * createConfigServiceAlt, which builds with buildTextRetrofit.
         */
        @GET
        Observable<String> getHTMLFromURL(@Url String url);
    }

    /**
     * Order, product and payment-gateway calls on the proxyURL host. Most gateway endpoints follow
     * the pattern payment/<gateway>/generatehash with the order id as a query, and some also need
     * x-access-token or XSSESSION headers, supplied by the caller or read from UserPreferences.
     */
    public interface PaymentProxyService {
        /**
         * The gateway type fills the encoded path and the order id is sent under the lowercase
         * orderid query.
         */
        @GET("/payment/{payment_type}/getAOCStatus")
        Observable<MMResponse> getAOCStatus(@Path(value = "payment_type", encoded = true) String payment_type,@Query("orderid") String orderid) ;

        @GET("payment/paypal/clienttoken")
        Observable<PaypalTokenResponse> generatePaypalToken(@Query("orderid") String orderId);

        @POST("payment/paypal/checkout")
        Observable<PaypalResponse> paypalCheckout(@Body PaypalNonceRequest nonceRequest);

        @POST("payment/airtel/generatehash")
        Observable<AirtelResponse> generateAirtelHash(@Body AirtelRequest airtelRequest, @Query("orderid") String orderId);

        @POST("payment/payu/generatehash")
        Observable<PayUResponse> generatePayUHash(@Body PayUHashRequest payUHashRequest, @Query("orderid") String orderId);

        @POST("payment/oxigen/generatehash")
        Observable<OxigenResponse> generateOxigenHash(@Body OxigenRequest oxigenRequest, @Query("orderid") String orderId);

        /**
         * Both request and response are untyped string maps, so their keys are agreed between the
         * caller and the server.
         */
        @POST("payment/paytm-subscription/fetchBIN")
        Observable<HashMap<String, String>> getCardFlowFetchBin(@Header("x-access-token") String xAccessToken, @Header("XSSESSION") String xSession, @Body HashMap<String, String> request);

        /**
         * The payment/{paytm_path}/generatehash template is declared three times with different
         * result types. The one used decides whether the body is parsed as a string map, a typed
         * response or a raw JsonObject.
         */
        @POST("payment/{paytm_path}/generatehash")
        Observable<HashMap<String, String>> generatePaytmCheckSum(@Header("XSSESSION") String sessionKey, @Path(value ="paytm_path", encoded = true) String path, @Body HashMap<String, String> check_sum, @Query("orderid") String orderid);


        /**
         * RazorPay is one of the few hash calls that also sends the domain; the wrapper supplies
         * AltUtil.getDomain().
         */
        @POST("payment/razorpay/generatehash")
        Observable<RazorPayResponse> generateRazorPayHash(@Body RazorPayRequest razorPayHashRequest, @Query("domain")String domain, @Query("orderid") String orderId);

        @POST("payment/stripe/generatehash")
        Observable<StripeHashResponse> generateStripeHash(@Body StripeHashRequest stripeHashRequest, @Query("orderid")String orderId);

        /**
         * Takes an absolute URL from the caller, so the proxyURL base is bypassed for this
         * request.
         */
        @POST
        Observable<StripePaymentIntentResponse> generateStripePaymentIntent(@Url String url, @Body StripePaymentIntentRequest stripePaymentIntentRequest);


        /**
         * The second overload adds the promotion flag. fetchProducts uses this first one with
         * limit 50 and offset page*50.
         */
        @GET("products")
        Observable<ProductList> getProducts(
                @Query("domain") String region,
                @Query("platform") String platform,
                @Query("country") String country,
                @Query("userid") String userId,
                @Query("limit") int limit,
                @Query("offset") int offset
        );

        @GET("products")
        Observable<ProductList> getProducts(
                @Query("domain") String region,
                @Query("platform") String platform,
                @Query("country") String country,
                @Query("userid") String userId,
                @Query("promotion") boolean isPromotion,
                @Query("limit") int limit,
                @Query("offset") int offset
        );

        /**
         * Creates an order for the session's account. createOrder skips the call when no session
         * is stored.
         */
        @POST("accounts/orders")
        Observable<PromoResponse> createOrder(
                @Header("XSSESSION") String sessionKey,
                @Body OrderCreateRequest order,
                @Query("domain") String domain
        );

        @POST("payment/{paytm_path}/generatehash")
        Observable<PaytmSubscriptionResponse> generatePaytmSubscriptionCheckSum(@Header("XSSESSION") String sessionKey, @Path(value ="paytm_path", encoded = true) String path, @Body HashMap<String, String> check_sum, @Query("orderid") String orderid, @Query("domain") String domain);

        @POST("payment/{paytm_path}/generatehash")
        Observable<JsonObject> generatePaytmCardSubscriptionCheckSum(@Header("XSSESSION") String sessionKey, @Path(value ="paytm_path", encoded = true) String path, @Body HashMap<String, String> check_sum, @Query("orderid") String orderid, @Query("domain") String domain);
        
        /**
         * GET reads the order status from order/{order_id}; cancelSubscription uses PUT on the
         * same path.
         */
        @GET("order/{order_id}")
        Observable<OrderStatus> getOrderStatus(@Path(value = "order_id", encoded = true) String orderId);

        /**
         * The same type is used for the body and the result.
         */
        @POST("/payment/razorpay/response")
        Observable<RazorPaySuccessResponse> razorPayResponse(@Header("x-access-token") String xAccessToken, @Header("XSSESSION") String sessionKey, @Body RazorPaySuccessResponse razorPaySuccessResponse);

        @PUT("order/{order_id}")
        Observable<CancelSubscription> cancelSubscription(@Header("XSSESSION") String xssession, @Path(value="order_id",encoded = true) String orderId);

        /**
         * The two overloads differ only by the order_status filter. getOrdersByStatus picks
         * between them.
         */
        @GET("accounts/orders")
        Observable<Orders> getOrders(
                @Header("XSSESSION") String sessionKey,
                @Query("limit") int limit,
                @Query("offset") int offset,
                @Query("domain") String domain
        );

        @GET("accounts/orders")
        Observable<Orders> getOrders(
                @Header("XSSESSION") String sessionKey,
                @Query("order_status") String status,
                @Query("limit") int limit,
                @Query("offset") int offset,
                @Query("domain") String domain
        );

        /**
         * Single order read. getOrder passes the session without checking it.
         */
        @GET("accounts/orders/{order_id}")
        Observable<Order> getOrder(
                @Header("XSSESSION") String xssession,
                @Path(value="order_id",encoded = true) String orderId,
                @Query("domain") String domain
        );

        /**
         * Unlike the other hash calls, the order id comes last and an access token header is
         * required.
         */
        @POST("/payment/google/generatehash")
        Observable<PaymentStatusData> generateGoogleHash(@Header("x-access-token") String xAccessToken,@Body GenerateHashRequest generateHashRequest,@Query("domain")String domain,@Query("orderid")String orderid);

        @POST("payment/freecharge/generatehash")
        Observable<Object> generateFreechargeHash(@Body FreechargeRequest freechargeRequest,@Query("orderid")String orderid);

        @POST("/payment/celcom/generatehash")
        Observable<CelComResponse> generateCelComHash(@Body CelComRequest celComRequest, @Query("orderid")String orderid, @Query("domain")String domain);

        @POST("payment/amazonpay/generatehash")
        Observable<AmazonHashResponse> generateAmazonHash(@Body GenerateHashRequest hashRequest, @Query("orderid")String orderid);

        /**
         * The caller's token goes into x-access-token; the balance call below sends no headers or
         * domain.
         */
        @POST("payment/amazonpay/charge")
        Observable<AmazonChargeResponse> amazonPayCharge(@Header("x-access-token") String xAccessToken,@Body AmazonPayRequest amazonPayRequest,@Query("domain")String domain);

        @POST("payment/amazonpay/balance")
        Observable<AmazonBalanceResponse> amazonPayBalance(@Body AmazonPayRequest amazonPayRequest);

        @POST("payment/olamoney/generatehash")
        Observable<OlaMoneyResponse> generateOlaHash(@Body OlaMoneyRequest olaMoneyRequest, @Query("orderid")String orderid);

        @POST("payment/jiomoney/generatehash")
        Observable<JioMoneyReqResp> generateJioMoneyHash(@Body JioMoneyReqResp jioMoneyReqResp, @Query("orderid")String orderid);

        @POST("payment/mobikwik/generatehash")
        Observable<MobikwikResponse> generateMobikwikHash(@Body MobikwikRequest mobikwikRequest, @Query("orderid")String orderid);


        /**
         * The account and gateway segments are inserted as already encoded.
         */
        @DELETE("/manage-pg/{accountId}/{pg}")
        Observable<ManagePGResponse> deleteLinkedPG(@Path(value = "accountId", encoded = true) String accountId, @Path(value = "pg", encoded = true) String pg, @Query("domain") String domain);

        @GET("/manage-pg/{accountId}")
        Observable<ManagePGResponse> managePG(@Path(value = "accountId", encoded = true) String accountId,@Query("domain") String domain);

        @POST("payment/{paytm_path}/validateOTP")
        Observable<JsonObject> validatePayTmOTP(@Header("XSSESSION") String sessionKey, @Path(value ="paytm_path", encoded = true) String path, @Body HashMap<String, String> check_sum);

        /**
         * The caller sets the Content-Type header, and Retrofit's configured converter serialises
         * the map body.
         */
        @POST
        Observable<ResponseBody> paytmPaymentProcess(@Header("Content-Type") String contentType, @Url String url, @Body HashMap<String,String> body);

        /**
         * sendOTP and validateOTP share the caller-chosen path segment and both send the session
         * header.
         */
        @POST("payment/{paytm_path}/sendOTP")
        Observable<HashMap<String, String>> getPayTmOTP(@Header("XSSESSION") String sessionKey, @Path(value ="paytm_path", encoded = true) String path, @Body HashMap<String, String> body);

        @POST("/payment/xl/generatehash")
        Observable<XLResponse> generateXLHash(@Body XLRequest xlRequest, @Query("orderid") String orderId,@Query("domain") String domain);

        @POST("/payment/junogrow/generatehash")
        Observable<JunoGrowHashData> generateJunoGrowHash(@Body JunoGrowHashData request, @Query("orderid") String orderId);

        /**
         * The gateway type fills the encoded path. UnsubscribeOrderRequest carries the order id.
         */
        @POST("/payment/{payment_type}/unsubscribe")
        Observable<MMResponse> unsubscribeOrder(@Body UnsubscribeOrderRequest unsubscribeOrderRequest, @Path(value="payment_type", encoded=true) String paymentType,@Query("domain") String domain);

        /**
         * The PayU-specific payment update and the generic one below differ only in path suffix
         * and body type.
         */
        @POST("accounts/orders/{order_id}/payment-payu")
        Observable<UserProfile> updatePayuPayment(@Header("XSSESSION") String sessionKey,@Path(value="order_id", encoded=true) String orderId,@Body UpdatePayUPaymentRequest updatePayUPaymentRequest,@Query("domain") String domain);

        @POST("accounts/orders/{order_id}/payment")
        Observable<UserProfile> updatePayment(@Header("XSSESSION") String sessionKey,@Path(value="order_id", encoded=true) String orderId,@Body UpdatePaymentRequest updatePayment,@Query("domain") String domain);

        /**
         * Eligibility check needs no token; the auto-debit and pay calls after it do.
         */
        @POST("/payment/lazypayot/checkEligibility")
        Observable<LazyPayEligibilityResponse> lazyPayEligibility(@Query("domain")String domain,@Body LazyPayEligibilityRequest lazyPayEligibilityRequest);

        @POST("/payment/lazypayot/autoDebit")
        Observable<LazyPayAutoDebitResponse> lazyPayAutoDebit(@Header("x-access-token") String xAccessToken,@Query("domain")String domain,@Body LazyPayAutoDebitRequest lazyPayAutoDebitRequest);

        @POST("/payment/lazypayot/pay")
        Observable<LazyPayWithOtpResponse> payWithOtp(@Header("x-access-token") String xAccessToken,@Query("domain")String domain,@Body LazyPayWithOtpRequest lazyPayWithOtpRequest);

        @POST("/payment/lazypayot/resendOtp")
        Observable<LazyPayResendOtpResponse> resendOtp(@Query("domain") String domain, @Body LazyPayResendOtpRequest request);

        /**
         * This call uses the lazypayar path, while the other calls here use lazypayot.
         * payOrValidateOtp chooses between validateOTP and payWithOtp.
         */
        @POST("/payment/lazypayar/validateOTP")
        Observable<LazyPayWithOtpResponse> validateOTP(@Header("x-access-token") String xAccessToken, @Query("domain")String domain, @Body LazyPayWithOtpRequest request);

        /**
         * The payment_type in the path lets one declaration serve any gateway type that
         * generateLazyPayHash passes.
         */
        @POST("/payment/{payment_type}/generatehash")
        Observable<LazyPayGenerateHashResponse> generateLazyPayHash(@Path(value = "payment_type", encoded = true) String paymentType, @Query("orderid") String orderid, @Query("domain") String domain, @Body LazyPayGenerateHashRequest generateHashRequest);
    }

    /**
     * Search calls on ppBaseURL, authenticated only by the x-access-token header, whose value the
     * callers pass in.
     */
    public interface SearchContentService {

        /**
         * Filters travel in the JSON body; limit and offset page the results.
         */
        @POST("search/query")
        Observable<SearchWrapper<SearchSuggestion>> search(
                @Header("x-access-token") String accessToken,
                @Query("limit") int limit,
                @Query("offset") int offset,
                @Body JsonObject jsonObject
        );

        @GET("search/popularsearch")
        Observable<SearchWrapper<SearchSuggestion>> popularSearch(
                @Header("x-access-token") String accessToken
        );

        /**
         * The response maps each filter group name to its list of filter items.
         */
        @GET("search/filter")
        Observable<HashMap<String, List<FilterItemModel>>> searchFilterData(
                @Header("x-access-token") String accessToken
        );
    }

    /**
     * Partner endpoints on syndicationUrl. Each needs the Authorization, X-Dpp-Date and
     * X-Dpp-SignedHeaders headers, which the wrappers receive ready-made from the caller, except
     * restoreOrder, which builds its own Authorization through BasicAuthorization.
     */
    public interface SyndicationService {
        @POST("accounts")
        Observable<UserProfile> accountRegistration(
                @Header("Authorization") String authorization,
                @Header("X-Dpp-Date") String timeStamp,
                @Header("X-Dpp-SignedHeaders") String signedHeader,
                @Body SyndicationSignUpRequest signUpRequest,
                @Query("domain") String domain
        );

        @POST("accounts/login")
        Observable<UserProfile> login(
                @Header("Authorization") String authorization,
                @Header("X-Dpp-Date") String timeStamp,
                @Header("X-Dpp-SignedHeaders") String signedHeader,
                @Body LogInRequest logInRequest,
                @Query("domain") String domain
        );

        @GET("accounts/products")
        Observable<ProductList> getProducts(
                @Header("Authorization") String authorization,
                @Header("X-Dpp-Date") String timeStamp,
                @Header("X-Dpp-SignedHeaders") String signedHeader,
                @Query("domain") String domain
        );

        /**
         * Order calls here also send the user's XSSESSION alongside the partner headers.
         */
        @POST("/accounts/orders/{order_id}/restore")
        Observable<PromoResponse> restoreOrder(
                @Header("Authorization") String authorization,
                @Header("X-Dpp-Date") String timeStamp,
                @Header("X-Dpp-SignedHeaders") String signedHeader,
                @Header("XSSESSION") String sessionKey,
                @Path(value = "order_id", encoded = true) String orderId,
                @Query("domain") String domain
        );

        @POST("accounts/orders")
        Observable<PromoResponse> createOrder(
                @Header("Authorization") String authorization,
                @Header("X-Dpp-Date") String timeStamp,
                @Header("X-Dpp-SignedHeaders") String signedHeader,
                @Header("XSSESSION") String sessionKey,
                @Body OrderCreateRequest order,
                @Query("domain") String domain
        );

        @POST("/accounts/orders/{order_id}/cancel")
        Observable<PromoResponse> cancelOrder(
                @Header("Authorization") String authorization,
                @Header("X-Dpp-Date") String timeStamp,
                @Header("X-Dpp-SignedHeaders") String signedHeader,
                @Header("XSSESSION") String sessionKey,
                @Path(value = "order_id", encoded = true) String orderId,
                @Query("domain") String domain
        );

        /**
         * Mirrors MediaMakerService.updatelogin, adding the partner headers and a domain.
         */
        @POST("accounts/login")
        Observable<UserProfile> updateLogin(
                @Header("Authorization") String authorization,
                @Header("X-Dpp-Date") String timeStamp,
                @Header("X-Dpp-SignedHeaders") String signedHeader,
                @Body DeviceUuid deviceUuid,
                @Query("domain") String domain
        );

        @POST("accounts/orders/{order_id}/partner-payment")
        Observable<UserProfile> updatePayment(
                @Header("Authorization") String authorization,
                @Header("X-Dpp-Date") String timeStamp,
                @Header("X-Dpp-SignedHeaders") String signedHeader,
                @Header("XSSESSION") String sessionKey,
                @Path(value = "order_id", encoded = true) String orderId,
                @Body UpdatePaymentRequest updatePayment,
                @Query("domain") String domain);
    }

    /**
     * Every endpoint is a POST to a caller-supplied {path}; the wrappers read the actual paths
     * from AppPreferences keys, and the dialogViuBaseUrl preference supplies the base.
     */
    public interface DialogViuService {
        /**
         * Token validation sends the token in the body with no Authorization header; the other
         * three calls need one.
         */
        @POST("{path}")
        Observable<DialogViuTokenValidationResponse> getUserDetails(
                @Path(value = "path", encoded = true) String path,
                @Body DialogViuToken dialogViuToken
        );

        @POST("{path}")
        Observable<DialogViuUserSubscriptionResponse> getUserSubscriptionDetails(
                @Path(value = "path", encoded = true) String path,
                @Header("Authorization") String authorization
        );

        @POST("{path}")
        Observable<DialogViuUserWhitelistInfoResponse> getUserWhiteListInfo(
                @Path(value = "path", encoded = true) String path,
                @Header("Authorization") String authorization,
                @Body DialogViuUserWhitelistRequest dialogViuUserWhitelistRequest
        );

        @POST("{path}")
        Observable<ViuUnsubscribeResponse> unsubscribePackage(
                @Path(value = "path", encoded = true) String path,
                @Header("Authorization") String authorization,
                @Body DialogViuUnsubscribeRequest dialogViuUnsubscribeRequest
        );

    }

    /**
     * Builds a new text-mode service for the requested URL on every call. Only getHtmlFromUrl uses
     * it.
     */
    private ConfigService createConfigServiceAlt(String baseUrl) {
        return buildTextRetrofit(baseUrl).create(ConfigService.class);
    }

    /**
     * Like createConfigServiceAlt but built through buildRetrofit. Each call builds a fresh
     * instance; nothing is cached.
     */
    private ConfigService createConfigService(String baseUrl) {
        return buildRetrofit(baseUrl).create(ConfigService.class);
    }

    /**
     * Returns the stored URL for key, or DEFAULT_BASE_URL when it is null or empty, since
     * TextUtils.isEmpty covers both.
     */
    private String resolveBaseUrl(AppPreferences prefs, String key) {
        String retrieve = prefs.getString(key);
        if (TextUtils.isEmpty(retrieve)) {
            retrieve = DEFAULT_BASE_URL;
        }
        return retrieve;
    }

    /**
     * Region for account calls: the userDomain saved at login or sign-up, or the device isoCode
     * when that is null or empty. Example: userDomain empty and isoCode IN gives IN.
     */
    private String getUserDomain() {
        String userDomain = UserPreferences.getInstance().getString("userDomain");
        return TextUtils.isEmpty(userDomain) ? AppPreferences.getInstance().getString("isoCode") : userDomain;
    }

    /**
     * Calls clearBaseUrls first, then adds two fixed hosts and one URL per configured key, in this
     * order. The preference values are passed as read, without the default that resolveBaseUrl
     * applies.
     */
    private void initBaseUrls() {
        clearBaseUrls();
        addBaseUrl("https://static.cloud.streamco.example");
        PreferenceStore prefs = AppPreferences.getInstance();
        addBaseUrl("https://cdn.cloud.streamco.example");
        addBaseUrl(prefs.getString("baseURL"));
        addBaseUrl(prefs.getString("proxyURL"));
        addBaseUrl(prefs.getString("freshDeskURL"));
        addBaseUrl(prefs.getString("dialogViuBaseUrl"));
        addBaseUrl(prefs.getString("syndicationUrl"));
        addBaseUrl(prefs.getString("freshdeskUrl"));
        addBaseUrl(prefs.getString("geoLocationApi"));
        addBaseUrl(prefs.getString("ppBaseURL"));
    }

    /**
     * Must run before any request method, and again whenever the URL preferences change, because
     * each service keeps the base URL it was built with. initBaseUrls runs first so the registered
     * URL list is rebuilt on the same call.
     */
    public void initServices() {
        initBaseUrls();

        AppPreferences prefs = AppPreferences.getInstance();
        mediaMakerService = buildRetrofit(resolveBaseUrl(prefs, "baseURL")).create(MediaMakerService.class);
        paymentProxyService = buildRetrofit(resolveBaseUrl(prefs, "proxyURL")).create(PaymentProxyService.class);
        freshDeskService = buildRetrofit(resolveBaseUrl(prefs, "freshdeskUrl")).create(FreshDeskService.class);
        dialogViuService = buildRetrofit(resolveBaseUrl(prefs, "dialogViuBaseUrl")).create(DialogViuService.class);
        syndicationService = buildRetrofit(resolveBaseUrl(prefs, "syndicationUrl")).create(SyndicationService.class);
        // Three services share the ppBaseURL value, but each gets its own Retrofit instance from
        // buildRetrofit.
        searchContentService = buildRetrofit(resolveBaseUrl(prefs, "ppBaseURL")).create(SearchContentService.class);
        ppService = buildRetrofit(resolveBaseUrl(prefs, "ppBaseURL")).create(PPService.class);
        parentalLockService = buildRetrofit(resolveBaseUrl(prefs, "ppBaseURL")).create(ParentalLockService.class);
    }

    /**
     * Both branches send the content domain from AltUtil. The epoch-millisecond timestamp is added
     * only when the isTimestampNeeded flag is set, which makes each URL unique.
     */
    public void getSection(final String path, final ResponseCallback<Section> callback) {
        AppPreferences prefs = AppPreferences.getInstance();
        if (prefs.getBoolean("isTimestampNeeded")) {
            applyDefaultSchedulers(mediaMakerService.getSection(path, AltUtil.getContentDomain(), "" + System.currentTimeMillis())).subscribe(callback);
        } else {
            applyDefaultSchedulers(mediaMakerService.getSectionWithoutTimestamp(path, AltUtil.getContentDomain())).subscribe(callback);
        }

    }

    /**
     * The trailing slash is appended in both branches, so a path that already ends in a slash
     * gains a second one. limit and offset become the size and page queries.
     */
    public void getStaticFilter(final String path, final int limit, final int offset, final ResponseCallback<ListEntity> callback) {
        String env = AltUtil.getContentDomain();
        AppPreferences prefs = AppPreferences.getInstance();
        if (prefs.getBoolean("isTimestampNeeded")) {
            applyDefaultSchedulers(mediaMakerService.getStaticFilter(path + "/", limit, offset, env, System.currentTimeMillis() + "")).subscribe(callback);
        } else {
            applyDefaultSchedulers(mediaMakerService.getStaticFilterWithoutTimestamp(path + "/", limit, offset, env)).subscribe(callback);
        }
    }

    /**
     * Does nothing, and never calls back, when no session key is stored.
     */
    public void getMedia(final String path, final ResponseCallback<VideoEntity> callback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            applyDefaultSchedulers(mediaMakerService.getMedia(sessionKey, path, AltUtil.getContentDomain())).subscribe(callback);
        }
    }


    /**
     * Pass-through: the caller's map supplies every query, the domain included.
     */
    public void getMediaCatalogEntity(final String path, final Map<String, String> params, final ResponseCallback<MediaEntity> callback) {
        applyDefaultSchedulers(mediaMakerService.getMediaCatalogEntity(path, params)).subscribe(callback);
    }

    public void getBehindTheScenes(final String path, final int limit, final int offset, final String tag, final ResponseCallback<BehindTheScenesResponse> callback) {
        Map<String, String> options = new LinkedHashMap<>();
        options.put("tags[]", tag);
        options.put("limit", String.valueOf(limit));
        options.put("offset", String.valueOf(offset));
        options.put("order", "asc");
        options.put("domain", AltUtil.getContentDomain());
        Uri uri = Uri.parse(path);
        String newPath = uri.getPath();
        applyDefaultSchedulers(mediaMakerService.behindTheScenesApi(newPath, options)).subscribe(callback);
    }

    /**
     * Defaults are written first and then overwritten by any query already on path. Example: path
     * /c/list?tags=type-series&limit=5 with promo false sends tags=type-series and limit=5,
     * replacing both the type-movie tag and the limit that was passed in.
     */
    public void getPaginatedElements(final String path, final int limit, final int offset, final boolean promo, final ResponseCallback<Elements> callback) {
        Map<String, String> options = new HashMap<>();
        options.put("limit", String.valueOf(limit));
        options.put("offset", String.valueOf(offset));
        options.put("domain", AltUtil.getContentDomain());
        options.put("order", "asc");
        // promo true leaves out the tags filter; promo false restricts the list to type-movie
        // unless the path supplies its own tags.
        if (!promo) {
            options.put("tags", "type-movie");
        }
        Uri uri = Uri.parse(path);
        String newPath = uri.getPath();
        // getQueryParameterNames lists each name once, and getQueryParameter yields only the first
        // value of a repeated key, so repeated queries collapse to one entry.
        Set<String> queryParams = uri.getQueryParameterNames();
        for (String key : queryParams) {
            String value = uri.getQueryParameter(key);
            options.put(key, value);
        }
        applyDefaultSchedulers(mediaMakerService.getPaginatedElements(newPath, options)).subscribe(callback);
    }

    /**
     * Same merge as getPaginatedElements but without order or tag defaults. The untyped
     * ResponseCallback means the caller must expect a SectionList.
     */
    public void getSectionList(final String path, final int limit, final int offset, final ResponseCallback callback) {
        Map<String, String> options = new HashMap<>();
        options.put("limit", String.valueOf(limit));
        options.put("offset", String.valueOf(offset));
        options.put("domain", AltUtil.getContentDomain());
        Uri uri = Uri.parse(path);
        String newPath = uri.getPath();
        Set<String> queryParams = uri.getQueryParameterNames();
        for (String key : queryParams) {
            String value = uri.getQueryParameter(key);
            options.put(key, value);
        }

        applyDefaultSchedulers(mediaMakerService.getSectionList(newPath, options)).subscribe(callback);
    }

    /**
     * Same merge scheme with order=asc as a default; a query on path can replace any default, the
     * domain included.
     */
    public void getEpisodes(final String path, final int limit, final int offset, final ResponseCallback<EpisodeList> callback) {
        Map<String, String> options = new HashMap<>();
        options.put("limit", String.valueOf(limit));
        options.put("offset", String.valueOf(offset));
        options.put("domain", AltUtil.getContentDomain());
        options.put("order", "asc");
        Uri uri = Uri.parse(path);
        String newPath = uri.getPath();
        Set<String> queryParams = uri.getQueryParameterNames();
        for (String key : queryParams) {
            String value = uri.getQueryParameter(key);
            options.put(key, value);
        }
        applyDefaultSchedulers(mediaMakerService.getEpisodes(newPath, options)).subscribe(callback);
    }

    /**
     * Example: seriesId 42 becomes series-42, while series-42 passes through. The check is a
     * substring test, so any id containing series is left unprefixed. The caller's params map is
     * modified by adding domain.
     */
    public void getEpisodeListing(final String seriesId, final Map<String, String> params, final ResponseCallback<MediaList> callback) {
        String seriesPath = !seriesId.contains("series") ? "series-" + seriesId : seriesId;
        params.put("domain", AltUtil.getContentDomain());
        applyDefaultSchedulers(mediaMakerService.getEpisodeListing(seriesPath, params)).subscribe(callback);
    }

    public void getTrailer(final String path, final ResponseCallback<TrailerDetails> callback) {
        applyDefaultSchedulers(mediaMakerService.getTrailer(path, AltUtil.getContentDomain())).subscribe(callback);
    }

    /**
     * Details for a full encoded path; unlike getMediaDetails, it does no purchase check.
     */
    public void getDetails(final String path, final ResponseCallback<MediaModel> callback) {
        applyDefaultSchedulers(mediaMakerService.getDetails(path, AltUtil.getContentDomain())).subscribe(callback);
    }

    public void searchMedia(final int mediaId, final ResponseCallback<MediaModel> callback) {
        applyDefaultSchedulers(mediaMakerService.searchMedia(mediaId, AltUtil.getContentDomain())).subscribe(callback);
    }

    /**
     * Blocking: it executes on the calling thread, so it must not run on the Android main thread.
     * It returns null when the response is not successful, since Retrofit's body() is null then,
     * and throws IOException on a network failure.
     */
    public MediaModel getMediaDetailsSync(String mediaUrl) throws IOException {
        return mediaMakerService.getDetailsSync(mediaUrl, AltUtil.getContentDomain()).execute().body();
    }

    /**
     * Loads details through the asset path from AltUtil. For video paths with a session, it also
     * calls mediaAccess in parallel and marks every pricing entry as purchased if that call
     * answers ok.
     */
    public void getMediaDetails(String path ,final ResponseCallback<MediaModel> callback) {
        String assetPath = AltUtil.getAssetPath(path);
        Observable<MediaModel> media = applyDefaultSchedulers(mediaMakerService.getDetails(assetPath, AltUtil.getContentDomain()));
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        if(path.contains("videos") && !sessionKey.isEmpty()) {
            int contentId;
            // Example: /media/videos/123?x=1. The start is the index of videos/ plus its 7
            // characters and the end is the ?, so contentId is 123. Without a query, the rest of
            // the string is used.
            int index = path.indexOf("videos/");
            int endIndex = path.indexOf("?");
            if(endIndex > 0) {
                String sub = path.substring(index + 7,endIndex);
                contentId = Integer.valueOf(sub);

            } else {
                String sub = path.substring(index + 7);
                contentId = Integer.valueOf(sub);
            }
            Observable<MMResponse> mmResponseObservable = applyDefaultSchedulers(mediaMakerService.mediaAccess(sessionKey, contentId));
            // zip waits for both requests. An error from either one, mediaAccess included, fails
            // the whole result, so the callback then gets no details.
            Observable.zip(media, mmResponseObservable, new BiFunction<MediaModel, MMResponse, MediaModel>() {
                @Override
                public MediaModel apply(MediaModel mediaModel, MMResponse mmResponse) {
                    // Any status other than ok, or a null response or status, leaves the pricing
                    // flags as the server sent them.
                    if(mmResponse != null && mmResponse.getStatus() != null && mmResponse.getStatus().equals("ok")) {
                        List<MediaPricing> pricings = mediaModel.getPricing();
                        if (pricings != null && pricings.size() > 0) {
                            for (int i = 0; i< pricings.size() ; i++){
                                MediaPricing pricing = pricings.get(i);
                                pricing.setPurchased(true);
                            }
                        }
                    }
                    return mediaModel;
                }
            }).subscribe(callback);
        } else {
            // Non-video paths, and callers without a session, get the details alone.
            media.subscribe(callback);
        }
    }

    /**
     * The search filters go into the JSON body, and limit and offset page the suggestions.
     */
    public void searchSuggestions(String query, int limit, int offset, JsonObject filters, ResponseCallback<SearchWrapper<SearchSuggestion>> suggestionHandler) {
        applyDefaultSchedulers(searchContentService.search(query, limit, offset, filters)).subscribe(suggestionHandler);
    }

    public void popularSearch(String xsession, ResponseCallback<SearchWrapper<SearchSuggestion>> suggestionHandler) {
        applyDefaultSchedulers(searchContentService.popularSearch(xsession)).subscribe(suggestionHandler);
    }

    public void searchFilterData(String xsession, ResponseCallback<HashMap<String, List<FilterItemModel>>> filterHandler) {
        applyDefaultSchedulers(searchContentService.searchFilterData(xsession)).subscribe(filterHandler);
    }

    /**
     * Saves the device isoCode as userDomain before registering. When registration answers ok, a
     * login and a verification email are sent in parallel and zipped, so the caller gets the login
     * result after the full session setup in loginWithFallback. Any other status is passed through
     * unchanged.
     */
    public void signUp(final SignUpRequest signUpRequest, final ResponseCallback<UserProfile> callback) {
        String domain = AppPreferences.getInstance().getString("isoCode");
        UserPreferences.getInstance().putString("userDomain", domain);
        final String isoCode = domain;
        applyDefaultSchedulers(mediaMakerService.accountRegistration(signUpRequest, domain)).switchMap(new Function<UserProfile, Observable<UserProfile>>() {
            @Override
            public Observable<UserProfile> apply(UserProfile userProfile) {
                if (userProfile.getStatus().equalsIgnoreCase("ok")) {
                    // The activation link base is the websiteUrl preference plus activate/, sent
                    // as the token request's URL.
                    String url = AppPreferences.getInstance().getString("websiteUrl") + "activate/";
                    TokenRequest tokenRequest = new TokenRequest("registration", signUpRequest.getEmail(), url);
                    LogInRequest logInRequest = new LogInRequest(signUpRequest.getEmail(), signUpRequest.getPassword());
                    Observable<UserProfile> login = mediaMakerService.login(logInRequest, isoCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    // The email request uses AltUtil.getDomain(), while the login uses the isoCode
                    // captured above.
                    Observable<UserProfile> email = mediaMakerService.sendEmailWithToken(tokenRequest, AltUtil.getDomain()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    // No fallback observable or region is given, so this login has no second
                    // region to try. Its response still passes through loadProfileSession, and the
                    // email response is discarded by the zip.
                    return Observable.zip(loginWithFallback(login, null, null, mediaMakerService), email, new BiFunction<UserProfile, UserProfile, UserProfile>() {
                        @Override
                        public UserProfile apply(UserProfile loginResponse, UserProfile emailResponse) {
                            return loginResponse;
                        }
                    });

                }
                // Results with a status other than ok skip both the login and the email.
                return Observable.just(userProfile);
            }
        }).subscribe(callback);

    }

    /**
     * Stores isoCode as userDomain before the call, so later calls through getUserDomain target
     * the registration region.
     */
    public void registerViaMobile(final LoginViaMobileRequest loginViaMobileRequest, final ResponseCallback<UserProfile> callback) {
        String domain = AppPreferences.getInstance().getString("isoCode");
        UserPreferences.getInstance().putString("userDomain", domain);
        applyDefaultSchedulers(mediaMakerService.accountRegistrationViaMobile(loginViaMobileRequest, domain)).subscribe(callback);
    }

    /**
     * Prefers the stored userDomain, falling back to isoCode and saving it. The fallback region is
     * ROW for IN and IN otherwise; for example, domain MY tries MY first, then IN. The second
     * request is only built here: Retrofit observables are cold, so it runs only if
     * fallbackToDomain returns it.
     */
    public void loginViaMobile(final LoginViaMobileRequest loginViaMobileRequest, ResponseCallback<UserProfile> callback) {
        String domain = UserPreferences.getInstance().getString("userDomain");
        if (domain.isEmpty()) {
            domain = AppPreferences.getInstance().getString("isoCode");
            UserPreferences.getInstance().putString("userDomain", domain);
        }
        Observable<UserProfile> response = applyDefaultSchedulers(mediaMakerService.loginViaMobile(loginViaMobileRequest, domain));
        String fallback = "IN";
        if (domain.equals("IN")) {
            fallback = "ROW";
        }
        Observable<UserProfile> fallbackResponse = applyDefaultSchedulers(mediaMakerService.loginViaMobile(loginViaMobileRequest, fallback));
        loginWithFallback(response, fallbackResponse, fallback, mediaMakerService).subscribe(callback);
    }

    /**
     * The one-argument overload uses AltUtil.getDomain(), while the overload below lets the caller
     * pick the region.
     */
    public void sendEmailVerification(TokenRequest tokenRequest, ResponseCallback<UserProfile> callback) {
        applyDefaultSchedulers(mediaMakerService.sendEmailWithToken(tokenRequest, AltUtil.getDomain())).subscribe(callback);
    }

    public void sendEmailVerification(TokenRequest tokenRequest, String domain, ResponseCallback<UserProfile> callback) {
        applyDefaultSchedulers(mediaMakerService.sendEmailWithToken(tokenRequest, domain)).subscribe(callback);
    }

    /**
     * The domain is the stored userDomain, or isoCode when that is empty. With no session, the
     * callback gets an error instead of a request.
     */
    public void updateParentalLock(final JsonObject jsonObject, final ResponseCallback<MMResponse> callback) {
        String userDomain = UserPreferences.getInstance().getString("userDomain");
        if (userDomain.isEmpty()) {
            userDomain = AppPreferences.getInstance().getString("isoCode");
        }
        final String region = userDomain;
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            applyDefaultSchedulers(parentalLockService.updateParentalLock(region, sessionKey, jsonObject)).subscribe(callback);
        } else {
            callback.onError(new Throwable("Session not found!"));
        }
    }

    /**
     * Same domain and session rules as updateParentalLock; the JSON payload carries the PIN to
     * check.
     */
    public void verifyParentalPin(final JsonObject jsonObject, final ResponseCallback<VerifyPin> callback) {
        String userDomain = UserPreferences.getInstance().getString("userDomain");
        if (userDomain.isEmpty()) {
            userDomain = AppPreferences.getInstance().getString("isoCode");
        }
        final String region = userDomain;
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            applyDefaultSchedulers(parentalLockService.verifyPin(region, sessionKey, jsonObject)).subscribe(callback);
        } else {
            callback.onError(new Throwable("Session not found!"));
        }
    }

    /**
     * Argument order matters: key fills pp-ms-api-key, id fills pp-ms-id and isoCode is sent as
     * the domain query. The session is sent even when it is empty, since it is not checked.
     */
    public void generateParentalLockOtp(final String isoCode, final String key, final String id, final ResponseCallback<GenerateOTPResponse> callback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        applyDefaultSchedulers(ppService.generateOtpForParentalLock(isoCode, sessionKey, id, key)).subscribe(callback);
    }

    /**
     * ppId and ppApiKey are reordered to match the interface's header order, with the build
     * version last.
     */
    public void generateOtpV1(final String isoCode, final String ppApiKey, final String ppId, final String ppBuildVersion, final ResponseCallback<GenerateOTPResponse> callback) {
        applyDefaultSchedulers(ppService.generateOTPV1(isoCode, ppId, ppApiKey, ppBuildVersion)).subscribe(callback);
    }

    /**
     * The PP credentials come from the caller and the domain from AltUtil.getDomain().
     */
    public void getInvoice(final String ppID, final String ppApiKey, final String ppBuildVersion, final ResponseCallback<InvoiceResponse> callback) {
        applyDefaultSchedulers(ppService.getInvoice(ppID, ppApiKey, ppBuildVersion, AltUtil.getDomain())).subscribe(callback);
    }

    /**
     * Same domain and session rules as updateParentalLock, with no body.
     */
    public void getParentalLockStatus(final ResponseCallback<ParentalLockProfile> callback) {
        String userDomain = UserPreferences.getInstance().getString("userDomain");
        if (userDomain.isEmpty()) {
            userDomain = AppPreferences.getInstance().getString("isoCode");
        }
        final String region = userDomain;
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            applyDefaultSchedulers(parentalLockService.getParentalLockStatus(region, sessionKey)).subscribe(callback);
        } else {
            callback.onError(new Throwable("Session not found!"));
        }
    }

    /**
     * Same rules again; the payload is sent unchanged as the new lock profile.
     */
    public void createParentalLock(JsonObject parentalLockPayload, final ResponseCallback<MMResponse> callback) {
        String userDomain = UserPreferences.getInstance().getString("userDomain");
        if (userDomain.isEmpty()) {
            userDomain = AppPreferences.getInstance().getString("isoCode");
        }
        final String region = userDomain;
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            applyDefaultSchedulers(parentalLockService.createParentalLockAccount(region, sessionKey, parentalLockPayload)).subscribe(callback);
        } else {
            callback.onError(new Throwable("Session not found!"));
        }
    }

    /**
     * Unlike loginViaMobile, this always saves the isoCode as userDomain first. fallbackToDomain
     * overwrites it with the fallback region when the account is found only there.
     */
    public void login(final LogInRequest logInRequest, ResponseCallback<UserProfile> callback) {
        final String domain = AppPreferences.getInstance().getString("isoCode");
        UserPreferences.getInstance().putString("userDomain", domain);
        Observable<UserProfile> response = applyDefaultSchedulers(mediaMakerService.login(logInRequest, domain));
        String fallback = "IN";
        if (domain.equals("IN")) {
            fallback = "ROW";
        }
        final Observable<UserProfile> responseDup = applyDefaultSchedulers(mediaMakerService.login(logInRequest, fallback));
        loginWithFallback(response, responseDup, fallback, mediaMakerService).subscribe(callback);
    }

    /**
     * Both requests use the same session and the stored device id. If the delete fails, its error
     * reaches the callback and the logout is not sent.
     */
    public void logOut(final LogOutRequest logOutRequest, ResponseCallback<UserProfile> callback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        String deviceUuid = UserPreferences.getInstance().getDeviceId();
        Observable<UserProfile> deviceUnregisterObservable = applyDefaultSchedulers(mediaMakerService.deleteDevice(sessionKey, deviceUuid, AltUtil.getDomain()));
        Observable<UserProfile> logoutObservable = applyDefaultSchedulers(mediaMakerService.logout(sessionKey, logOutRequest, AltUtil.getDomain()));
        // The logout runs once the device has been unregistered
        deviceUnregisterObservable.switchMap(response -> logoutObservable).subscribe(callback);
    }

    /**
     * Logs out without unregistering the device. With no session it does nothing, and the callback
     * is never called.
     */
    public void logOutSession(final LogOutRequest logOutRequest, ResponseCallback<UserProfile> callback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            applyDefaultSchedulers(mediaMakerService.logout(sessionKey, logOutRequest, AltUtil.getDomain())).subscribe(callback);
        }
    }

    /**
     * The switchMap returns each profile unchanged. Unlike signUp, nothing is stored in userDomain
     * and no login follows.
     */
    public void syndicationSignUp(String authorization, String timeStamp, String signedHeader, SyndicationSignUpRequest signUpRequest, final ResponseCallback<UserProfile> callback) {
        String domain = AppPreferences.getInstance().getString("isoCode");
        applyDefaultSchedulers(syndicationService.accountRegistration(authorization, timeStamp, signedHeader, signUpRequest, domain)).switchMap(new Function<UserProfile, Observable<UserProfile>>() {
            @Override
            public Observable<UserProfile> apply(UserProfile userProfile) {
                return Observable.just(userProfile);
            }
        }).subscribe(callback);

    }

    /**
     * Same region fallback and session setup as login, for a social-login request.
     */
    public void facebookLogin(FacebookRequest facebookRequest, final ResponseCallback<UserProfile> callback) {
        final String domain = AppPreferences.getInstance().getString("isoCode");
        UserPreferences.getInstance().putString("userDomain", domain);
        Observable<UserProfile> response = applyDefaultSchedulers(mediaMakerService.facebookLogin(facebookRequest, domain));
        String fallback = "IN";
        if (domain.equals("IN")) {
            fallback = "ROW";
        }
        final Observable<UserProfile> responseDup = applyDefaultSchedulers(mediaMakerService.facebookLogin(facebookRequest, fallback));
        loginWithFallback(response, responseDup, fallback, mediaMakerService).subscribe(callback);
    }

    /**
     * Same flow as facebookLogin, with the Apple request body.
     */
    public void appleLogin(AppleRequest appleRequest, final ResponseCallback<UserProfile> callback) {
        final String domain = AppPreferences.getInstance().getString("isoCode");
        UserPreferences.getInstance().putString("userDomain", domain);
        Observable<UserProfile> response = applyDefaultSchedulers(mediaMakerService.appleLogin(appleRequest, domain));
        String fallback = "IN";
        if (domain.equals("IN")) {
            fallback = "ROW";
        }
        final Observable<UserProfile> responseDup = applyDefaultSchedulers(mediaMakerService.appleLogin(appleRequest, fallback));
        loginWithFallback(response, responseDup, fallback, mediaMakerService).subscribe(callback);
    }

    /**
     * applyDefaultSchedulers already sets the io and main-thread schedulers, so the extra
     * subscribeOn and observeOn leave delivery on the main thread. The fallback region is the
     * opposite of AltUtil.getDomain(), and unlike the login fallback it does not update
     * userDomain.
     */
    public void getProfile(final ResponseCallback<UserProfile> callback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            Observable<UserProfile> userProfileObservable = applyDefaultSchedulers(mediaMakerService.getProfile(sessionKey, AltUtil.getDomain())).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            final String fallbackRegion = AltUtil.getDomain().equals("IN") ? "ROW" : "IN";
            withProfileFallback(userProfileObservable, fallbackRegion, sessionKey).subscribe(callback);
        }
    }

    /**
     * Both lookups carry TimeUtils.getCurrentTime() as the timestamp query. The fallback lookup is
     * cold and runs only if fallbackToPhoneLookup returns it, which also stores the fallback
     * region as userDomain.
     */
    public void lookupProfile(final String mobileNumber, final ResponseCallback<ProfileLookupResponse> callback) {
        final String domain = AppPreferences.getInstance().getString("isoCode");
        Observable<ProfileLookupResponse> response = applyDefaultSchedulers(mediaMakerService.lookupProfile(mobileNumber, domain, "" + TimeUtils.getCurrentTime()));
        String fallback = "IN";
        if (domain.equals("IN")) {
            fallback = "ROW";
        }
        Observable<ProfileLookupResponse> responseDup = applyDefaultSchedulers(mediaMakerService.lookupProfile(mobileNumber, fallback, "" + TimeUtils.getCurrentTime()));
        lookupWithFallback(response, responseDup, fallback, callback);
    }

    /**
     * Same two-region scheme as lookupProfile, keyed by phone number and country code.
     */
    public void lookupViaMobileWithFallback(final String countryCode, final String mobileNumber, ResponseCallback<ProfileLookupResponse> callback) {
        String domain = AppPreferences.getInstance().getString("isoCode");
        Observable<ProfileLookupResponse> response = applyDefaultSchedulers(mediaMakerService.userLookUpViaMobile(mobileNumber, countryCode, domain, "" + TimeUtils.getCurrentTime()));
        String fallback = "IN";
        if (domain.equals("IN")) {
            fallback = "ROW";
        }
        Observable<ProfileLookupResponse> responseDup = applyDefaultSchedulers(mediaMakerService.userLookUpViaMobile(mobileNumber, countryCode, fallback, "" + TimeUtils.getCurrentTime()));
        lookupWithFallback(response, responseDup, fallback, callback);
    }

    /**
     * Single-region lookup with no fallback; the timestamp is System.currentTimeMillis as text.
     */
    public void lookupViaMobile(final String countryCode, final String mobileNumber, final ResponseCallback<ProfileLookupResponse> callback) {
        final String domain = AppPreferences.getInstance().getString("isoCode");
        String timeStamp = System.currentTimeMillis() + "";
        applyDefaultSchedulers(mediaMakerService.userLookUpViaMobile(mobileNumber, countryCode, domain, timeStamp)).subscribe(callback);
    }

    /**
     * Same as lookupProfile but for the isoCode region only, so a not-found reaches the callback
     * directly.
     */
    public void lookupProfileDefault(final String mobileNumber, final ResponseCallback<ProfileLookupResponse> callback) {
        final String domain = AppPreferences.getInstance().getString("isoCode");
        String timeStamp = System.currentTimeMillis() + "";
        applyDefaultSchedulers(mediaMakerService.lookupProfile(mobileNumber, domain, timeStamp)).subscribe(callback);
    }

    /**
     * This and the following account calls do nothing when no session key is stored, and otherwise
     * use AltUtil.getDomain() as the domain.
     */
    public void getProfiles(ResponseCallback<Profiles> callback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            applyDefaultSchedulers(mediaMakerService.getProfiles(sessionKey, AltUtil.getDomain())).subscribe(callback);
        }
    }

    public void createProfile(CreateProfile createProfile, ResponseCallback<Profile> callback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            applyDefaultSchedulers(mediaMakerService.createProfile(sessionKey, createProfile, AltUtil.getDomain())).subscribe(callback);
        }
    }

    public void switchProfile(SwitchProfile switchProfile, ResponseCallback<AccountSwitch> callback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            applyDefaultSchedulers(mediaMakerService.switchProfile(sessionKey, switchProfile, AltUtil.getDomain())).subscribe(callback);
        }
    }

    /**
     * Clears every favourite on the session's profile in one request.
     */
    public void clearFavourites(ResponseCallback<UserProfile> callback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            applyDefaultSchedulers(mediaMakerService.deleteAllFavourites(sessionKey, AltUtil.getDomain())).subscribe(callback);
        }
    }

    public void clearRecentlyWatched(ResponseCallback<UserProfile> callback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            applyDefaultSchedulers(mediaMakerService.deleteAllRecentlyWatched(sessionKey, AltUtil.getDomain())).subscribe(callback);
        }
    }

    public void deleteFavouriteMedia(Integer mediaId, ResponseCallback<UserProfile> callback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            applyDefaultSchedulers(mediaMakerService.deleteMediaFromFavourites(sessionKey, mediaId, AltUtil.getDomain())).subscribe(callback);
        }
    }

    public void deleteFavouriteSeries(Integer seriId, ResponseCallback<UserProfile> callback) {
        String xsession = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(xsession)) {
            applyDefaultSchedulers(mediaMakerService.deleteSeriesFromFavourites(xsession, seriId, AltUtil.getDomain())).subscribe(callback);
        }
    }

    /**
     * deleteHref is appended as an encoded path, so it can name a media or series item by itself.
     */
    public void removeFavourite(String deleteHref, ResponseCallback<UserProfile> callback) {
        String xsession = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(xsession)) {
            applyDefaultSchedulers(mediaMakerService.removeFavourite(xsession, deleteHref, AltUtil.getDomain())).subscribe(callback);
        }
    }

    /**
     * Unlike the other favourite calls, the session is not checked, so an empty key is sent as is.
     * isSeries selects series for the path; otherwise media is used.
     */
    public void checkFavourite(boolean isSeries, String id, FavouriteRequest favouriteRequest, ResponseCallback<UserProfile> callback) {
        String xsession = UserPreferences.getInstance().getSessionKey();
        String type = "media";
        if (isSeries) {
            type = "series";
        }
        applyDefaultSchedulers(mediaMakerService.checkFavourite(xsession, type, id, favouriteRequest, AltUtil.getDomain())).subscribe(callback);
    }

    public void deleteRecentlyWatchedMedia(Integer mediaId, ResponseCallback<UserProfile> callback) {
        String xsession = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(xsession)) {
            applyDefaultSchedulers(mediaMakerService.deleteMediaFromRecentlyWatched(xsession, mediaId, AltUtil.getDomain())).subscribe(callback);
        }
    }

    public void deleteRecentlyWatchedSeries(Integer seriId, ResponseCallback<UserProfile> callback) {
        String xsession = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(xsession)) {
            applyDefaultSchedulers(mediaMakerService.deleteSeriesFromRecentlyWatched(xsession, seriId, AltUtil.getDomain())).subscribe(callback);
        }
    }

    /**
     * Uses getUserDomain, the stored login region, rather than AltUtil.getDomain().
     */
    public void linkEmailAccount(TokenRequest tokenRequest, ResponseCallback<UserProfile> callback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            applyDefaultSchedulers(mediaMakerService.linkEmailAccount(sessionKey, tokenRequest, getUserDomain())).subscribe(callback);
        }
    }

    /**
     * Link and merge both use the stored login region. Which one applies depends on whether the
     * number already belongs to another account, which the caller decides.
     */
    public void linkMobileNumber(LoginViaMobileRequest loginViaMobileRequest, ResponseCallback<MMResponse> callback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            applyDefaultSchedulers(mediaMakerService.linkMobileNumber(sessionKey, getUserDomain(), loginViaMobileRequest)).subscribe(callback);
        }
    }

    public void mergeMobileNumber(LoginViaMobileRequest loginViaMobileRequest, ResponseCallback<MMResponse> callback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            applyDefaultSchedulers(mediaMakerService.mergeMobileNumber(sessionKey, getUserDomain(), loginViaMobileRequest)).subscribe(callback);
        }
    }

    public void addToFavourites(FavouriteRequest favouriteRequest, ResponseCallback<UserProfile> callback) {
        String xsession = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(xsession)) {
            applyDefaultSchedulers(mediaMakerService.addToFavourites(xsession, favouriteRequest, AltUtil.getDomain())).subscribe(callback);
        }
    }

    public void getFavourites(int limit, int offset, ResponseCallback<UserProfile> callback) {
        String xsession = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(xsession)) {
            applyDefaultSchedulers(mediaMakerService.getFavourites(xsession, limit, offset, AltUtil.getDomain())).subscribe(callback);
        }
    }

    /**
     * No session check. The title is sent as already encoded.
     */
    public void checkIsFavourite(String title, String assetType, ResponseCallback<UserProfile> callback) {
        String xsession = UserPreferences.getInstance().getSessionKey();
        applyDefaultSchedulers(mediaMakerService.checkIsFavourite(xsession, AltUtil.getDomain(), title, assetType)).subscribe(callback);
    }

    public void getRecentList(int limit, int offset, ResponseCallback<UserProfile> callback) {
        String xsession = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(xsession)) {
            applyDefaultSchedulers(mediaMakerService.getRecentList(xsession, limit, offset, AltUtil.getDomain())).subscribe(callback);
        }
    }

    /**
     * Appends a trailing slash like getStaticFilter and uses the content domain, with no session.
     */
    public void getCombinedPlaylist(String path, int limit, int offset, ResponseCallback<ContinuePlaylist> callback) {
        String domain = AltUtil.getContentDomain();
        applyDefaultSchedulers(mediaMakerService.getCombinedPlaylist(path + "/", limit, offset, domain)).subscribe(callback);
    }

    /**
     * Same request as getRecentList under another name.
     */
    public void getContinueWatching(int limit, int offset, ResponseCallback<UserProfile> callback) {
        String xsession = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(xsession)) {
            applyDefaultSchedulers(mediaMakerService.getContinueWatch(xsession, limit, offset, AltUtil.getDomain())).subscribe(callback);
        }
    }

    /**
     * Returns the scheduled observable instead of subscribing, leaving subscription and disposal
     * to the caller.
     */
    public Observable<Time> observeServerTime() {
        return applyDefaultSchedulers(mediaMakerService.getServerTime());
    }

    /**
     * The device uuid comes from BaseApplication's hashed id for the profile's account. The
     * session token is taken from the given profile rather than from UserPreferences, and the
     * domain is isoCode.
     */
    public void registerDevice(final UserProfile userProfile, final ResponseCallback<Device> callback) {
        String userDomain = AppPreferences.getInstance().getString("isoCode");
        String deviceUuid = BaseApplication.getInstance().getHashedDeviceId(userProfile.getAccount().getId());
        DeviceRegistrationRequest registrationRequest = new DeviceRegistrationRequest(deviceUuid, "Android", AltUtil.getDeviceName());
        applyDefaultSchedulers(mediaMakerService.registerDevice(userProfile.getSessionToken(), registrationRequest, userDomain)).subscribe(callback);
    }

    /**
     * Registers with AltUtil.getDomain(). It is called from deleteDeviceAndRegister once the
     * delete finishes.
     */
    private void subscribeDeviceRegistration(String xSession, DeviceRegistrationRequest registrationRequest, ResponseCallback callback) throws Exception {
        applyDefaultSchedulers(mediaMakerService.registerDevice(xSession, registrationRequest, AltUtil.getDomain())).subscribe(callback);
    }

    /**
     * doOnTerminate fires on completion or on error, so registration follows the delete whether or
     * not it succeeded. The empty subscribers ignore the delete's own results.
     */
    private void deleteDeviceAndRegister(String xSession, DeviceRegistrationRequest registrationRequest, ResponseCallback callback, Device device) throws Exception {
        applyDefaultSchedulers(mediaMakerService.deleteDevice(xSession, device.getId(), AltUtil.getDomain()))
                .doOnTerminate(() -> subscribeDeviceRegistration(xSession, registrationRequest, callback)).subscribe(response -> { }, throwable -> { });
    }

    /**
     * Lists the account's devices, keeps those whose uuid matches this device's hashed id, and
     * deletes and re-registers each one; the callback receives the registration result. If no
     * device matches, nothing is deleted or registered. A failed listing goes to onError.
     */
    public void replaceCurrentDevice(final String accountId, final ResponseCallback<Device> callback) {
        String xSession = UserPreferences.getInstance().getSessionKey();
        String deviceUuid = BaseApplication.getInstance().getHashedDeviceId(accountId);
        final DeviceRegistrationRequest registrationRequest = new DeviceRegistrationRequest(deviceUuid, "Android", AltUtil.getDeviceName());
        if (!TextUtils.isEmpty(xSession)) {
            applyDefaultSchedulers(mediaMakerService.getDevices(xSession, AltUtil.getDomain()))
                    .flatMap(deviceList -> Observable.fromIterable(deviceList.getDevices()))
                    .filter(device -> device.getUuid().equals(deviceUuid))
                    .doOnNext(device -> deleteDeviceAndRegister(xSession, registrationRequest, callback, device))
                    .subscribe(device -> { }, throwable -> callback.onError(throwable));
        }
    }

    /**
     * Deletes every device on the account, waits for all the deletions through toList, then
     * registers this device and reports ok or error on the passed profile. flatMap runs the
     * deletions concurrently. An empty device list still emits an empty list, so registration
     * happens anyway; a failed delete fails the chain and skips registration.
     */
    public void resetDevicesAndRegister(final UserProfile userProfile, final ResponseCallback<UserProfile> callback) {
        if (userProfile != null) {
            applyDefaultSchedulers(mediaMakerService.getDevices(userProfile.getSessionToken(), AltUtil.getDomain())).map(new Function<DeviceList, List<Device>>() {
                @Override
                public List<Device> apply(DeviceList deviceList) {
                    return deviceList.getDevices();
                }
            }).flatMapIterable(new Function<List<Device>, Iterable<Device>>() {
                @Override
                public Iterable<Device> apply(List<Device> devices) {
                    return devices;
                }
            }).flatMap(new Function<Device, Observable<UserProfile>>() {
                @Override
                public Observable<UserProfile> apply(Device device) {
                    return applyDefaultSchedulers(mediaMakerService.deleteDevice(userProfile.getSessionToken(), device.getId(), AltUtil.getDomain()));
                }
            }).toList().toObservable().switchMap(new Function<List<UserProfile>, Observable<UserProfile>>() {
                @Override
                public Observable<UserProfile> apply(List<UserProfile> deleteResponses) {
                    String deviceUuid = BaseApplication.getInstance().getHashedDeviceId(userProfile.getAccount().getId());
                    DeviceRegistrationRequest registrationRequest = new DeviceRegistrationRequest(deviceUuid, "Android", AltUtil.getDeviceName());
                    return applyDefaultSchedulers(mediaMakerService.registerDevice(userProfile.getSessionToken(), registrationRequest, AltUtil.getDomain())).map(new Function<Device, UserProfile>() {
                        @Override
                        public UserProfile apply(Device device) {
                            // A device without an id counts as a failure. A device with an id is
                            // stored as the current device id.
                            if (device != null && device.getId() != null) {
                                UserPreferences.getInstance().setDeviceId(device.getId());
                                userProfile.setStatus("ok");
                            } else {
                                userProfile.setStatus("error");
                            }
                            return userProfile;
                        }
                    });
                }
            }).subscribe(callback);
        }
    }

    /**
     * Session-guarded profile update in AltUtil.getDomain().
     */
    public void updateProfile(UpdateProfileRequest profileRequest, ResponseCallback<UserProfile> callback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            applyDefaultSchedulers(mediaMakerService.updateProfile(sessionKey, profileRequest, AltUtil.getDomain())).subscribe(callback);
        }
    }

    /**
     * Nothing is sent without a session or with a null gender. isUpdate picks PUT instead of POST
     * on the same path.
     */
    public void setProfileDetails(final String gender, final boolean isUpdate, final ResponseCallback<UserProfile> callback) {
        final String XSESSION = UserPreferences.getInstance().getSessionKey();
        ProfileExtraDetails extraDetails = new ProfileExtraDetails(gender);
        if (!TextUtils.isEmpty(XSESSION) && gender != null) {
            if (!isUpdate) {
                applyDefaultSchedulers(mediaMakerService.setProfileExtraDetail(XSESSION, extraDetails)).subscribe(callback);
            } else {
                applyDefaultSchedulers(mediaMakerService.updateProfileExtraDetail(XSESSION, extraDetails)).subscribe(callback);
            }
        }
    }

    /**
     * Zips the series with the media catalogue entity and copies the catalogue's tags onto the
     * series. If either request fails, the callback gets the error. The params map is modified by
     * adding domain.
     */
    public void getSeriesEntity(final String seriesPath, final String mediaPath, Map<String, String> params, ResponseCallback<SeriesEntity> callback) {
        Observable<SeriesEntity> series = applyDefaultSchedulers(mediaMakerService.getSeriesEntity(seriesPath, AltUtil.getContentDomain()));
        params.put("domain", AltUtil.getContentDomain());
        Observable.zip(series, applyDefaultSchedulers(mediaMakerService.getMediaCatalogEntity(mediaPath, params)), new BiFunction<SeriesEntity, MediaEntity, SeriesEntity>() {
            @Override
            public SeriesEntity apply(SeriesEntity seriesEntity, MediaEntity mediaEntity) {
                seriesEntity.tags = mediaEntity.tags;
                return seriesEntity;
            }
        }).subscribe(callback);

    }

    /**
     * Fetches only the first 50 entries at offset 0. The timestamp rule matches getSection.
     */
    public void getSectionEntity(final String sectionId, final ResponseCallback<SectionEntity> callback) {
        final int limit = 50;
        final int offset = 0;
        AppPreferences prefs = AppPreferences.getInstance();
        if (prefs.getBoolean("isTimestampNeeded")) {
            applyDefaultSchedulers(mediaMakerService.getSectionEntity(sectionId, limit, offset, AltUtil.getContentDomain(), System.currentTimeMillis() + "")).subscribe(callback);
        } else {
            applyDefaultSchedulers(mediaMakerService.getSectionEntityWithoutTimestamp(sectionId, limit, offset, AltUtil.getContentDomain())).subscribe(callback);
        }

    }

    /**
     * Example: mediaId 42 requests series-42 with fields=tags and then the content domain, in that
     * query order thanks to the LinkedHashMap.
     */
    public void getSeriesTags(String mediaId, ResponseCallback<ContentTags> callback) {
        Map<String, String> stringMap = new LinkedHashMap<>();
        stringMap.put("fields", "tags");
        String seriesId = "series-" + mediaId;
        stringMap.put("domain", AltUtil.getContentDomain());
        applyDefaultSchedulers(mediaMakerService.getSeriesTags(seriesId, stringMap)).subscribe(callback);
    }

    /**
     * Same as getSeriesTags, with the media- prefix: 42 becomes media-42.
     */
    public void getMediaTags(String mediaId, ResponseCallback<ContentTags> callback) {
        Map<String, String> stringMap = new LinkedHashMap<>();
        stringMap.put("fields", "tags");
        String mediaIdMe = "media-" + mediaId;
        stringMap.put("domain", AltUtil.getContentDomain());
        applyDefaultSchedulers(mediaMakerService.getMediaTags(mediaIdMe, stringMap)).subscribe(callback);
    }

    /**
     * Skipped when there is no session. The callback receives the bare Response, so it must read
     * success from the status code.
     */
    public void updateConsent(String consentType, ConsentRequest consentRequest, ResponseCallback<Response<Void>> callback) {
        String XSESSION = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(XSESSION)) {
            applyDefaultSchedulers(mediaMakerService.updateConsent(XSESSION, consentType, consentRequest)).subscribe(callback);
        }
    }

    /**
     * No session check; an empty key is sent as is.
     */
    public void getConsent(ResponseCallback<JsonObject> callback) {
        String XSESSION = UserPreferences.getInstance().getSessionKey();
        applyDefaultSchedulers(mediaMakerService.getConsent(XSESSION)).subscribe(callback);
    }

    /**
     * Keeps only the consents that are listed for the current region in the CONSENTS_TO_SHOW
     * preference, marked for display, and present in the server's object, each parsed into a
     * ConsentResponseModel. Example: region IN lists slugs a (shown) and b (hidden), the server
     * has both, so only a is stored.
     */
    public void saveConsents(JsonObject consents) {
        UserPreferences userPreferences = UserPreferences.getInstance();
        HashMap<String, ConsentResponseModel> consentMap = new HashMap<>();
        if (consents.isJsonNull()) {
            userPreferences.setConsents(consentMap);
        } else {
            PreferenceStore appPreferences = AppPreferences.getInstance();
            ConsentDomain consentDomain;
            // A domain of IN, in any case, selects the IN list; any other domain selects the ROW
            // list.
            if (AltUtil.getDomain().equalsIgnoreCase("IN")) {
                consentDomain = ((Consent) appPreferences.getObject("CONSENTS_TO_SHOW", Consent.class)).getIN();
            } else {
                consentDomain = ((Consent) appPreferences.getObject("CONSENTS_TO_SHOW", Consent.class)).getROW();
            }
            for (int i = 0; i < consentDomain.getList().size(); i++) {
                ConsentType consentType = (ConsentType) consentDomain.getList().get(i);
                if (consentType.getDisplay() && consents.has(consentType.getSlug())) {
                    ConsentResponseModel model = new Gson().fromJson(consents.getAsJsonObject(consentType.getSlug()), ConsentResponseModel.class);
                    consentMap.put(consentType.getSlug(), model);
                    // The map is stored after each match, so the last call stores every match. If
                    // nothing matches, setConsents is never called.
                    userPreferences.setConsents(consentMap);
                }
            }
        }
    }

    /**
     * Each call builds a text-mode Retrofit for the given URL and requests that same URL.
     */
    public void getHtmlFromUrl(String url, ResponseCallback<String> htmlCallback) {
        applyDefaultSchedulers(createConfigServiceAlt(url).getHTMLFromURL(url)).subscribe(htmlCallback);
    }

    /**
     * Observable form for callers that combine it with other requests; the overload below
     * subscribes a callback instead.
     */
    public Observable<GeoLocation> getGeoLocation(String url) {
        return applyDefaultSchedulers(createConfigService(url).getGeoLocation(url));
    }

    public void getGeoLocation(String url, ResponseCallback<GeoLocation> callback) {
        applyDefaultSchedulers(createConfigService(url).getGeoLocation(url)).subscribe(callback);
    }

    /**
     * Contact data from a caller-supplied URL, through a freshly built config service.
     */
    public void getContactUsData(String url, ResponseCallback<ContactUsModel> callback) {
        applyDefaultSchedulers(createConfigService(url).getContactUsData(url)).subscribe(callback);
    }

    /**
     * The url fills the encoded {path}, so it is resolved against the baseURL host.
     */
    public void getMediaSubtitle(final String url, final ResponseCallback<SubtitleResponse> callback) {
        applyDefaultSchedulers(mediaMakerService.getMediaSubtitle(url)).subscribe(callback);
    }

    /**
     * Delivers the raw body of the subtitle file; the caller reads it.
     */
    public void downloadVttFile(final String fileUrl, final ResponseCallback<ResponseBody> callback) {
        applyDefaultSchedulers(mediaMakerService.downloadVTTFileWithDynamicUrl(fileUrl)).subscribe(callback);
    }

    /**
     * Session-guarded; the order id is inserted as an encoded path segment.
     */
    public void updatePayment(String orderId, UpdatePaymentRequest updatePayment, ResponseCallback<UserProfile> callback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            applyDefaultSchedulers(paymentProxyService.updatePayment(sessionKey, orderId, updatePayment, AltUtil.getDomain())).subscribe(callback);
        }
    }

    /**
     * The partner headers come from the caller; the session and domain are added here.
     */
    public void updateSyndicationPayment(String authorization, String timeStamp, String signedHeader, String orderId, UpdatePaymentRequest updatePayment, ResponseCallback<UserProfile> callback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {

            applyDefaultSchedulers(syndicationService.updatePayment(authorization, timeStamp, signedHeader, sessionKey, orderId, updatePayment, AltUtil.getDomain())).subscribe(callback);
        }
    }

    /**
     * PayU-specific payment update with the same session guard and encoded order id.
     */
    public void updatePayuPayment(String orderId, UpdatePayUPaymentRequest updatePayUPaymentRequest, ResponseCallback<UserProfile> callback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            applyDefaultSchedulers(paymentProxyService.updatePayuPayment(sessionKey, orderId, updatePayUPaymentRequest, AltUtil.getDomain())).subscribe(callback);
        }
    }

    /**
     * Two steps in order: the gateway unsubscribe for paymentType, then the account-side cancel,
     * whose PromoResponse reaches the callback. The first response is not inspected, so the cancel
     * follows any successful HTTP reply, while an HTTP error stops the chain.
     */
    public void unsubscribeOrder(String orderId,String paymentType, ResponseCallback<PromoResponse> callback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        UnsubscribeOrderRequest request = new UnsubscribeOrderRequest(orderId);
        if (!TextUtils.isEmpty(sessionKey)) {
            applyDefaultSchedulers(paymentProxyService.unsubscribeOrder(request,paymentType, AltUtil.getDomain()))
                    .flatMap(response -> cancelOrderAfter(sessionKey, orderId, response)).subscribe(callback);
        }
    }

    /**
     * Runs only the gateway unsubscribe, with the caller's request and no session check.
     */
    public void unsubscribeOrderDirect(UnsubscribeOrderRequest request, String paymentType, final ResponseCallback<MMResponse> callback) {
        applyDefaultSchedulers(paymentProxyService.unsubscribeOrder(request, paymentType, AltUtil.getDomain())).subscribe(callback);
    }

    /**
     * The response argument is not used; this returns the scheduled cancel request for the order.
     */
    private ObservableSource cancelOrderAfter(String sessionKey, String orderId, MMResponse response) throws Exception {
        return applyDefaultSchedulers(mediaMakerService.cancelOrder(sessionKey, orderId, AltUtil.getDomain()));
    }

    public void cancelOrder(String orderId, ResponseCallback<PromoResponse> callback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            applyDefaultSchedulers(mediaMakerService.cancelOrder(sessionKey, orderId, AltUtil.getDomain())).subscribe(callback);
        }
    }

    /**
     * Cancels the order stored under ACTIVE_ORDER_ID, sent as a decimal string, through the
     * partner API.
     */
    public void cancelSyndicationOrder(String authorization, String timeStamp, String signedHeader, ResponseCallback<PromoResponse> callback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        int activeOrderId = UserPreferences.getInstance().getInt("ACTIVE_ORDER_ID");
        if (!TextUtils.isEmpty(sessionKey)) {
            applyDefaultSchedulers(syndicationService.cancelOrder(authorization, timeStamp, signedHeader, sessionKey, String.valueOf(activeOrderId), AltUtil.getDomain())).subscribe(callback);
        }
    }

    /**
     * Builds its own Authorization through BasicAuthorization and sets the schedulers directly, so
     * no timeout is applied to this call.
     */
    public void restoreOrder(String timeStamp, String signedHeader, ResponseCallback<PromoResponse> callback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        int activeOrderId = UserPreferences.getInstance().getInt("ACTIVE_ORDER_ID");
        if (!TextUtils.isEmpty(sessionKey)) {
            syndicationService.restoreOrder(BasicAuthorization.generateBasicAuthorization(), timeStamp, signedHeader, sessionKey, String.valueOf(activeOrderId), AltUtil.getDomain()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
        }
    }

    /**
     * The session is not checked here; an empty key is sent as is.
     */
    public void cancelSubscription(String orderId, ResponseCallback<CancelSubscription> callback) {
        applyDefaultSchedulers(paymentProxyService.cancelSubscription(UserPreferences.getInstance().getSessionKey(), orderId)).subscribe(callback);
    }

    /**
     * Ignores null or empty order ids.
     */
    public void getOrderStatus(String orderId, ResponseCallback<OrderStatus> callback) {
        if (!TextUtils.isEmpty(orderId)) {
            applyDefaultSchedulers(paymentProxyService.getOrderStatus(orderId)).subscribe(callback);
        }
    }

    /**
     * Requests one page of 50 at offset page*50, and concatMap appends the later pages, so
     * subscribers receive each page as a separate item, in order.
     */
    Observable<ProductList> fetchProducts(int page, String platform, String country, String userId) {
        return applyDefaultSchedulers(paymentProxyService.getProducts(AltUtil.getDomain(), platform, country, userId, 50, page * 50))
                .concatMap(productList -> fetchNextProductsPage(page, platform, country, userId, productList));
    }

    // Keeps requesting pages of 50 until the reported count has been covered
    private Observable<ProductList> fetchNextProductsPage(int page, String platform, String country, String userId, ProductList productList) throws Exception {
        // Example: count 120. Page 0 (offset 0): 120 > 50, so page 1 (offset 50) is fetched; 120 >
        // 100, so page 2 (offset 100) is fetched; 120 > 150 is false, so paging stops after three
        // pages. A count of exactly 100 stops after page 1.
        if (productList.getCount() > page * 50 + 50) {
            return Observable.just(productList).concatWith(fetchProducts(page + 1, platform, country, userId));
        }
        return Observable.just(productList);
    }

    /**
     * The country is sent, lowercased, only when the account domain equals the content domain.
     * Otherwise it is null, and Retrofit leaves a null query out of the URL.
     */
    public void getProducts(final ResponseCallback<ProductList> callback) {
        String platform = "android";
        final String country = AltUtil.getDomain().equalsIgnoreCase(AltUtil.getContentDomain()) ? AppPreferences.getInstance().getString("countryCode").toLowerCase() : null;
        String userId = UserPreferences.getInstance().getUserId();
        fetchProducts(0, platform, country, userId).subscribe(callback);
    }

    /**
     * Fetches a single page of 50 with the promotion flag. The country rule matches getProducts,
     * except that the code is not lowercased.
     */
    public void getPromoProducts(final boolean isPromotion,final ResponseCallback<ProductList> callback) {
        String platform = "android";
        final String country = AltUtil.getDomain().equalsIgnoreCase(AltUtil.getContentDomain()) ? AppPreferences.getInstance().getString("countryCode") : null;
        String userId = UserPreferences.getInstance().getUserId();
        final int limit = 50;
        final int offset = 0;
        applyDefaultSchedulers(paymentProxyService.getProducts(AltUtil.getDomain(), platform, country, userId,isPromotion,limit, offset)).subscribe(callback);
    }

    /**
     * An empty status selects the unfiltered overload.
     */
    public void getOrdersByStatus(int limit, final int offset, final String status, final ResponseCallback<Orders> callback) {
        String xsession = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(xsession)) {
            if (!status.isEmpty()) {
                applyDefaultSchedulers(paymentProxyService.getOrders(xsession, status, limit, offset, AltUtil.getDomain())).subscribe(callback);
            } else {
                applyDefaultSchedulers(paymentProxyService.getOrders(xsession, limit, offset, AltUtil.getDomain())).subscribe(callback);
            }
        }
    }

    /**
     * Queries ok and canceled orders in parallel and concatenates them, active orders first;
     * lowercasing turns CANCELED into canceled. If either request fails, the callback gets that
     * error and no list.
     */
    public void getActiveAndCanceledOrders(final int limit, final int offset, ResponseCallback<Orders> callback) {
        String xsession = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(xsession)) {
            Observable<Orders> suspendedOrActiveOrders = applyDefaultSchedulers(paymentProxyService.getOrders(xsession, "ok".toLowerCase(), limit, offset, AltUtil.getDomain()));
            Observable<Orders> canceledOrders = applyDefaultSchedulers(paymentProxyService.getOrders(xsession, "CANCELED".toLowerCase(), limit, offset, AltUtil.getDomain()));
            Observable.zip(suspendedOrActiveOrders, canceledOrders, new BiFunction<Orders, Orders, Orders>() {
                @Override
                public Orders apply(Orders orders, Orders orders2) {
                    List<Order> mergedOrders = new ArrayList<Order>();
                    mergedOrders.addAll(orders.getOrders());
                    mergedOrders.addAll(orders2.getOrders());
                    Orders mergedOrderList = new Orders();
                    mergedOrderList.setOrders(mergedOrders);
                    return mergedOrderList;
                }
            }).subscribe(callback);
        }
    }

    /**
     * Reviews are read from a caller-supplied URL through a freshly built config service.
     */
    public void getUserReview(String url, ResponseCallback<UserReviewResponse> callback) {
        applyDefaultSchedulers(createConfigService(url).getUserReview(url)).subscribe(callback);
    }

    /**
     * Eligibility check sent with the stored login region as the domain.
     */
    public void checkLazyPayEligibility(LazyPayEligibilityRequest lazyPayEligibilityRequest, final ResponseCallback<LazyPayEligibilityResponse> callback) {
        applyDefaultSchedulers(paymentProxyService.lazyPayEligibility(getUserDomain(), lazyPayEligibilityRequest)).subscribe(callback);
    }

    /**
     * The access token comes from the caller, and the domain is the stored login region.
     */
    public void lazyPayAutoDebit(String xHeader, LazyPayAutoDebitRequest lazyPayAutoDebitRequest, final ResponseCallback<LazyPayAutoDebitResponse> callback) {
        applyDefaultSchedulers(paymentProxyService.lazyPayAutoDebit(xHeader, getUserDomain(), lazyPayAutoDebitRequest)).subscribe(callback);
    }

    /**
     * A type equal, ignoring case, to the LAZYPAY_AR constant's payment type goes to validateOTP;
     * every other type goes to payWithOtp.
     */
    public void payOrValidateOtp(String xHeader, String paymentType, LazyPayWithOtpRequest lazyPayWithOtpRequest, final ResponseCallback<LazyPayWithOtpResponse> callback) {
        if (paymentType.equalsIgnoreCase(PaymentGatewayConstants.LAZYPAY_AR.getPaymentType())){
            applyDefaultSchedulers(paymentProxyService.validateOTP(xHeader, getUserDomain(), lazyPayWithOtpRequest)).subscribe(callback);

        }else {
            applyDefaultSchedulers(paymentProxyService.payWithOtp(xHeader, getUserDomain(), lazyPayWithOtpRequest)).subscribe(callback);
        }

    }
    /**
     * The payment type fills the path, and the domain is the stored login region.
     */
    public void generateLazyPayHash(String paymentType, String orderId, LazyPayGenerateHashRequest lazyPayGenerateHashRequest, ResponseCallback<LazyPayGenerateHashResponse> lazyPayGenerateHashResponseResponseCallback) {
        applyDefaultSchedulers(paymentProxyService.generateLazyPayHash(paymentType, orderId, getUserDomain(), lazyPayGenerateHashRequest)).subscribe(lazyPayGenerateHashResponseResponseCallback);
    }

    public void resendOtp(LazyPayResendOtpRequest lazyPayResendOtpRequest, final ResponseCallback<LazyPayResendOtpResponse> callback) {
        applyDefaultSchedulers(paymentProxyService.resendOtp(getUserDomain(), lazyPayResendOtpRequest)).subscribe(callback);
    }

    /**
     * The caller supplies the full intent URL, which bypasses the proxy host.
     */
    public void generateStripePaymentIntent(String url, StripePaymentIntentRequest stripePaymentIntentRequest, ResponseCallback<StripePaymentIntentResponse> callback) {
        applyDefaultSchedulers(paymentProxyService.generateStripePaymentIntent(url, stripePaymentIntentRequest)).subscribe(callback);
    }

    /**
     * Session-guarded order creation in AltUtil.getDomain().
     */
    public void createOrder(OrderCreateRequest order, ResponseCallback<PromoResponse> responseCallback) {
        String xsession = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(xsession)) {
            applyDefaultSchedulers(paymentProxyService.createOrder(
                    xsession,
                    order,
                    AltUtil.getDomain())).subscribe(responseCallback);
        }
    }

    /**
     * Partner order creation; skipped when there is no session.
     */
    public void createSyndicationOrder(String authorization, String timestamp, String signedHeaders, OrderCreateRequest order, ResponseCallback<PromoResponse> responseCallback) {
        String xsession = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(xsession)) {
            applyDefaultSchedulers(syndicationService.createOrder(authorization, timestamp, signedHeaders, xsession, order, AltUtil.getDomain())).subscribe(responseCallback);
        }
    }

    /**
     * Three parallel queries for ok, canceled and closed orders, merged in that order. All three
     * must succeed for the callback to get a result.
     */
    public void getAllOrders(int limit, final int offset, ResponseCallback<Orders> callback) {
        String xsession = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(xsession)) {
            Observable<Orders> suspendedOrActiveOrders = applyDefaultSchedulers(paymentProxyService.getOrders(xsession, "ok".toLowerCase(), limit, offset, AltUtil.getDomain()));
            Observable<Orders> canceledOrders = applyDefaultSchedulers(paymentProxyService.getOrders(xsession, "CANCELED".toLowerCase(), limit, offset, AltUtil.getDomain()));
            Observable<Orders> closedOrders = applyDefaultSchedulers(paymentProxyService.getOrders(xsession, "CLOSED".toLowerCase(), limit, offset, AltUtil.getDomain()));

            Observable.zip(suspendedOrActiveOrders, canceledOrders, closedOrders, new Function3<Orders, Orders, Orders, Orders>() {
                @Override
                public Orders apply(Orders orders, Orders orders2, Orders orders3) {
                    List<Order> mergedOrders = new ArrayList<Order>();
                    mergedOrders.addAll(orders.getOrders());
                    mergedOrders.addAll(orders2.getOrders());
                    mergedOrders.addAll(orders3.getOrders());
                    Orders mergedOrderList = new Orders();
                    mergedOrderList.setOrders(mergedOrders);
                    return mergedOrderList;
                }
            }).subscribe(callback);
        }
    }

    /**
     * The session is sent without checking it.
     */
    public void getOrder(String orderId, ResponseCallback<Order> callback) {
        String xSession = UserPreferences.getInstance().getSessionKey();
        applyDefaultSchedulers(paymentProxyService.getOrder(xSession, orderId, AltUtil.getDomain())).subscribe(callback);
    }

    /**
     * The gateway hash wrappers from here on pass the request and the order id through unchanged;
     * the CelCom, Google, RazorPay and XL variants also send AltUtil.getDomain().
     */
    public void generateAirtelHash(AirtelRequest airtelRequest, String orderId, ResponseCallback<AirtelResponse> callback) {
        applyDefaultSchedulers(paymentProxyService.generateAirtelHash(airtelRequest, orderId)).subscribe(callback);
    }

    public void generatePayUHash(String orderId, PayUHashRequest payUHashRequest, ResponseCallback<PayUResponse> callback) {
        applyDefaultSchedulers(paymentProxyService.generatePayUHash(payUHashRequest, orderId)).subscribe(callback);
    }

    public void generateAmazonHash(GenerateHashRequest hashRequest, String orderId, ResponseCallback<AmazonHashResponse> callback) {
        applyDefaultSchedulers(paymentProxyService.generateAmazonHash(hashRequest, orderId)).subscribe(callback);
    }

    public void generateCelComHash(CelComRequest celComRequest, String orderId, ResponseCallback<CelComResponse> callback) {
        applyDefaultSchedulers(paymentProxyService.generateCelComHash(celComRequest, orderId, AltUtil.getDomain())).subscribe(callback);
    }

    public void generateFreechargeHash(FreechargeRequest freechargeRequest, String orderId, ResponseCallback<Object> callback) {
        applyDefaultSchedulers(paymentProxyService.generateFreechargeHash(freechargeRequest, orderId)).subscribe(callback);
    }

    public void generateGoogleHash(String xAccessToken, GenerateHashRequest hashRequest, String orderId, ResponseCallback<PaymentStatusData> callback) {
        applyDefaultSchedulers(paymentProxyService.generateGoogleHash(xAccessToken, hashRequest, AltUtil.getDomain(), orderId)).subscribe(callback);
    }

    public void generateMobikwikHash(MobikwikRequest mobikwikRequest, String orderId, ResponseCallback<MobikwikResponse> callback) {
        applyDefaultSchedulers(paymentProxyService.generateMobikwikHash(mobikwikRequest, orderId)).subscribe(callback);
    }

    public void generateOlaHash(OlaMoneyRequest olaMoneyRequest, String orderId, ResponseCallback<OlaMoneyResponse> callback) {
        applyDefaultSchedulers(paymentProxyService.generateOlaHash(olaMoneyRequest, orderId)).subscribe(callback);
    }

    public void generateOxigenHash(OxigenRequest oxigenRequest, String orderId, ResponseCallback<OxigenResponse> callback) {
        applyDefaultSchedulers(paymentProxyService.generateOxigenHash(oxigenRequest, orderId)).subscribe(callback);
    }

    public void generateRazorPayHash(RazorPayRequest razorPayRequest, String orderId, ResponseCallback<RazorPayResponse> callback) {
        applyDefaultSchedulers(paymentProxyService.generateRazorPayHash(razorPayRequest, AltUtil.getDomain(), orderId)).subscribe(callback);
    }

    public void generateStripeHash(StripeHashRequest stripeHashRequest, String orderId, ResponseCallback<StripeHashResponse> callback) {
        applyDefaultSchedulers(paymentProxyService.generateStripeHash(stripeHashRequest, orderId)).subscribe(callback);
    }

    public void generateXLHash(XLRequest xlRequest, String orderId, ResponseCallback<XLResponse> callback) {
        applyDefaultSchedulers(paymentProxyService.generateXLHash(xlRequest, orderId, AltUtil.getDomain())).subscribe(callback);
    }

    /**
     * Subscribed without applyDefaultSchedulers, so no timeout is applied; only the thread
     * switching is the same.
     */
    public void generateJioMoneyHash(JioMoneyReqResp jioMoneyReqResp, String orderId, ResponseCallback<JioMoneyReqResp> callback) {
        paymentProxyService.generateJioMoneyHash(jioMoneyReqResp, orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Same as generateJioMoneyHash: the io and main-thread schedulers are set but no timeout is
     * applied.
     */
    public void generateJunoGrowHash(JunoGrowHashData request, String orderId, ResponseCallback<JunoGrowHashData> callback) {
        paymentProxyService.generateJunoGrowHash(request, orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Both manage-PG calls use the stored login region as the domain.
     */
    public void deleteLinkedPG(String accountId, String pg, ResponseCallback<ManagePGResponse> callback) {
        applyDefaultSchedulers(paymentProxyService.deleteLinkedPG(accountId, pg, getUserDomain())).subscribe(callback);
    }

    public void managePG(String accountId, ResponseCallback<ManagePGResponse> callback) {
        applyDefaultSchedulers(paymentProxyService.managePG(accountId, getUserDomain())).subscribe(callback);
    }

    /**
     * Session-guarded; the caller's access token goes into x-access-token.
     */
    public void getCardFlowFetchBin(String xAccessToken, HashMap<String, String> fetchBin, ResponseCallback<HashMap<String, String>> callback) {
        String xSession = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(xSession)) {
            applyDefaultSchedulers(paymentProxyService.getCardFlowFetchBin(xAccessToken, xSession, fetchBin)).subscribe(callback);
        }
    }

    /**
     * Session-guarded checksum request; paytmPath selects the gateway path segment.
     */
    public void generatePaytmCheckSum(final String orderId, String paytmPath, HashMap<String, String> check_sum, ResponseCallback<HashMap<String, String>> callback) {
        String xSession = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(xSession)) {
            applyDefaultSchedulers(paymentProxyService.generatePaytmCheckSum(xSession, paytmPath, check_sum, orderId)).subscribe(callback);
        }
    }



    /**
     * The session is sent without checking it.
     */
    public void sendRazorPayResponse(String xAccessToken,RazorPaySuccessResponse razorPaySuccessResponse, ResponseCallback<RazorPaySuccessResponse> callback) {
        String xSession = UserPreferences.getInstance().getSessionKey();
        applyDefaultSchedulers(paymentProxyService.razorPayResponse(xAccessToken, xSession, razorPaySuccessResponse)).subscribe(callback);
    }


    /**
     * Status check for a gateway order; the gateway type fills the path.
     */
    public void getAocStatus(String paymentType, String orderId, final ResponseCallback<MMResponse> callback) {
        applyDefaultSchedulers(paymentProxyService.getAOCStatus(paymentType, orderId)).subscribe(callback);
    }

    public void generatePaypalToken(String orderId, ResponseCallback<PaypalTokenResponse> callback) {
        applyDefaultSchedulers(paymentProxyService.generatePaypalToken(orderId)).subscribe(callback);
    }

    public void paypalCheckout(PaypalNonceRequest paypalNonceRequest, final ResponseCallback<PaypalResponse> callback) {
        applyDefaultSchedulers(paymentProxyService.paypalCheckout(paypalNonceRequest)).subscribe(callback);
    }

    /**
     * Session variant of the email token request, sent to the stored login region.
     */
    public void requestEmailToken(TokenRequest tokenRequest, ResponseCallback<UserProfile> callback) {
        String xSession = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(xSession)) {
            applyDefaultSchedulers(mediaMakerService.sendEmailWithToken(xSession, tokenRequest, getUserDomain())).subscribe(callback);
        }
    }

    /**
     * mediaId is sent as a query parameter, and the call is skipped when there is no session.
     */
    public void storePlaybackHistory(final int mediaId, ResponseCallback<MMResponse> callback) {
        String xSession = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(xSession)) {
            applyDefaultSchedulers(mediaMakerService.storePlaybackHistory(xSession, mediaId)).subscribe(callback);
        }
    }

    /**
     * The played_after filter takes timeStamp as given.
     */
    public void getPlaybackHistory(int limit, int offset, final long timeStamp, ResponseCallback<PlaybackHistory> callback) {
        String xSession = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(xSession)) {
            applyDefaultSchedulers(mediaMakerService.getPlaybackHistory(xSession, limit, offset, timeStamp, AltUtil.getDomain())).subscribe(callback);
        }
    }

    /**
     * Parses the session string as JSON and reads sessionId and userName, which become the token,
     * the user id, the whitelist mobile number and the basic credentials. The three requests run
     * in parallel and are zipped into one DialogViuUser. A parse failure or a missing key is
     * caught and logged, no request is sent, and the callback is not called.
     */
    public void getDialogViuUser(String dialogViuSession, final ResponseCallback<DialogViuUser> callback) {
        // The user-details path is two preferences joined: getUserDetailsUrl followed by
        // providerId.
        String userDetailsUrl = AppPreferences.getInstance().getString("getUserDetailsUrl") + AppPreferences.getInstance().getString("providerId");
        String subscriptionUrl = AppPreferences.getInstance().getString("getUserSubscriptionDetailsUrl");
        String whitelistUrl = AppPreferences.getInstance().getString("getUserWhitelistInfoUrl");
        JSONObject dialogViuSessionObject;
        try {
            dialogViuSessionObject = new JSONObject(dialogViuSession);
            DialogViuToken dialogViuToken = new DialogViuToken();
            dialogViuToken.setToken(dialogViuSessionObject.get("sessionId").toString());
            dialogViuToken.setUserID(dialogViuSessionObject.get("userName").toString());
            DialogViuUserWhitelistRequest whitelistRequest = new DialogViuUserWhitelistRequest();
            whitelistRequest.setMobileNumber(dialogViuSessionObject.get("userName").toString());
            whitelistRequest.setProviderCode("StreamCo");
            Observable<DialogViuTokenValidationResponse> userDetails = applyDefaultSchedulers(dialogViuService.getUserDetails(userDetailsUrl, dialogViuToken));
            // Authorization here is built from userName and sessionId by BasicAuthorization, while
            // the whitelist call below uses a fixed header value.
            Observable<DialogViuUserSubscriptionResponse> userSubscription = applyDefaultSchedulers(dialogViuService.getUserSubscriptionDetails(subscriptionUrl, BasicAuthorization.generateBasicAuthorization(dialogViuSessionObject.getString("userName"), dialogViuSessionObject.getString("sessionId"))));
            Observable<DialogViuUserWhitelistInfoResponse> getWhiteListInfo = applyDefaultSchedulers(dialogViuService.getUserWhiteListInfo(whitelistUrl, "Basic YOUR_WHITELIST_TOKEN", whitelistRequest));

            zipDialogViuUser(userDetails, userSubscription, getWhiteListInfo).subscribe(callback);
        } catch (Exception e) {
            ErrorLogger.logError(e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * The session string itself is sent as the Authorization header. No timeout applies, since
     * applyDefaultSchedulers is not used.
     */
    public void getDialogViuSubscription(String dialogViuSession, final ResponseCallback<DialogViuUserSubscriptionResponse> callback) {
        String subscriptionUrl = AppPreferences.getInstance().getString("getUserSubscriptionDetailsUrl");
        Observable<DialogViuUserSubscriptionResponse> userSubscriptionResponseObservable = dialogViuService.getUserSubscriptionDetails(subscriptionUrl, dialogViuSession);
        userSubscriptionResponseObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);

    }

    /**
     * All three responses must arrive. The first error from any of them fails the combined result.
     */
    private Observable<DialogViuUser> zipDialogViuUser(Observable<DialogViuTokenValidationResponse> dialogViuTokenValidationResponseObservable, Observable<DialogViuUserSubscriptionResponse> dialogViuUserSubscriptionResponseObservable, Observable<DialogViuUserWhitelistInfoResponse> dialogViuUserWhitelistInfoResponseObservable) {
        return Observable.zip(dialogViuTokenValidationResponseObservable, dialogViuUserSubscriptionResponseObservable, dialogViuUserWhitelistInfoResponseObservable, new Function3<DialogViuTokenValidationResponse, DialogViuUserSubscriptionResponse, DialogViuUserWhitelistInfoResponse, DialogViuUser>() {
            @Override
            public DialogViuUser apply(DialogViuTokenValidationResponse dialogViuTokenValidationResponse, DialogViuUserSubscriptionResponse dialogViuUserSubscriptionResponse, DialogViuUserWhitelistInfoResponse dialogViuUserWhitelistInfoResponse) {
                return new DialogViuUser(dialogViuTokenValidationResponse, dialogViuUserSubscriptionResponse, dialogViuUserWhitelistInfoResponse);
            }
        });
    }

    /**
     * Runs the partner unsubscribe and the syndication cancel of the ACTIVE_ORDER_ID order in
     * parallel; each is sent regardless of the other's result.
     */
    public void unsubscribeDialogViu(String dialogViuSession, String authorization, String timeStamp, String signedHeader, DialogViuUnsubscribeRequest dialogViuUnsubscribeRequest, final ResponseCallback<MMResponse> callback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        String unsubscribeUrl = AppPreferences.getInstance().getString("unsubscribeUrl");
        int activeOrderId = UserPreferences.getInstance().getInt("ACTIVE_ORDER_ID");
        Observable<ViuUnsubscribeResponse> viuUnsubscribeResponseObservable = applyDefaultSchedulers(dialogViuService.unsubscribePackage(unsubscribeUrl, dialogViuSession, dialogViuUnsubscribeRequest));
        Observable<PromoResponse> promoResponseObservable = applyDefaultSchedulers(syndicationService.cancelOrder(authorization, timeStamp, signedHeader, sessionKey, String.valueOf(activeOrderId), AltUtil.getDomain()));
        combineUnsubscribeResults(viuUnsubscribeResponseObservable, promoResponseObservable).subscribe(callback);
    }

    private Observable<MMResponse> combineUnsubscribeResults(Observable<ViuUnsubscribeResponse> viuUnsubscribeResponseObservable, Observable<PromoResponse> promoResponseObservable) {
        return Observable.zip(viuUnsubscribeResponseObservable, promoResponseObservable, new BiFunction<ViuUnsubscribeResponse, PromoResponse, MMResponse>() {
            @Override
            public MMResponse apply(ViuUnsubscribeResponse viuUnsubscribeResponse, PromoResponse promoResponse) {
                MMResponse mmResponse = new MMResponse();
                // Status and message are copied only when the unsubscribe code equals 00 and the
                // cancel status is ok, ignoring case. Otherwise a fresh MMResponse is returned
                // with nothing set by this method.
                if (viuUnsubscribeResponse.getResponseCode().equals("00") && promoResponse.getStatus().equalsIgnoreCase("ok")) {
                    mmResponse.setStatus(promoResponse.getStatus());
                    mmResponse.setMessage(promoResponse.getMessage());
                }

                return mmResponse;
            }
        });
    }

    /**
     * Returns the observable untyped, leaving parsing to the caller.
     */
    public Observable<Object> getDialogViuAppConfig(String url) {
        return applyDefaultSchedulers(createConfigService(url).getDialogViuAppConfig(url));
    }

    /**
     * The caller passes the If-Modified-Since value and reads the status from the Response
     * wrapper.
     */
    public void getCountryStateInfo(String ifModifiedSince, String url, final ResponseCallback<Response<CountryStateInfo>> callback) {
        applyDefaultSchedulers(createConfigService(url).getCountryStateInfo(ifModifiedSince, url)).subscribe(callback);
    }

    public void getFaqQueryInfo(String ifModifiedSince, String url, final ResponseCallback<Response<Object>> callback) {
        applyDefaultSchedulers(createConfigService(url).getFaqQueryInfo(ifModifiedSince, url)).subscribe(callback);
    }

    public Observable<Response<AppConfig>> getAppConfig(String ifModifiedSince, String url) {
        return applyDefaultSchedulers(createConfigService(url).getAppConfig(ifModifiedSince, url));
    }

    /**
     * Builds the multipart parts from the query: status and priority always, as their
     * String.valueOf text, and every other field only when it is non-empty. It then adds the
     * attachments and posts with key as the Authorization header.
     */
    public void postFaqTicket(String key, ContactQuery facts, ResponseCallback<HelpDeskTicket> helpDeskTicketResponseCallback, ContentResolver contentResolver) {
        Map<String, RequestBody> options = new HashMap<>();
        options.put("status", toTextBody(String.valueOf(facts.getStatus())));
        options.put("priority", toTextBody(String.valueOf(facts.getPriority())));
        putTextPart("description", facts.getDescription(), options);
        putTextPart("subject", facts.getSubject(), options);
        putTextPart("email", facts.getEmail(), options);
        putTextPart("custom_fields[input]", facts.getInput(), options);
        putTextPart("custom_fields[user_platform]", facts.getUserPlatform(), options);
        putTextPart("custom_fields[account_type]", facts.getAccountType(), options);
        putTextPart("custom_fields[query_type]", facts.getQueryType(), options);
        putTextPart("custom_fields[query_sub_type]", facts.getQuerySubType(), options);
        putTextPart("custom_fields[app_version]", facts.getAppVersion(), options);
        putTextPart("custom_fields[mobile_os_version]", facts.getMobileOsVersion(), options);
        putTextPart("custom_fields[user_timezone]", facts.getUserTimezone(), options);
        putTextPart("custom_fields[device_model]", facts.getDeviceModel(), options);
        putTextPart("custom_fields[mobile_carrier_nametype]", facts.getMobileCarrierName(), options);
        putTextPart("custom_fields[app_name]", facts.getAppName(), options);
        putTextPart("custom_fields[device_make]", facts.getDeviceMake(), options);
        putTextPart("custom_fields[payment_gateway]", facts.getPaymentGateway(), options);
        putTextPart("custom_fields[other_payment_gateway]", facts.getOtherPaymentGateway(), options);
        // Example: attachment 0 named shot.png gets the key attachments[0]"; filename="shot.png.
        // Retrofit wraps it as form-data; name="…", so the embedded quote closes the name and adds
        // filename="shot.png". The index is the list position, so a skipped null entry leaves a
        // gap in the numbering.
        if (facts.getAttachments().size() > 0) {
            for (int i = 0, count = facts.getAttachments().size(); i < count; i++) {
                QueryAttachment attachmentModel = facts.getAttachments().get(i);
                if (attachmentModel != null && attachmentModel.getUri() != null) {
                    // Each attachment body is given the resolver and its content URI, so the URI
                    // must still be readable when the upload is sent.
                    ContentUriRequestBody requestBody = new ContentUriRequestBody(contentResolver, attachmentModel.getUri());
                    options.put("attachments[" + i + "]\"; filename=\"" + attachmentModel.getFileName(), requestBody);
                }
            }
        }
        applyDefaultSchedulers(freshDeskService.postFaqWithScreenshot(key, options)).subscribe(helpDeskTicketResponseCallback);
    }

    /**
     * Every text field is sent as a text/plain part.
     */
    private RequestBody toTextBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Skips null and empty values, so optional fields are simply absent from the form.
     */
    private void putTextPart(String key, String value, Map<String, RequestBody> options) {
        if (!TextUtils.isEmpty(value)) {
            options.put(key, toTextBody(value));
        }
    }


    /**
     * Sends the login path with only a DeviceUuid body and no domain query.
     */
    public void updateLogin(DeviceUuid deviceUuid, final ResponseCallback<UserProfile> responseCallback) {
        applyDefaultSchedulers(mediaMakerService.updatelogin(deviceUuid)).subscribe(responseCallback);
    }

    /**
     * Partner product list; the caller supplies the signed headers.
     */
    public void getSyndicationProducts(String authorization, String timeStamp, String signedHeader, ResponseCallback<ProductList> responseCallback) {
        applyDefaultSchedulers(syndicationService.getProducts(authorization, timeStamp, signedHeader, AltUtil.getDomain())).subscribe(responseCallback);

    }

    /**
     * Blocking: it returns null when the response is unsuccessful and throws IOException on a
     * network failure. The session is read on each call, with no emptiness check.
     */
    public WVDRMLicense wideVineLicenseSync(WideVineModularRequest wideVineModularRequest) throws IOException {
        return mediaMakerService.wideVineModular(UserPreferences.getInstance().getSessionKey(), wideVineModularRequest, AltUtil.getDomain()).execute().body();
    }

    /**
     * Returns the unexecuted Call, leaving execute, enqueue or cancel to the caller.
     */
    public Call<WVDRMLicense> wideVineLicenseCall(WideVineModularRequest wideVineModularRequest) {
        return mediaMakerService.wideVineModular(UserPreferences.getInstance().getSessionKey(), wideVineModularRequest, AltUtil.getDomain());
    }

    /**
     * The checksum and OTP calls from here on are skipped when there is no session, and send the
     * session as XSSESSION.
     */
    public void validatePayTmOtp(String payTmPath, HashMap<String, String> payTmPostData, ResponseCallback<JsonObject> responseCallback) {
        String session = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(session)) {
            applyDefaultSchedulers(paymentProxyService.validatePayTmOTP(session, payTmPath, payTmPostData)).subscribe(responseCallback);
        }
    }

    public void getPayTmOtp(String payTmPath, HashMap<String, String> payTmPostData, ResponseCallback<HashMap<String, String>> responseCallback) {
        String session = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(session)) {
            applyDefaultSchedulers(paymentProxyService.getPayTmOTP(session, payTmPath, payTmPostData)).subscribe(responseCallback);
        }
    }

    /**
     * The order id comes first here and the path second, the reverse of
     * generatePaytmCardSubscriptionChecksum below.
     */
    public void generatePaytmSubscriptionChecksum(String orderId, String payTmPath, HashMap<String, String> payTmPostData, ResponseCallback<PaytmSubscriptionResponse> responseCallback) {
        String session = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(session)) {
            applyDefaultSchedulers(paymentProxyService.generatePaytmSubscriptionCheckSum(session, payTmPath, payTmPostData, orderId, AltUtil.getDomain())).subscribe(responseCallback);
        }
    }

    public void generatePaytmCardSubscriptionChecksum(String payTmPath, String orderId, HashMap<String, String> payTmPostData, ResponseCallback<JsonObject> responseCallback) {
        String session = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(session)) {
            applyDefaultSchedulers(paymentProxyService.generatePaytmCardSubscriptionCheckSum(session, payTmPath, payTmPostData, orderId, AltUtil.getDomain())).subscribe(responseCallback);
        }
    }

    /**
     * productId fills the encoded {path} on the catalogue host, not the payment proxy.
     */
    public void getPricingDetails(String productId, ResponseCallback<PricingDetails> responseCallback) {
        applyDefaultSchedulers(mediaMakerService.getProducts(productId, AltUtil.getDomain())).subscribe(responseCallback);
    }

    /**
     * Session-guarded progress write in AltUtil.getDomain().
     */
    public void updateVideoProgress(PutVideoProgress putVideoProgress, final ResponseCallback<UserProfile> callback) {
        String session = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(session)) {
            applyDefaultSchedulers(mediaMakerService.updateVideoProgress(session, putVideoProgress, AltUtil.getDomain())).subscribe(callback);
        }
    }

    /**
     * Without a session, this calls onFailure with null instead of returning silently.
     */
    public void getVideoProgress(int mediaId, final ResponseCallback<UserProfile> callback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            applyDefaultSchedulers(mediaMakerService.getVideoProgress(sessionKey, mediaId, AltUtil.getDomain())).subscribe(callback);
        } else {
            callback.onFailure(null);
        }
    }

    public void getNextEpisode(final String path, ResponseCallback<MediaModel> callback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            applyDefaultSchedulers(mediaMakerService.getNextEpisode(sessionKey, path, AltUtil.getDomain())).subscribe(callback);
        }
    }

    /**
     * Uses the content domain and no session, unlike getMedia.
     */
    public void getVideo(String path, final ResponseCallback<VideoEntity> callback) {
        applyDefaultSchedulers(mediaMakerService.getVideo(path, AltUtil.getContentDomain())).subscribe(callback);
    }

    public void getServerTime(final ResponseCallback<Time> callback) {
        applyDefaultSchedulers(mediaMakerService.getServerTime()).subscribe(callback);
    }

    /**
     * Async ticket request, skipped when there is no session.
     */
    public void createStreamTicket(StreamTokenRequest streamTokenRequest, ResponseCallback<Ticket> callback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            applyDefaultSchedulers(mediaMakerService.createStreamTicket(sessionKey, streamTokenRequest)).subscribe(callback);
        }
    }

    /**
     * Blocking overload: it sends the session unchecked, returns null on an unsuccessful response
     * and throws IOException on a network failure.
     */
    public Ticket createStreamTicket(StreamTokenRequest streamTokenRequest) throws IOException {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        return mediaMakerService.createStreamTicketSync(sessionKey, streamTokenRequest).execute().body();
    }

    /**
     * Session-guarded access check; its ok status is what getMediaDetails uses to mark items
     * purchased.
     */
    public void mediaAccess(Integer mediaId, ResponseCallback<MMResponse> responseCallback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            applyDefaultSchedulers(mediaMakerService.mediaAccess(sessionKey, mediaId)).subscribe(responseCallback);
        }
    }

    /**
     * Session-guarded voucher check in AltUtil.getDomain().
     */
    public void fetchVoucherCampaign(VoucherRequest voucherRequest, ResponseCallback<VoucherModel> callback) {
        String sessionKey = UserPreferences.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            applyDefaultSchedulers(mediaMakerService.fetchVoucherCampaign(sessionKey, AltUtil.getDomain(), voucherRequest)).subscribe(callback);
        }
    }

    /**
     * No session; the content domain and the hotspot type are the only inputs.
     */
    public void getPromoHotspot(String type, ResponseCallback<Elements> callback) {
        String domain = AltUtil.getContentDomain();
        applyDefaultSchedulers(mediaMakerService.getPromoHotspot(type, domain)).subscribe(callback);
    }

    /**
     * The session argument is sent as x-access-token, not as XSSESSION.
     */
    public void chargeAmazonPay(String session,AmazonPayRequest amazonPayRequest, ResponseCallback<AmazonChargeResponse> amazonChargeResponse) {
        applyDefaultSchedulers(paymentProxyService.amazonPayCharge(session, amazonPayRequest, AltUtil.getDomain())).subscribe(amazonChargeResponse);
    }

    public void getAmazonBalance(AmazonPayRequest amazonBalanceRequest, ResponseCallback<AmazonBalanceResponse> amazonBalanceResponse) {
        applyDefaultSchedulers(paymentProxyService.amazonPayBalance(amazonBalanceRequest)).subscribe(amazonBalanceResponse);
    }


    /**
     * Non-static inner Throwable that carries the error body parsed as a UserProfile, so callbacks
     * can read its code and message. Being inner, it can only be created through a
     * RestServiceFactory instance, which the fallback helpers have.
     */
    public class ProfileException extends Throwable {
        private final UserProfile profile;

        public ProfileException(UserProfile userProfile) {
            this.profile = userProfile;
        }

        public UserProfile getProfile() {
            return profile;
        }
    }

    /**
     * Passes any error to fallbackToProfileLookup, which decides between a second request and a
     * ProfileException.
     */
    private Observable<UserProfile> withProfileFallback(Observable<UserProfile> observable, final String fallBackRegion, final String sessionKey) {
        return observable.onErrorResumeNext(e -> {
            return fallbackToProfileLookup(sessionKey, fallBackRegion, e);
        });
    }

    // When the account is unknown in this region, the profile is fetched again from the other region
    private Observable fallbackToProfileLookup(String sessionKey, String fallBackRegion, Throwable e1) throws Exception {
        // Example: a 404 with Account does not exist retries getProfile in the fallback region
        // with the same session. A 401, or a 404 with another message, becomes a ProfileException
        // holding the parsed body.
        if (e1 instanceof HttpException) {
            Response<?> errorResponse = ((HttpException) e1).response();
            Gson gson = new Gson();
            // The error body is parsed as a UserProfile so that its code and message fields can be
            // read.
            UserProfile userProfileError = gson.fromJson(errorResponse.errorBody().charStream(), UserProfile.class);
            if ((userProfileError.getCode() == 404 || userProfileError.getCode() == 409) && (userProfileError.getMessage().equals("Account does not exist") || userProfileError.getMessage().equals("The account could not be found") || userProfileError.getMessage().equals("Login already taken"))) {
                return applyDefaultSchedulers(mediaMakerService.getProfile(sessionKey, fallBackRegion)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            } else {
                return Observable.error(new ProfileException(userProfileError));
            }
        }
        return null;
    }

    /**
     * Recovers from a first-region failure through fallbackToDomain, then runs loadProfileSession
     * on whichever response arrives. The callback therefore gets the profile only after the
     * profile, consents and device registration all complete.
     */
    private Observable<UserProfile> loginWithFallback(Observable<UserProfile> observable, Observable<UserProfile> fallbackObservable, final String
            fail, final MediaMakerService service) {
        return observable.onErrorResumeNext(e -> {
            return fallbackToDomain(fail, fallbackObservable, e);
        }).switchMap(userProfile -> loadProfileSession(service, userProfile));
    }

    // When the account is unknown in this region, the fallback region is stored and its request is used instead
    private Observable fallbackToDomain(String fallback, Observable fallbackObservable, Throwable e1) throws Exception {
        // Same matching as fallbackToProfileLookup, but it also saves the fallback region as
        // userDomain so later getUserDomain calls use it.
        if (e1 instanceof HttpException) {
            Response<?> errorResponse = ((HttpException) e1).response();
            Gson gson = new Gson();
            UserProfile userProfileError = gson.fromJson(errorResponse.errorBody().charStream(), UserProfile.class);
            if ((userProfileError.getCode() == 404 || userProfileError.getCode() == 409) && (userProfileError.getMessage().equals("Account does not exist") || userProfileError.getMessage().equals("The account could not be found") || userProfileError.getMessage().equals("Login already taken"))) {
                UserPreferences.getInstance().putString("userDomain", fallback);
                return fallbackObservable;
            } else {
                return Observable.error(new ProfileException(userProfileError));
            }
        }
        return null;
    }

    private Observable<UserProfile> loadProfileSession(final MediaMakerService service, UserProfile userProfile1) throws Exception {
        // The profile is fetched with the new session token in AltUtil.getDomain(), and the login
        // response's account and token are copied onto it so the result carries both.
        final Observable<UserProfile> profile = service.getProfile(userProfile1.getSessionToken(), AltUtil.getDomain()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(fetchedProfile -> {
            fetchedProfile.setAccount(userProfile1.getAccount());
            fetchedProfile.setSessionToken(userProfile1.getSessionToken());
            return fetchedProfile;
        });

        // Consents are saved as a side effect when they arrive; the zip below only waits for them.
        final Observable<JsonObject> getConsents = service.getConsent(userProfile1.getSessionToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(consents -> {
            saveConsents(consents);
            return consents;
        });
        // Keeps the profile and discards the consents object. If either request fails, the whole
        // login fails.
        Observable<UserProfile> profileThatContainsConsent = Observable.zip(profile, getConsents, (fetchedProfile, consents) -> fetchedProfile);

        // The device uuid is derived from the account id in the login response.
        String deviceUuid = BaseApplication.getInstance().getHashedDeviceId(userProfile1.getAccount().getId());
        DeviceRegistrationRequest registrationRequest = new DeviceRegistrationRequest(deviceUuid, "Android", AltUtil.getDeviceName());
        Observable<UserProfile> userProfileObservable = service.registerDevice(userProfile1.getSessionToken(), registrationRequest, AltUtil.getDomain()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(device -> {
                    // A fresh UserProfile carries only the registration status.
                    UserProfile profile12 = new UserProfile();
                    if (null != device && device.getId() != null) {
                        UserPreferences.getInstance().setDeviceId(device.getId());
                        profile12.setStatus("ok");
                    } else {
                        profile12.setStatus("error");
                    }
                    return profile12;
                }).onErrorResumeNext(e -> {
                    // HTTP errors become an item holding the parsed error body, so a failed
                    // registration, such as a 409, still reaches the zip instead of failing the
                    // login.
                    if (e instanceof HttpException) {
                        Response<?> errorResponse = ((HttpException) e).response();
                        Gson gson = new Gson();
                        UserProfile userProfileError = gson.fromJson(errorResponse.errorBody().charStream(), UserProfile.class);
                        return Observable.just(userProfileError);
                    }
                    return null;
                });

        // An already registered device still counts as a successful login
        return Observable.zip(profileThatContainsConsent, userProfileObservable, (loadedProfile, registration) -> {
            // Any other registration item replaces the profile's status, code and message, so a
            // failed registration marks the login as failed even though the profile loaded.
            if (registration.getCode() == 409 && registration.getMessage().contentEquals("Device already registered")) {
                loadedProfile.setStatus("ok");
            } else {
                loadedProfile.setStatus(registration.getStatus());
                loadedProfile.setCode(registration.getCode());
                loadedProfile.setMessage(registration.getMessage());
            }
            return loadedProfile;
        });
    }

    /**
     * Subscribes directly. After a switch to the fallback lookup, its result or error is what the
     * callback receives.
     */
    private void lookupWithFallback(Observable<ProfileLookupResponse> observable, Observable<ProfileLookupResponse> fallbackObservable, final String
            fail, ResponseCallback<ProfileLookupResponse> callback) {
        observable.onErrorResumeNext(e -> {
            return fallbackToPhoneLookup(fail, fallbackObservable, e);
        }).subscribe(callback);
    }

    /**
     * Looser than fallbackToDomain: Account not found is also accepted with a 404 or 409, and the
     * phone-number-not-found message triggers the fallback whatever the code. Example: a 400 with
     * Account with given phone number and country code not found still switches region, while a
     * 400 with Account not found becomes a ProfileException.
     */
    private Observable fallbackToPhoneLookup(String fallback, Observable fallbackObservable, Throwable e1) throws Exception {
        if (e1 instanceof HttpException) {
            Response<?> errorResponse = ((HttpException) e1).response();
            Gson gson = new Gson();
            UserProfile userProfileError = gson.fromJson(errorResponse.errorBody().charStream(), UserProfile.class);
            if (((userProfileError.getCode() == 404 || userProfileError.getCode() == 409)
                    && (userProfileError.getMessage().equals("Account not found") || userProfileError.getMessage().equals("Account does not exist") || userProfileError.getMessage().equals("The account could not be found") || userProfileError.getMessage().equals("Login already taken")))
                    || userProfileError.getMessage().equals("Account with given phone number and country code not found")) {
                // Stores the fallback region as userDomain before the lookup in that region runs.
                UserPreferences.getInstance().putString("userDomain", fallback);
                return fallbackObservable;
            }
            return Observable.error(new ProfileException(userProfileError));
        }
        return null;
    }

    /**
     * The X-API-KEY header is CryptoUtil.DigestHelper.hash of the request serialised by Gson, so
     * it covers every serialised field and must be computed from the exact object that is sent.
     */
    public void generateOtp(GenerateOTPRequest generateOTPRequest, ResponseCallback<GenerateOTPResponse> generateOTPResponse) {

        applyDefaultSchedulers(mediaMakerService.generateOTP(generateOTPRequest, CryptoUtil.DigestHelper.hash(new Gson().toJson(generateOTPRequest)))).subscribe(generateOTPResponse);
    }

    /**
     * timeout fails the stream with a TimeoutException if no item arrives within 30 units of
     * AppConstants.NetworkTimeOut.timeoutUnit. The request runs and is disposed on the io
     * scheduler, and results arrive on the Android main thread, so callbacks may touch views.
     */
    private <T> Observable<T> applyDefaultSchedulers(Observable<T> observable) {
        return observable.timeout(30L, AppConstants.NetworkTimeOut.timeoutUnit).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
