/*
 * Fetches Widevine DRM licenses from a player REST service over Retrofit. The constructor builds
 * one OkHttp client that adds the session token to each request and logs full bodies, then creates
 * the TicketService that every method uses. A license takes two POST calls in order. First a
 * ticket is requested for the stream, device and asset; then that ticket and the license URL are
 * sent to obtain the license. getLicense and getWideVineLicense run synchronously and return null
 * on failure, while getTicket2 queues the ticket call and reports through a Retrofit callback.
 */
package com.zendenor.play.helper.player.rest;

import com.zendenor.play.datamanager.UserPreferences;
import com.zendenor.play.rest.model.content.ErrorResponse;
import com.zendenor.play.rest.model.content.Ticket;
import com.zendenor.play.rest.model.content.WVDRMLicense;
import com.zendenor.play.rest.requests.StreamTokenRequest;
import com.zendenor.play.rest.requests.WideVineModularRequest;
import com.zendenor.play.utils.AppLogger;
import com.zendenor.play.v1.ErrorLogger;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class RestPlayerFunctions{
    private Retrofit retrofit;
    private TicketService ticketService;
    private String deviceUuid;
    private String baseUrl;

    public RestPlayerFunctions(String url) {
        baseUrl = url;
        // The token is read once here, so a token changed later in UserPreferences does not reach
        // requests from this instance. When the token is null, requests go out without the header.
        final String sessionToken = UserPreferences.getInstance().getSessionToken();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Keep the session token out of the HTTP logs
        logging.redactHeader("XSSESSION");

        // The header interceptor is added before the logger, so logged requests already carry the
        // header, and redactHeader masks its value.
        OkHttpClient okHttpclient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        if (sessionToken == null) {
                            return chain.proceed(original);
                        }
                        Request request = original.newBuilder()
                                .header("XSSESSION", sessionToken)
                                .build();
                        return chain.proceed(request);
                    }
                })
                .addInterceptor(logging)
                .build();
        // Dates in responses are parsed with this pattern, which expects a numeric zone offset
        // straight after the seconds.
        final Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpclient)
                .build();
        ticketService = retrofit.create(TicketService.class);
    }

    /**
     * Both paths begin with a slash, so Retrofit resolves them against the root of the base URL's
     * host and drops any path the base URL has.
     */
    public interface TicketService {
        @POST("/player/drm/ticket")
        Call<Ticket> getTicket(@Body StreamTokenRequest body);

        @POST("/player/drm/widevine-modular")
        Call<WVDRMLicense> wideVineModular(@Body WideVineModularRequest body);
    }

    /**
     * Blocks the calling thread, so it must not run on the Android main thread. Returns null when
     * the call throws IOException or when the server answers with a non-success status, because
     * body() is null then.
     */
    public WVDRMLicense getWideVineLicense(WideVineModularRequest wideVineModularRequest) {
        Call<WVDRMLicense> vVDRMLicenseCall = ticketService.wideVineModular(wideVineModularRequest);
        retrofit2.Response<WVDRMLicense> wvdrmLicenseResponse = null;
        try {
            wvdrmLicenseResponse = vVDRMLicenseCall.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (wvdrmLicenseResponse != null) {
            return wvdrmLicenseResponse.body();
        }
        return null;
    }

    /**
     * Queues the ticket request without blocking, and both success and failure reach the given
     * callback.
     */
    public void getTicket2(StreamTokenRequest streamTokenRequest, Callback<Ticket> callback) {
        ticketService.getTicket(streamTokenRequest).enqueue(callback);
    }

    /**
     * Blocks on two network calls in sequence, so it must be called off the main thread.
     */
    public WVDRMLicense getLicense(String deviceId, String assetId, String streamId, String licenseUrl) throws ExoPlaybackException {
        try {
            StreamTokenRequest streamTokenRequest = new StreamTokenRequest(streamId, deviceId, assetId);
            retrofit2.Response<Ticket> ticketResponse = ticketService.getTicket(streamTokenRequest).execute();
            Ticket tk = ticketResponse.body();
            // A missing body, or a body with no ticket string, takes the error branch. This covers
            // non-success responses, because body() is null for them.
            if ((tk != null) && (tk.getTicket() != null)) {
                String ticket = tk.getTicket();
                WideVineModularRequest wideVineModularRequest = new WideVineModularRequest(ticket, licenseUrl);
                retrofit2.Response<WVDRMLicense> vVDRMLicenseResponse = ticketService.wideVineModular(wideVineModularRequest).execute();
                WVDRMLicense wVDRMLicense = vVDRMLicenseResponse.body();
                // If the license body is null, the getLicense call here throws, and the Throwable
                // handler below logs it and returns null.
                AppLogger.log(RestPlayerFunctions.class.getSimpleName(), "Device UUID: " + deviceId + " Stream id: " + streamId + " LICENSE: " + wVDRMLicense.getLicense());
                return wVDRMLicense;
            } else {
                // Only an error body whose status equals "error" (ignoring case) and whose message
                // contains "is not registered" becomes an exception. For example, status "ERROR"
                // with message "device abc is not registered" throws; any other error body, or
                // none at all, returns null.
                ResponseBody ticketError = ticketResponse.errorBody();
                if (ticketError != null) {
                    Gson gson = new Gson();
                    ErrorResponse errorResponse = gson.fromJson(ticketError.charStream(), ErrorResponse.class);
                    if (errorResponse.getStatus().equalsIgnoreCase("error")) {
                        if (errorResponse.getMessage().contains("is not registered")) {
                            throw ExoPlaybackException.createForRemote("is not registered");
                        }
                    }
                }
                return null;
            }
        }catch (com.google.android.exoplayer2.ExoPlaybackException licenseError){
            throw licenseError;
        } catch (Throwable throwable) {
            ErrorLogger.INSTANCE.log("RestPlayerFunctions:getLicense - License API call failed for offline download. User ID: " + UserPreferences.getInstance().getAccountId() + " Device UUID: " + deviceId + " Stream id: " + streamId);
            throwable.printStackTrace();
            return null;
        }
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }
}
