/*
 * Carries the one order id, sent under the JSON key orderid; the field is final, so it is fixed at
 * construction.
 */
package com.syrabex.play.rest.requests.amazonpay;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of the Amazon Pay hash call: the order to be paid.
 */
public class AmazonHashRequest {

    @SerializedName("orderid")
    private final String orderId;

    public AmazonHashRequest(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
