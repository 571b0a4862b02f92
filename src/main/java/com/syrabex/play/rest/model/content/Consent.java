/*
 * Gson reads the three keys. Each domain holds a ConsentDomain list of types, and consent_time
 * stays a string, so callers have to parse it before using it as minutes. A domain missing from
 * the config is null.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The consents the app shows, per domain ("IN" and "ROW"), from the app config. consent_time is
 * how long, in minutes, the user's fetched consents stay cached. The domain fields are public
 * because Kotlin callers read them as IN and ROW.
 */
public class Consent {
    @Expose
    @SerializedName("IN")
    public ConsentDomain IN;
    @Expose
    @SerializedName("ROW")
    public ConsentDomain ROW;
    @Expose
    @SerializedName("consent_time")
    private String consentTime;

    public ConsentDomain getIN() {
        return IN;
    }

    public ConsentDomain getROW() {
        return ROW;
    }

    public String getConsentTime() {
        return consentTime;
    }
}
