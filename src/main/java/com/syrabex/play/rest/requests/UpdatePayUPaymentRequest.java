/*
 * Wraps one transaction id as a payment-update request object.
 */
package com.syrabex.play.rest.requests;

public class UpdatePayUPaymentRequest {
    private String transaction_id;

    public UpdatePayUPaymentRequest(String transactionId) {
        this.transaction_id = transactionId;
    }
}
