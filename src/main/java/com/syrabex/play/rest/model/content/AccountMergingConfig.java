/*
 * Carries whether account merging is allowed and the message to show when it is not, filled by
 * Gson from AppConfig's accountMerging block.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountMergingConfig {

    @Expose
    @SerializedName("isAllowed")
    private boolean isAllowed;


    @Expose
    @SerializedName("notAllowedMessage")
    private String notAllowedMessage;

    public boolean isAllowed() {
        return isAllowed;
    }

    public String getNotAllowedMessage() {
        return notAllowedMessage;
    }

    @Override
    public String toString() {
        return "isAllowed " + isAllowed + " " + "notAllowedMessage " + notAllowedMessage;
    }
}
