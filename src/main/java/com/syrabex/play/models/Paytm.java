/*
 * Gson model for payment-gateway settings under the "android" key: merchant id, industry type id
 * and website, read only through getters. @Expose matters only when Gson is built to exclude
 * unexposed fields.
 */
package com.syrabex.play.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Paytm {

    @SerializedName("android")
    @Expose
    private Android android;

    public Android getAndroid() {
        return android;
    }

    public class Android {

        @SerializedName("mid")
        @Expose
        private String mid;
        @SerializedName("industry_type_id")
        @Expose
        private String industryTypeId;
        @SerializedName("website")
        @Expose
        private String website;

        public String getMid() {
            return mid;
        }

        public String getIndustryTypeId() {
            return industryTypeId;
        }

        public String getWebsite() {
            return website;
        }
    }
}
