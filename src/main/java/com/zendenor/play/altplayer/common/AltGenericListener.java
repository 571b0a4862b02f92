package com.zendenor.play.altplayer.common;

/**
 * Callback interface to provide result and error.
 */
public interface AltGenericListener {

    /**
     * On success.
     *
     * @param responseCode the response code
     * @param resultObject the result object
     */
    void onSuccess(int responseCode, Object resultObject);

    /**
     * On error.
     *
     * @param errorCode the error code
     * @param message   the message
     */
    void onError(int errorCode, String message);


}
