/*
 * Gson model for Paytm settings, whose nested "android" object holds the industry type ID, mid and
 * website strings.
 */
package com.zendenor.play.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Paytm {

    @SerializedName("android")
    @Expose
    private Android android;

    public Android getAndroid() {
        return android;
    }

    /**
     * Maps the nested object's keys industry_type_id, mid and website. It has no setters, so its
     * values come only from Gson parsing.
     */
    public class Android {
        @SerializedName("industry_type_id")
        @Expose
        private String industryTypeId;

        @SerializedName("mid")
        @Expose
        private String mid;

        @SerializedName("website")
        @Expose
        private String website;


        public String getIndustryTypeId() {
            return industryTypeId;
        }

        public String getMid() {
            return mid;
        }

        public String getWebsite() {
            return website;
        }
    }
}
