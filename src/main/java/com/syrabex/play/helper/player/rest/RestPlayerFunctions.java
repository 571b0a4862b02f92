/*
 * Talks to a DRM server through Retrofit. The constructor builds one OkHttp client that adds an
 * XSSESSION header when a session token exists and logs each request at BASIC level, then creates
 * the TicketService proxy that every call shares. A license takes two steps: first a ticket for a
 * stream and device, then a Widevine modular request that carries that ticket and a challenge.
 * fetchOfflineLicense runs both steps blocking on the calling thread, requestTicket only queues
 * the first step asynchronously, and fetchWideVineLicense runs only the second step, blocking.
 */
package com.syrabex.play.helper.player.rest;

import com.crashlytics.android.Crashlytics;
import com.syrabex.play.datamanager.UserPreferences;
import com.zendenor.play.rest.model.content.Ticket;
import com.syrabex.play.rest.model.content.WVDRMLicense;
import com.syrabex.play.rest.requests.StreamTokenRequest;
import com.syrabex.play.rest.requests.WideVineModularRequest;
import com.syrabex.play.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The type Rest player functions.
 */
public class RestPlayerFunctions {

    private Retrofit retrofit = null;
    private TicketService ticketService;
    private String baseUrl;
    private String sessionToken;

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
    /**
     * Instantiates a new Rest player functions.
     *
     * @param streamUrl
     *         the stream url
     */
    public RestPlayerFunctions(String streamUrl) {
        this.baseUrl = streamUrl;
        // The token is read once here and captured by the interceptor, so each request from this
        // instance carries the value it had at construction, or no header at all if it was null
        // then.
        final String sessionToken = UserPreferences.getInstance().getSessionToken();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Headers are not logged so that the session token stays out of the logs
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        // Without a token the request goes through unchanged rather than with an
                        // empty header.
                        if (sessionToken != null) {
                            Request.Builder requestBuilder =
                                    original.newBuilder().header("XSSESSION",
                                            sessionToken);
                            Request request = requestBuilder.build();
                            return chain.proceed(request);
                        }
                        return chain.proceed(original);
                    }
                });
        // Added after the header interceptor, so it logs the request after the session header step
        // has run.
        httpClient.addInterceptor(interceptor);
        OkHttpClient client = httpClient.build();

        // Using Date Format like "2016-06-27T16:12:54+0000"
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        // Retrofit rejects a base URL whose path does not end in a slash; because both endpoint
        // paths start with a slash, they resolve against the host of streamUrl and drop any path
        // it has.
        retrofit = new Retrofit.Builder()
                .baseUrl(streamUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

        ticketService = retrofit.create(TicketService.class);
    }


    /**
     * Fetch license wv drm license.
     *
     * @param deviceId
     *         the device id
     * @param type
     *         the type
     * @param streamId
     *         the stream id
     * @param challengeResponse
     *         the challenge response
     *
     * @return the wv drm license
     */
    public WVDRMLicense fetchOfflineLicense(String deviceId, String type, String streamId,String challengeResponse) {
        try {
            StreamTokenRequest request = new StreamTokenRequest(streamId, deviceId, type);
            Call<Ticket> ticketCall = ticketService.getTicket(request);
            // body() is null for a non-2xx response, which sends the method to the null return
            // below without making the second call.
            Ticket ticket = ticketCall.execute().body(); //blocking call
            if (ticket != null && ticket.getTicket() != null) {
                String ticketString = ticket.getTicket();
                String response = challengeResponse;
                // The second call depends on the first, since it cannot be built until the ticket
                // string is known.
                WideVineModularRequest wideVineRequest = new WideVineModularRequest(ticketString, response);
                Call<WVDRMLicense> streamTokenCall = ticketService.wideVineModular(wideVineRequest);
                retrofit2.Response<WVDRMLicense> wideVineRepsponse = streamTokenCall.execute(); //blocking call
                WVDRMLicense drmLicense = wideVineRepsponse.body();
                Logger.log(RestPlayerFunctions.class.getSimpleName(), "Device UUID: " + deviceId + " Stream id: " + streamId + " LICENSE: " + drmLicense.getLicense());
                return drmLicense;
            }
            return null;
        } catch (Throwable throwable) {
            // Any Throwable from building the requests, from either network call or from the
            // logging line above is caught here, reported with the account id, device id and
            // stream id, and turned into a null result.
            Crashlytics.log("RestPlayerFunctions:getLicense - License API call failed for offline download. User ID: " + UserPreferences.getInstance().getAccountId() + " Device UUID: " + deviceId +" Stream id: " + streamId);
            throwable.printStackTrace();
            return null;
        }
    }

    /**
     * Request ticket.
     *
     * @param streamTokenRequest
     *         the stream token request
     * @param callback
     *         the callback
     */
    public void requestTicket(StreamTokenRequest streamTokenRequest, Callback<Ticket> callback) {
        Call<Ticket> ticketCall = ticketService.getTicket(streamTokenRequest);
        // Returns at once; the callback receives the ticket or the failure later.
        ticketCall.enqueue(callback);

    }
    /**
     * Blocks the calling thread until the server answers. It returns null when the call throws an
     * IOException or the server answers with a non-2xx status, while runtime exceptions are not
     * caught and reach the caller.
     */
    public WVDRMLicense fetchWideVineLicense(WideVineModularRequest wideVineRequest) {
        retrofit2.Response<WVDRMLicense> wideVineRepsponse = null;
        Call<WVDRMLicense> streamTokenCall = ticketService.wideVineModular(wideVineRequest);
        try {
            // Invoking the Wide Vine online Request
            wideVineRepsponse = streamTokenCall.execute(); //blocking call
        } catch (IOException e) {
            e.printStackTrace();
        }
        WVDRMLicense drmLicense = null;
        if(wideVineRepsponse != null) {
            drmLicense = wideVineRepsponse.body();
        }
        return drmLicense;
    }

    /**
     * The interface Ticket service.
     */
    public interface TicketService {

        /**
         * Gets ticket.
         *
         * @param streamTokenRequest
         *         the stream token request
         *
         * @return the ticket
         */
        @POST("/player/drm/ticket")
        Call<Ticket> getTicket(@Body StreamTokenRequest streamTokenRequest);

        /**
         * Wide vine modular call.
         *
         * @param wideVineModularRequest
         *         the wide vine modular request
         *
         * @return the call
         */
        @POST("/player/drm/widevine-modular")
        Call<WVDRMLicense> wideVineModular(@Body WideVineModularRequest wideVineModularRequest);

    }
}
