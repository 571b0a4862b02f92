/*
 * Response to a promo request: status, code, message, order status and id as strings, plus a
 * Pricing that holds the regular and reduced Prices.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;

public class PromoResponse {
    @Expose
    private String status;

    @Expose
    private String code;

    @Expose
    private String message;

    @Expose
    private String order_status;

    @Expose
    private String id;

    @Expose
    private Pricing pricing;

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getId() {
        return id;
    }

    public Pricing getPricing() {
        return pricing;
    }
}
