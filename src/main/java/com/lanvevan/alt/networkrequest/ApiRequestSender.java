/*
 * Builds each OkHttp request in request(), sends it asynchronously in send(), and posts every
 * outcome to the main thread before the callback runs. A GET checks ApplicationController's cache
 * by URL first. Only successful GET bodies are stored; POSTs pass no cache key. Each sender is
 * bound to one callback, shared by every call made on it.
 */
package com.lanvevan.alt.networkrequest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanvevan.alt.appcontroller.ApplicationController;
import com.lanvevan.alt.uttils.Tracer;
import com.syrabex.play.datamanager.UserPreferences;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The sign-up screen's calls to its API (the URLs PreferenceData names): a form POST or a GET, with
 * the given headers and the app's session when there is one. The answer comes to the callback on
 * the main thread; GET answers are kept in ApplicationController's object cache.
 */
public class ApiRequestSender {

    /**
     * One client serves every sender, so OkHttp's connection pool and dispatcher threads are
     * shared.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final String TAG = "ApiRequestSender";

    private final ApiCallback callback;
    /**
     * OkHttp calls back on its own threads; posting through this handler keeps every callback on
     * the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public ApiRequestSender(Context context, ApiCallback callback) {
        this.callback = callback;
    }

    /** Posts the parameters as a form; a value that is not a string goes as its JSON. */
    public void postRequest(String url, String tag, Map<String, ?> params, Map<String, String> headers) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, ?> param : params.entrySet()) {
            Object value = param.getValue();
            // null becomes "", a String goes as is, and anything else goes as Gson JSON: 5 becomes
            // "5", and a list of a and b becomes ["a","b"].
            form.add(param.getKey(), value == null ? "" : value instanceof String ? (String) value : new Gson().toJson(value));
        }
        Request.Builder request = request(url, tag, headers);
        // A null builder means request() has already posted onError, so nothing is sent.
        if (request != null) {
            send(request.post(form.build()).build(), tag, null);
        }
    }

    public void getRequest(String url, String tag, Map<String, String> headers) {
        // A hit is replayed as a success through the handler, still asynchronously, with no
        // network call.
        String cached = url == null ? null : ApplicationController.getInstance().cached(url);
        if (cached != null) {
            main.post(() -> callback.onSuccess(cached));
            return;
        }
        Request.Builder request = request(url, tag, headers);
        if (request != null) {
            send(request.get().build(), tag, url);
        }
    }

    /** The request to the URL; none (and the callback's onError) for a URL the config has not given. */
    private Request.Builder request(String url, String tag, Map<String, String> headers) {
        // HttpUrl.parse returns null for anything but a well-formed http or https URL, such as an
        // empty string.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            Tracer.log(TAG, tag + ": no URL");
            main.post(() -> callback.onError("No URL for " + tag));
            return null;
        }
        Request.Builder request = new Request.Builder().url(httpUrl);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        // The session is added after the caller's headers, and header() replaces values by name,
        // so a caller's XSSESSION is overridden when a token exists.
        String session = UserPreferences.getInstance().getSessionToken();
        if (session != null && !session.isEmpty()) {
            request.header("XSSESSION", session);
        }
        return request;
    }

    private void send(Request request, String tag, String cacheKey) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Tracer.log(TAG, tag + " failed: " + e);
                // Network failures, timeouts and cancellations land here; the exception's message
                // may be null.
                main.post(() -> callback.onError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on OkHttp's thread, before posting; a missing body counts
                // as empty.
                String body = response.body() == null ? "" : response.body().string();
                int code = response.code();
                // isSuccessful means 200 to 299, the same range as the success branch, so exactly
                // the answers reported as successes are cached.
                if (response.isSuccessful() && cacheKey != null) {
                    ApplicationController.getInstance().cache(cacheKey, body);
                }
                main.post(() -> {
                    // 401 is tested first. Any other status outside 2xx reaches onError with the
                    // body's message: a 404 with {"message":"Not found"} gives "Not found".
                    if (code == 401) {
                        callback.tokenExpired();
                    } else if (code >= 200 && code < 300) {
                        callback.onSuccess(body);
                    } else {
                        callback.onError(messageOf(body));
                    }
                });
            }
        });
    }

    /** The "message" of an error body, else the body itself. */
    private static String messageOf(String body) {
        try {
            // An empty body parses to null, and a non-object body or a non-text message throws, so
            // each case falls back to the whole body.
            JsonObject error = new Gson().fromJson(body, JsonObject.class);
            if (error != null && error.has("message")) {
                return error.get("message").getAsString();
            }
        } catch (RuntimeException e) {
            // Not JSON: the body says what went wrong.
        }
        return body;
    }
}
