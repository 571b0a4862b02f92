package com.zendenor.play.v1;

import com.syrabex.play.BaseApplication;

/**
 * App-wide reporting of failed backend calls. Used as AppInitializer.INSTANCE.logApiError(..).
 */
public class AppInitializer {

    public static final AppInitializer INSTANCE = new AppInitializer();

    /** Reports a failed call (its HTTP error as an AltError event) with the API and its name. */
    public void logApiError(Throwable error, String api, String apiName) {
        BaseApplication.reportHttpError(error, api, apiName);
    }
}
