/*
 * Holds a payment payload and provider name, optionally with extra data and a signature, and can
 * render itself as a JSON string.
 */
package com.syrabex.play.rest.requests;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePaymentRequest {
    private String payload;
    private String provider;
    private String data;
    private String signature;

    public UpdatePaymentRequest(String payload, String provider) {
        this.payload = payload;
        this.provider = provider;
    }

    public UpdatePaymentRequest(String payload, String provider, String data, String signature) {
        this.payload = payload;
        this.provider = provider;
        this.data = data;
        this.signature = signature;
    }

    /**
     * Only payload and provider are written; data and signature are not included even when set. On
     * a JSONException the stack trace is printed and an empty string is returned.
     */
    public String toJSON() {
        JSONObject parent = new JSONObject();
        try {
            parent.put("payload", payload);
            parent.put("provider", provider);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return parent.toString();
    }
}
