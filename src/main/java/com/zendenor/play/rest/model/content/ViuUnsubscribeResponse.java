/*
 * Holds the reply to an unsubscribe request: a response code and description as strings, and a
 * body with a package id and a subscription id. Gson fills them from "responseCode",
 * "responseDescription" and "responseBody", and fills the nested ResponseBody from "packageId" and
 * "subscriptionId". Getters and setters pass the values through unchanged.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViuUnsubscribeResponse {

    /**
     * Null when the "responseBody" key is missing, so check it before reading the ids.
     */
    @Expose
    @SerializedName("responseBody")
    private ResponseBody responseBody;
    /**
     * Kept as a string, so callers compare its text rather than a number.
     */
    @Expose
    @SerializedName("responseCode")
    private String responseCode;
    @Expose
    @SerializedName("responseDescription")
    private String responseDescription;

    /**
     * @return The responseBody
     */
    public ResponseBody getResponseBody() {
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
    public void setResponseBody(ResponseBody responseBody) {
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

    /**
     * Both ids are boxed Integers, so they stay null when their keys are missing, which keeps an
     * absent id apart from 0. Unboxing a null one into an int throws NullPointerException.
     */
    public class ResponseBody {

        @Expose
        @SerializedName("packageId")
        private Integer packageId;
        @Expose
        @SerializedName("subscriptionId")
        private Integer subscriptionId;

        /**
         * @return The packageId
         */
        public Integer getPackageId() {
            return packageId;
        }

        /**
         * @return The subscriptionId
         */
        public Integer getSubscriptionId() {
            return subscriptionId;
        }

        /**
         * @param packageId The packageId
         */
        public void setPackageId(Integer packageId) {
            this.packageId = packageId;
        }

        /**
         * @param subscriptionId The subscriptionId
         */
        public void setSubscriptionId(Integer subscriptionId) {
            this.subscriptionId = subscriptionId;
        }

    }

}
