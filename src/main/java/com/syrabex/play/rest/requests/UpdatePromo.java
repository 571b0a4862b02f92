/*
 * Profile request body extended with a marketing consent flag that Gson serializes under the
 * marketing_consent key.
 */
package com.syrabex.play.rest.requests;

import com.google.gson.annotations.SerializedName;

public class UpdatePromo extends GetProfileRequest {

    @SerializedName("marketing_consent")
    boolean marketingConsent;

    public void setMarketingConsent(boolean marketingConsent) {
        this.marketingConsent = marketingConsent;
    }
}
