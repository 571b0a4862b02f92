/*
 * Sends a PayPal nonce with its payment data; transaction_id keeps its snake_case name as the JSON
 * key, and the others use their plain names.
 */
package com.syrabex.play.rest.requests;

/**
 * Request body of POST payment/paypal/checkout: the PayPal nonce, amount, transaction id and
 * currency, stored as given.
 */
public class PaypalNonceRequest {
    private String nonce;
    private String amount;
    private String transaction_id;
    private String currency;

    public PaypalNonceRequest(String nonce, String amount, String transactionId, String currency) {
        this.nonce = nonce;
        this.amount = amount;
        this.transaction_id = transactionId;
        this.currency = currency;
    }
}
