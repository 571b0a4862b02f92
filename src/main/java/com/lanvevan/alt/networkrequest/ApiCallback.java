package com.lanvevan.alt.networkrequest;

/** The outcome of an ApiRequestSender call, on the main thread. */
public interface ApiCallback {

    /** The answer's body (a 2xx answer). */
    void onSuccess(String message);

    /** The server's message, or the failure's. */
    void onError(String error);

    /** The session the call carried is no longer taken (a 401). */
    void tokenExpired();
}
