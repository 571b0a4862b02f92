/*
 * A Gson model with public fields, read directly or through getStatus. The constructor also lets
 * code build one outside Gson.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.SerializedName;

/**
 * The payment state of one order (GET order/{id}): "processing" while the payment gateway has not
 * answered, with the time left before it is given up, or the final status.
 */
public class OrderStatus {

    @SerializedName("order_id")
    public String orderId;
    @SerializedName("message")
    public String message;
    /**
     * The unit of this and of thresholdTimeRemaining is set by the service; the code only stores
     * them.
     */
    @SerializedName("created_at")
    public long createdAt;
    @SerializedName("status")
    public String status;
    /**
     * A key missing from the JSON leaves 0, false or null, since Gson skips absent keys.
     */
    @SerializedName("threshold_time_remaining")
    public long thresholdTimeRemaining;
    @SerializedName("is_late_start_subscription")
    public boolean isLateStartSubscription;
    @SerializedName("payment_method")
    public String paymentMethod;

    public OrderStatus(String orderId, String message, long createdAt, String status,
                       long thresholdTimeRemaining, boolean isLateStartSubscription, String paymentMethod) {
        this.orderId = orderId;
        this.message = message;
        this.createdAt = createdAt;
        this.status = status;
        this.thresholdTimeRemaining = thresholdTimeRemaining;
        this.isLateStartSubscription = isLateStartSubscription;
        this.paymentMethod = paymentMethod;
    }

    public String getStatus() {
        return status;
    }
}
