/*
 * Gson reads hash from the key of the same name and the second hash from its long snake-case key;
 * both are held as text, with getters only.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the PayU hash call (POST payment/payu/generatehash): the payment's hash and the hash
 * of the payment-options command of PayU's web service.
 */
public class PayUResponse {

    private String hash;
    @SerializedName("payment_related_details_for_mobile_sdk_hash")
    private String paymentRelatedDetailsHash;

    public String getHash() {
        return hash;
    }

    public String getPaymentRelatedDetailsHash() {
        return paymentRelatedDetailsHash;
    }
}
