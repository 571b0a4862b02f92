/*
 * Holds the result of a promo request: a code, id, message, order status, pricing and status. With
 * no @SerializedName, each JSON key must match the field name exactly, such as "order_status".
 * There are no setters, so only deserialization fills the fields.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;

public class PromoResponse {

    @Expose
    private String code;
    @Expose
    private String id;
    @Expose
    private String message;
    @Expose
    private String order_status;
    @Expose
    private Pricing pricing;
    @Expose
    private String status;

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getOrder_status() {
        return order_status;
    }

    public Pricing getPricing() {
        return pricing;
    }

    public String getStatus() {
        return status;
    }

}
