/*
 * Maps a response with a code, a description and an untyped body list; Gson fills the fields by
 * their serialized names.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DialogViuUserSubscriptionResponse {

    /**
     * Unlike the list fields in Content, this starts as null, so getResponseBody returns null
     * whenever the body key is missing or null.
     */
    @SerializedName("responseBody")
    @Expose
    private List<Object> responseBody = null;
    /**
     * A string, not a number; comparisons against it must use string equality.
     */
    @SerializedName("responseCode")
    @Expose
    private String responseCode;
    @SerializedName("responseDescription")
    @Expose
    private String responseDescription;

    /**
     * @return The responseBody
     */
    public List<Object> getResponseBody() {
        // Elements are plain Objects, so callers must cast or inspect each one.
        return responseBody;
    }

    /**
     * @return The responseCode
     */
    public String getResponseCode() {
        return responseCode;
    }

    /**
     * @return The responseDescription
     */
    public String getResponseDescription() {
        return responseDescription;
    }

    /**
     * @param responseBody The responseBody
     */
    public void setResponseBody(List<Object> responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * @param responseCode The responseCode
     */
    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * @param responseDescription The responseDescription
     */
    public void setResponseDescription(String responseDescription) {
        this.responseDescription = responseDescription;
    }

}
