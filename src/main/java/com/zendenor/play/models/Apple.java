/*
 * Gson model for the Apple sign-in settings (client ID, redirect URL and an on/off flag), with
 * plain getters and setters.
 */
package com.zendenor.play.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Apple {

    @SerializedName("appleSignInClientId")
    @Expose
    private String appleSignInClientId;

    @SerializedName("appleSignInRedirectUrl")
    @Expose
    private String appleSignInRedirectUrl;

    /**
     * Read from the JSON key "enable"; when that key is absent the primitive keeps its default and
     * isEnabled() returns false.
     */
    @SerializedName("enable")
    @Expose
    private boolean isEnabled;

    public String getAppleSignInClientId() {
        return appleSignInClientId;
    }

    public void setAppleSignInClientId(String appleSignInClientId) {
        this.appleSignInClientId = appleSignInClientId;
    }

    public String getAppleSignInRedirectUrl() {
        return appleSignInRedirectUrl;
    }

    public void setAppleSignInRedirectUrl(String appleSignInRedirectUrl) {
        this.appleSignInRedirectUrl = appleSignInRedirectUrl;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }
}
