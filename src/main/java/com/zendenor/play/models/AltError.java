/*
 * Holds an API error body parsed by Gson and reports failed calls to Firebase Analytics as an
 * "API_Error" event. Both logging methods build the same bundle: URL, endpoint, the HTTP code when
 * there is one, and the user ID when someone is logged in. logHttpError works from the throwable
 * alone. logError also copies this instance's non-empty body fields, so those extra keys appear
 * only when the instance was filled from a response.
 */
package com.zendenor.play.models;

import android.os.Bundle;
import android.text.TextUtils;

import com.zendenor.play.datamanager.UserPreferences;
import com.zendenor.play.utils.TimeUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.annotations.Expose;

import retrofit2.HttpException;

public class AltError {
    @Expose
    private String status;

    @Expose
    private String statusCode;

    @Expose
    private String message;

    @Expose
    private String error;

    @Expose
    private String exception;

    @Expose
    private String timestamp;

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }

    public String getException() {
        return exception;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Logs an "API_Error" analytics event for a failed call, built from the throwable alone.
     * Nothing is logged when either the throwable or the analytics instance is null. When the
     * throwable is an HttpException, its status code is read and sent.
     */
    public void logHttpError(FirebaseAnalytics firebaseAnalytics, Throwable e, String api, String endpoint) {
        if (null != e && firebaseAnalytics != null) {
            String code = null;
            // Only an HttpException carries a status code, so for any other throwable HTTP_Code is
            // left out; a 404 response gives HTTP_Code "404".
            if (e instanceof HttpException) {
                int errorCode = ((HttpException) e).code();
                code = errorCode + "";
            }
            Bundle bundle = new Bundle();
            bundle.putString("Url", api);
            bundle.putString("API", endpoint);
            if (code != null)
                bundle.putString("HTTP_Code", code);
            bundle.putString("HTTP_Message", e.getMessage());
            if (UserPreferences.getInstance().isLoggedIn())
                bundle.putString("User_Id", UserPreferences.getInstance().getUserId());
            firebaseAnalytics.logEvent("API_Error", bundle);
        }
    }

    /**
     * Unlike logHttpError, HTTP_Message here comes from this object's message field, not the
     * throwable. HTTP_Timestamp is the current time from TimeUtils, not the parsed timestamp
     * field, and the error field is not sent.
     */
    public void logError(FirebaseAnalytics firebaseAnalytics, Throwable e, String baseUrl, String endpoint) {
        if (null != e && firebaseAnalytics != null) {
            String code = null;
            if (e instanceof HttpException) {
                int errorCode = ((HttpException) e).code();
                code = errorCode + "";
            }
            Bundle bundle = new Bundle();
            bundle.putString("Url", baseUrl);
            bundle.putString("API", endpoint);
            if (code != null)
                bundle.putString("HTTP_Code", code);
            bundle.putString("HTTP_Timestamp", TimeUtils.getCurrentTimestamp() + "");
            // TextUtils.isEmpty treats null and "" alike, so an absent body field adds no key
            // rather than an empty value.
            if (!TextUtils.isEmpty(getStatus())) {
                bundle.putString("HTTP_Status", getStatus());
            }
            if (!TextUtils.isEmpty(getStatusCode())) {
                bundle.putString("HTTP_Status_Code", getStatusCode());
            }
            if (!TextUtils.isEmpty(getMessage())) {
                bundle.putString("HTTP_Message", getMessage());
            }
            if (!TextUtils.isEmpty(getException())) {
                bundle.putString("HTTP_Exception", getException());
            }
            if (UserPreferences.getInstance().isLoggedIn())
                bundle.putString("User_Id", UserPreferences.getInstance().getUserId());
            firebaseAnalytics.logEvent("API_Error", bundle);
        }
    }
}
