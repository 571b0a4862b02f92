/*
 * The caller fills both public fields before sending; a field left unset stays null.
 */
package com.zendenor.play.rest.requests.razorpay;

import com.google.gson.annotations.SerializedName;

/**
 * A Razorpay payment result sent to the payment proxy to be verified (POST payment/razorpay/response).
 */
public class RazorPaySuccessResponse {

    @SerializedName("payment_id")
    public String paymentId;
    @SerializedName("transaction_id")
    public String transactionId;
}
