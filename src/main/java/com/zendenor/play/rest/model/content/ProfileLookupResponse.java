/*
 * Gson-mapped result of an account lookup: an account id from the JSON key account_id, a numeric
 * code, message, status and an active flag.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileLookupResponse {
    @Expose
    @SerializedName("account_id")
    int accountId;
    @Expose
    int code;
    @Expose
    String message;
    @Expose
    String status;
    @Expose
    boolean active;

    /**
     * The status value "ok", for comparison with getStatus; nothing in this class checks it.
     */
    public static final String STATUS_OK = "ok";

    public int getAccountId() {
        return accountId;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public boolean isActive() {
        return active;
    }
}
