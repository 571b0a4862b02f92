/*
 * Gson model with a permission flag and its accompanying message; toString prints them as
 * "isAllowed <flag> notAllowedMessage <text>".
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountMergingConfig {
    /**
     * If the key is missing from the JSON, this primitive stays false.
     */
    @Expose
    @SerializedName(value = "isAllowed")
    private boolean isAllowed;
    @Expose
    @SerializedName(value = "notAllowedMessage")
    private String notAllowedMessage;

    public String getNotAllowedMessage() {
        return this.notAllowedMessage;
    }

    public boolean isAllowed() {
        return this.isAllowed;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("isAllowed ");
        builder.append(this.isAllowed);
        builder.append(" notAllowedMessage ");
        builder.append(this.notAllowedMessage);
        return builder.toString();
    }
}
