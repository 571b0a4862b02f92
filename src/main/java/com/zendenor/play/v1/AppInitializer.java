/*
 * A single shared instance through which start-up code reports failed backend calls.
 */
package com.zendenor.play.v1;

import com.syrabex.play.models.AltError;

import retrofit2.HttpException;

/**
 * The app's start-up helpers; the order calls report their failures through it.
 */
public final class AppInitializer {

    public static final AppInitializer INSTANCE = new AppInitializer();

    private AppInitializer() {
    }

    /**
     * Reports a failed backend call (the API path and its name) as an AltError event. The error
     * body is left unread: the caller reads it next (a 401's code starts the silent re-login).
     */
    public void logApiError(Throwable error, String api, String apiName) {
        // Only HTTP errors are logged; any other throwable is ignored here.
        if (error instanceof HttpException) {
            new AltError().logHttpError(error, api, apiName);
        }
    }
}
