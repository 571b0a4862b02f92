package com.syrabex.play.models;

import android.text.TextUtils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.helper.time.TimeHelper;
import com.google.gson.annotations.Expose;

import retrofit2.HttpException;

/**
 * The type Alt error.
 */
public class AltError {

    /**
     * The Exception.
     */
    @Expose
    private String exception;
    /**
     * The Error.
     */
    @Expose
    private String error;
    /**
     * The Timestamp.
     */
    @Expose
    private String timestamp;
    /**
     * The Status.
     */
    @Expose
    private String status;


    /**
     * The Status code.
     */
    @Expose
    private String statusCode;

    /**
     * The Message.
     */
    @Expose
    private String message;

    /**
     * Gets exception.
     *
     * @return the exception
     */
    public String getException() {
        return exception;
    }

    /**
     * Gets error.
     *
     * @return the error
     */
    public String getError() {
        return error;
    }

    /**
     * Gets timestamp.
     *
     * @return the timestamp
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Gets status.
     *
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * Gets status code.
     *
     * @return the status code
     */
    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Gets message.
     *
     * @return the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Log error.
     *
     * @param throwable
     *         the throwable
     * @param Url
     *         the url
     * @param Api
     *         the api
     */
    public void logError(Throwable throwable, String Url, String Api) {
        // A null throwable logs nothing at all.
        if (throwable == null) {
            return;
        }
        // Only an HttpException has a status code; any other throwable type is logged without one.
        String httpCode = throwable instanceof HttpException
                ? "" + ((HttpException) throwable).code()
                : null;

        CustomEvent apiEvent = new CustomEvent("API Error");
        apiEvent.putCustomAttribute("Url", Url);
        apiEvent.putCustomAttribute("API", Api);
        if (httpCode != null)
            apiEvent.putCustomAttribute("HTTP Code", httpCode);
        apiEvent.putCustomAttribute("HTTP Timestamp", "" + TimeHelper.getCurrentTimestamp());
        // Optional server fields are attached only when they are non-empty, so the event carries
        // only what the error body supplied.
        if (!TextUtils.isEmpty(getStatus())) {
            apiEvent.putCustomAttribute("HTTP Status", getStatus());
        }
        if (!TextUtils.isEmpty(getStatusCode())) {
            apiEvent.putCustomAttribute("HTTP Status Code", getStatusCode());
        }
        if (!TextUtils.isEmpty(getMessage())) {
            apiEvent.putCustomAttribute("HTTP Message", getMessage());
        }
        if (!TextUtils.isEmpty(getException())) {
            apiEvent.putCustomAttribute("HTTP Exception", getException());
        }
        UserPreferences userPreferences = UserPreferences.getInstance();
        // The account id is attached only for a logged-in user.
        if (userPreferences.isLoggedIn()) {
            apiEvent.putCustomAttribute("User Id", userPreferences.getAccountId());
        }
        Answers.getInstance().logCustom(apiEvent);
    }

    /**
     * Like logError but takes the message from the exception itself rather than from the parsed
     * error body fields.
     */
    public void logHttpError(Throwable throwable, String Url, String Api) {
        if (throwable == null) {
            return;
        }
        String httpCode = "" + ((HttpException) throwable).code();

        CustomEvent apiEvent = new CustomEvent("API Error");
        apiEvent.putCustomAttribute("Url", Url);
        apiEvent.putCustomAttribute("API", Api);
        apiEvent.putCustomAttribute("HTTP Code", httpCode);
        apiEvent.putCustomAttribute("HTTP Message", throwable.getMessage());
        UserPreferences userPreferences = UserPreferences.getInstance();
        if (userPreferences.isLoggedIn()) {
            apiEvent.putCustomAttribute("User Id", userPreferences.getAccountId());
        }
        Answers.getInstance().logCustom(apiEvent);
    }
}
