/*
 * Gson fills both fields from the balance JSON under their @SerializedName keys. Both are kept as
 * the strings sent, and either is null when its key is absent.
 */
package com.syrabex.play.altsubscription.model.amazonpay;

import com.google.gson.annotations.SerializedName;

/**
 * Response of POST payment/amazonpay/balance: the wallet balance the user can spend, shown on the
 * payment option as symbol then amount.
 */
public class AmazonBalanceResponse {

    @SerializedName("redeemable")
    private String redeemable;

    @SerializedName("currency_symbol")
    private String currencySymbol;

    public String getRedeemable() {
        return redeemable;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }
}
