/*
 * Gson model of the cancel answer. Callers read only cancel_status; message is stored but has no
 * getter, and the constructor lets code build an answer directly.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to cancelling a subscription order (PUT order/{id}): "cancelled" or "error".
 */
public class CancelSubscription {

    @SerializedName("message")
    private String message;
    @SerializedName("cancel_status")
    private String cancelStatus;

    public CancelSubscription(String message, String cancelStatus) {
        this.message = message;
        this.cancelStatus = cancelStatus;
    }

    public String getCancelStatus() {
        return cancelStatus;
    }
}
