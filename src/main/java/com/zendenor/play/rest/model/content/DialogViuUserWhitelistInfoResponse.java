/*
 * Maps a whitelist check result: a numeric flag, a package code, and a response code with its
 * description, each filled from the key of the same name.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DialogViuUserWhitelistInfoResponse {

    /**
     * An Integer rather than a boolean, so it is null when the key is absent; unboxing it without
     * a null check would throw NullPointerException.
     */
    @SerializedName("isWhitelisted")
    @Expose
    private Integer isWhitelisted;
    @SerializedName("packageCode")
    @Expose
    private String packageCode;
    /**
     * Both response fields are strings with no default, so either may be null.
     */
    @SerializedName("responseCode")
    @Expose
    private String responseCode;
    @SerializedName("responseDescription")
    @Expose
    private String responseDescription;

    /**
     * @return The isWhitelisted
     */
    public Integer getIsWhitelisted() {
        // Returns the raw number; this class does not decide which values mean whitelisted.
        return isWhitelisted;
    }

    /**
     * @return The packageCode
     */
    public String getPackageCode() {
        return packageCode;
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
     * @param isWhitelisted The isWhitelisted
     */
    public void setIsWhitelisted(Integer isWhitelisted) {
        this.isWhitelisted = isWhitelisted;
    }

    /**
     * @param packageCode The packageCode
     */
    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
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
