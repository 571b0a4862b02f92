/*
 * Wraps a single transaction id, keyed transaction_id, set at construction.
 */
package com.zendenor.play.rest.requests;

public class UpdatePayUPaymentRequest {
    private String transaction_id;

    public UpdatePayUPaymentRequest(String transaction_id) {
        this.transaction_id = transaction_id;
    }
}
