/*
 * Gson model for the subscription-details response: a code and a description as strings, plus a
 * body list.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DialogViuUserSubscriptionResponse {

    /**
     * responseCode is a String, so compare it as text, not as a number.
     */
    @SerializedName("responseCode")
    @Expose
    private String responseCode;
    /**
     * Elements are typed Object, so Gson builds generic values for them, such as maps for JSON
     * objects and Doubles for numbers, and callers must cast them. The list stays null when the
     * key is missing.
     */
    @SerializedName("responseBody")
    @Expose
    private List<Object> responseBody = null;
    @SerializedName("responseDescription")
    @Expose
    private String responseDescription;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public List<Object> getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(List<Object> responseBody) {
        this.responseBody = responseBody;
    }

    public String getResponseDescription() {
        return responseDescription;
    }

    public void setResponseDescription(String responseDescription) {
        this.responseDescription = responseDescription;
    }

}
