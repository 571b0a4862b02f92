/*
 * Gson maps promo_code and event_mode onto the two fields, which only deserialization sets. Either
 * reads as null when the answer leaves it out.
 */
package com.syrabex.play.voucher.models;

import com.google.gson.annotations.SerializedName;

/**
 * A promo code campaign as the accounts backend describes it
 * (POST /accounts/promocodes/check-campaign-details).
 */
public class VoucherModel {
    @SerializedName("promo_code")
    private String promoCode;
    @SerializedName("event_mode")
    private String eventMode;

    public String getPromoCode() {
        return promoCode;
    }

    public String getEventMode() {
        return eventMode;
    }
}
