/*
 * Carries one external identity's service name, secrets and product id as read by Gson. It is
 * Serializable, so it can be passed or stored through Java serialization.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExternalIdentity implements Serializable {
    @SerializedName("in_app_secret")
    private String inAppSecret;
    private String secret;
    @SerializedName("external_product_id")
    private String externalProductId;
    private String service;

    public String getService() {
        return service;
    }

    public String getSecret() {
        return secret;
    }

    public String getInAppSecret() {
        return inAppSecret;
    }

    public String getExternalProductId() {
        return externalProductId;
    }
}
