/*
 * Result of an account profile lookup: status text, account id read from "account_id", an active
 * flag, a numeric code and a message.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileLookupResponse {
    @Expose
    String status;
    @Expose
    @SerializedName("account_id")
    int accountId;
    @Expose
    boolean active;
    @Expose
    int code;
    @Expose
    String message;

    /**
     * The constant "ok", for comparing against getStatus().
     */
    public static final String STATUS_OK = "ok";

    public String getStatus() {
        return status;
    }

    public int getAccountId() {
        return accountId;
    }

    public boolean isActive() {
        return active;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
