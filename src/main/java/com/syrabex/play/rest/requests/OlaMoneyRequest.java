/*
 * Bundles the ten values the Ola Money hash call needs, each stored under a field name that Gson
 * writes as its JSON key.
 */
package com.syrabex.play.rest.requests;

/**
 * Ola Money hash request; the keys follow OlaMoneyResponse, plus the user's e-mail. comments
 * carries the order details.
 */
public class OlaMoneyRequest {
    private String accessToken;
    private String uniqueId;
    private String udf;
    private String returnUrl;
    private String notificationUrl;
    private String amount;
    private String currency;
    private String couponCode;
    private String email;
    private String comments;

    /**
     * All ten parameters are Strings taken by position, so swapping two, for example amount and
     * currency, still compiles and sends the wrong values.
     */
    public OlaMoneyRequest(String accessToken, String uniqueId, String udf,
                           String returnUrl, String notificationUrl,
                           String amount, String currency,
                           String couponCode, String email, String comments) {
        this.accessToken = accessToken;
        this.uniqueId = uniqueId;
        this.udf = udf;
        this.returnUrl = returnUrl;
        this.notificationUrl = notificationUrl;
        this.amount = amount;
        this.currency = currency;
        this.couponCode = couponCode;
        this.email = email;
        this.comments = comments;
    }
}
