/*
 * Immutable set of payment request values filled once by the constructor, with no accessors. The
 * comments field is always "optional" and command keeps its default "debit"; the other fields,
 * including hash declared below the constructor, come from the arguments.
 */
package com.zendenor.play.rest.model.content;

public class OlaMoneyResponse {
    private String accessToken;
    private String uniqueId;
    private String comments;
    private String udf;
    private String returnUrl;
    private String notificationUrl;
    private String amount;
    private String currency;
    private String command="debit";
    private String couponCode;

    public OlaMoneyResponse(String accessToken, String uniqueId, String udf, String returnUrl,
                            String notificationUrl, String amount, String currency, String couponCode, String hash) {
        this.accessToken = accessToken;
        this.uniqueId = uniqueId;
        this.comments = "optional";
        this.udf = udf;
        this.returnUrl = returnUrl;
        this.notificationUrl = notificationUrl;
        this.amount = amount;
        this.currency = currency;
        this.couponCode = couponCode;
        this.hash = hash;
    }

    private String hash;
}
