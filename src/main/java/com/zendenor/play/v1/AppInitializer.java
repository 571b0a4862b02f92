package com.zendenor.play.v1;

import com.syrabex.play.BaseApplication;

/**
 * The app's start-up helpers; the order calls report their failures through it.
 */
public final class AppInitializer {

    public static final AppInitializer INSTANCE = new AppInitializer();

    private AppInitializer() {
    }

    /** Reports a failed backend call (the API path and its name) as an AltError event. */
    public void logApiError(Throwable error, String api, String apiName) {
        BaseApplication.reportHttpError(error, api, apiName);
    }
}
