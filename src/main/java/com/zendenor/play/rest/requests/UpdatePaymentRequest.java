/*
 * Holds a payment update, built either from payload and provider alone or with store purchase
 * details added. toJSON always emits only payload and provider, whichever constructor was used;
 * the other five fields appear only when the object is serialized by field.
 */
package com.zendenor.play.rest.requests;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePaymentRequest {

    private String payload;
    private String provider;

    private String data;
    private String signature;
    private String purchaseToken;
    private String sku;
    private String version;

    public UpdatePaymentRequest(String payload, String provider) {
        this.payload = payload;
        this.provider = provider;
    }

    /**
     * org.json's put removes the key for a null value, so new UpdatePaymentRequest(null,
     * "x").toJSON() yields {"provider":"x"}. If a JSONException is thrown, the stack trace is
     * printed and "" is returned, not null.
     */
    public String toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("payload", payload);
            jsonObject.put("provider", provider);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Adds data, signature, purchaseToken, sku and version alongside payload and provider; none of
     * these extra fields go into toJSON.
     */
    public UpdatePaymentRequest(String payload, String provider, String data,
                                String signature, String purchaseToken, String sku, String version) {
        this.payload = payload;
        this.provider = provider;

        this.data = data;
        this.signature = signature;
        this.purchaseToken = purchaseToken;
        this.sku = sku;
        this.version = version;
    }
}
