/*
 * Creates Retrofit instances that all share one lazily built OkHttpClient, Gson bodies and RxJava
 * call adapters. Subclasses register backend URLs with addBaseUrl or clear them with
 * resetBaseUrls. The client's interceptor checks every outgoing request against the live list, so
 * a URL added later also applies to services already built. buildRetrofit parses JSON, while
 * buildRetrofitWithBase also reads String bodies as plain text.
 */
package com.syrabex.play.rest.services;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrabex.play.altsubscription.model.amazonpay.AmazonChargeResponse;
import com.syrabex.play.rest.services.amazonpay.ChargeFactory;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of RestServiceFactory. It builds the Retrofit instances the service interfaces are created
 * from, and keeps the list of backend base URLs (addBaseUrl). Only requests to a host in that list
 * keep the XSSESSION session header; it is removed from requests to any other host.
 */
public abstract class BaseRestService {

    private static final String SESSION_HEADER = "XSSESSION";

    /** Using Date Format like "2016-06-27T16:12:54+0000", as RestPlayerFunctions does. */
    private static final Gson GSON = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .registerTypeAdapter(AmazonChargeResponse.class, new ChargeFactory())
            .create();

    /**
     * Copy-on-write because the interceptor iterates this list on OkHttp's threads while
     * registration may run on another thread; each iteration sees a snapshot and never throws
     * ConcurrentModificationException.
     */
    private final List<HttpUrl> baseUrls = new CopyOnWriteArrayList<>();
    /**
     * Built once by getClient and shared by every Retrofit from this object.
     */
    private OkHttpClient client;

    /**
     * Forgets every registered base URL.
     */
    protected void resetBaseUrls() {
        // After clearing, requests to every host lose the session header until addBaseUrl runs
        // again.
        baseUrls.clear();
    }

    /**
     * Registers a backend URL whose host may receive the session header. Null, empty and
     * unparseable values are ignored.
     */
    protected void addBaseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HttpUrl parsed = HttpUrl.parse(url);
        // contains compares whole URLs, so two paths on the same host are both stored; isBaseUrl
        // only needs one of them to match.
        if (parsed != null && !baseUrls.contains(parsed)) {
            baseUrls.add(parsed);
        }
    }

    /**
     * True when url has the scheme, host and port of a registered base URL.
     */
    protected boolean isBaseUrl(HttpUrl url) {
        for (HttpUrl base : baseUrls) {
            // HttpUrl.port() gives the scheme's default when none is written, so an https base
            // without a port matches a request to port 443. The host comparison ignores case.
            if (base.scheme().equals(url.scheme()) && base.host().equalsIgnoreCase(url.host()) && base.port() == url.port()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Retrofit for a service base URL, with Gson bodies and rx.Observable results. A URL without a
     * trailing slash (e.g. a full config file URL) is used as if it ended in one; calls that pass
     * an @Url override it anyway.
     */
    protected Retrofit buildRetrofit(String baseUrl) {
        // Each call makes a new Retrofit, but all share the one client and so the same
        // session-header rule.
        return new Retrofit.Builder()
                .baseUrl(toBaseUrl(baseUrl))
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Like buildRetrofit, with the full target URL as the base, and String results read as plain
     * text (for pages such as HTML) rather than as JSON.
     */
    protected Retrofit buildRetrofitWithBase(String url) {
        // Order matters. Retrofit asks converter factories in turn, and the plain-text factory
        // returns null for any type but String, so Gson handles the rest. With Gson first, a
        // String body would be parsed as JSON.
        return new Retrofit.Builder()
                .baseUrl(toBaseUrl(url))
                .client(getClient())
                .addConverterFactory(new PlainTextConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Drops query and fragment and makes sure the path ends in "/", as Retrofit requires of a base.
     */
    private static HttpUrl toBaseUrl(String url) {
        // Null or unparseable input fails here, when the service is built, rather than on the
        // first request.
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("Invalid base URL: " + url);
        }
        HttpUrl.Builder builder = parsed.newBuilder().query(null).fragment(null);
        List<String> segments = parsed.pathSegments();
        // pathSegments always has at least one entry, and a trailing slash shows as an empty last
        // one. The path /api gives [api] and gets the empty segment, becoming /api/, while /api/
        // gives [api, ""] and is kept as it is.
        if (!segments.get(segments.size() - 1).isEmpty()) {
            builder.addPathSegment("");
        }
        return builder.build();
    }

    /**
     * Synchronized so that two threads building services at once still create a single client.
     */
    private synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new SessionHeaderInterceptor())
                    .build();
        }
        return client;
    }

    /**
     * Removes the session header from requests whose host is not a registered base URL.
     */
    private class SessionHeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The header check comes first, so requests without the session header skip the base
            // URL scan.
            if (request.header(SESSION_HEADER) != null && !isBaseUrl(request.url())) {
                request = request.newBuilder().removeHeader(SESSION_HEADER).build();
            }
            return chain.proceed(request);
        }
    }

    /**
     * Reads a String response body as it is.
     */
    private static class PlainTextConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Null tells Retrofit to try the next factory.
            if (type != String.class) {
                return null;
            }
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    // string() reads the whole body into memory and closes it.
                    return value.string();
                }
            };
        }
    }
}
