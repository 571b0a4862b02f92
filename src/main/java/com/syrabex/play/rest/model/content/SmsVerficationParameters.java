/*
 * Holds the SMS verification limits read from JSON: maximum attempts, a freeze value and OTP
 * validity, each kept as a string with a getter and a setter.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SmsVerficationParameters {
    /**
     * Kept as a string, so a caller that needs a number must parse it and handle a null or
     * non-numeric value.
     */
    @SerializedName("maxAttempt")
    @Expose
    String maxAttempt;

    public String getMaxAttempt() {
        return maxAttempt;
    }

    public void setMaxAttempt(String maxAttempt) {
        this.maxAttempt = maxAttempt;
    }

    public String getFreeze() {
        return freeze;
    }

    public void setFreeze(String freeze) {
        this.freeze = freeze;
    }

    public String getOtpValidity() {
        return otpValidity;
    }

    public void setOtpValidity(String otpValidity) {
        this.otpValidity = otpValidity;
    }

    @SerializedName("freeze")
    @Expose
    String freeze;

    @SerializedName("otpValidity")
    @Expose
    String otpValidity;
}
