/*
 * Holds the values for a debit request; the class has no getters, so nothing shown here reads them
 * back.
 */
package com.syrabex.play.rest.model.content;

public class OlaMoneyResponse {
    private String accessToken;
    private String uniqueId;
    private String amount;
    private String returnUrl;
    private String notificationUrl;
    private String currency;
    private String comments;
    private String udf;
    private String couponCode;
    private String hash;
    /**
     * The same for every instance, since no constructor argument or setter changes it.
     */
    private String command = "debit";

    /**
     * Arguments arrive in a different order from the fields (udf third, amount sixth), so match
     * callers by position; comments is always set to "optional".
     */
    public OlaMoneyResponse(String accessToken, String uniqueId, String udf,
                            String returnUrl, String notificationUrl,
                            String amount, String currency,
                            String couponCode, String hash) {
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
}
