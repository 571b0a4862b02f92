/*
 * Holds three SMS verification settings read from the keys "freeze", "maxAttempt" and
 * "otpValidity". Each is kept as a string, so any numeric use needs parsing by the caller, and a
 * missing key leaves null.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SmsVerficationParameters {


    @Expose
    @SerializedName("freeze")
    String freeze;
    @Expose
    @SerializedName("maxAttempt")
    String maxAttempt;
    @Expose
    @SerializedName("otpValidity")
    String otpValidity;

    public String getFreeze() {
        return freeze;
    }

    public String getMaxAttempt() {
        return maxAttempt;
    }

    public String getOtpValidity() {
        return otpValidity;
    }

    public void setFreeze(String freeze) {
        this.freeze = freeze;
    }

    public void setMaxAttempt(String maxAttempt) {
        this.maxAttempt = maxAttempt;
    }

    public void setOtpValidity(String otpValidity) {
        this.otpValidity = otpValidity;
    }
}
