/*
 * Immutable holder of one charge result: the response plus the authorization amount, currency,
 * reference id, status, close time and any reference error, all kept as strings. Every field is
 * set once in the constructor, and no getters are declared, so nothing here reads them back.
 */
package com.syrabex.play.altsubscription.model.amazonpay;

/**
 * Response of POST payment/amazonpay/charge. Gson builds it through ChargeFactory (registered in
 * BaseRestService), which reads the authorization fields out of the charge JSON.
 */
public class AmazonChargeResponse {

    /**
     * Takes the first constructor argument; each of the other fields matches one key of
     * ChargeResponseKeys.
     */
    private final String response;
    private final String authorizationAmount;
    private final String authorizationAmountCurrencyCode;
    private final String authorizationReferenceId;
    private final String authorizationStatusCode;
    private final String authorizationStatusDetail;
    private final String authorizationCloseTimestamp;
    /**
     * The error fields follow the referenceError keys of ChargeResponseKeys.
     */
    private final String authorizationReferenceErrorCode;
    private final String authorizationReferenceErrorDetails;
    private final String authorizationReferenceErrorIdentifierId;

    /**
     * Argument order matters. All ten are strings, so swapping two still compiles but stores a
     * value under the wrong field; the factory's call must keep exactly this order.
     */
    public AmazonChargeResponse(String response, String authorizationAmount, String authorizationAmountCurrencyCode,
                                String authorizationReferenceId, String authorizationStatusCode,
                                String authorizationStatusDetail, String authorizationCloseTimestamp,
                                String authorizationReferenceErrorCode, String authorizationReferenceErrorDetails,
                                String authorizationReferenceErrorIdentifierId) {
        this.response = response;
        this.authorizationAmount = authorizationAmount;
        this.authorizationAmountCurrencyCode = authorizationAmountCurrencyCode;
        this.authorizationReferenceId = authorizationReferenceId;
        this.authorizationStatusCode = authorizationStatusCode;
        this.authorizationStatusDetail = authorizationStatusDetail;
        this.authorizationCloseTimestamp = authorizationCloseTimestamp;
        this.authorizationReferenceErrorCode = authorizationReferenceErrorCode;
        this.authorizationReferenceErrorDetails = authorizationReferenceErrorDetails;
        this.authorizationReferenceErrorIdentifierId = authorizationReferenceErrorIdentifierId;
    }
}
