/*
 * Gson model of a PIN check result for an account, recording whether a PIN is enabled and whether
 * it validated. The JSON keys match the field names, and the values stay null or false until set
 * or deserialized.
 */
package com.zendenor.play.parental_lock;

import com.google.gson.annotations.Expose;

public class VerifyPin {

    @Expose
    String accountId = null;

    @Expose
    boolean isPinEnabled = false;

    @Expose
    boolean isPinValidated = false;

    public String getAccountId() {
        return accountId;
    }

    public boolean isPinEnabled() {
        return isPinEnabled;
    }

    public boolean isPinValidated() {
        return isPinValidated;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setPinEnabled(boolean pinEnabled) {
        isPinEnabled = pinEnabled;
    }

    public void setPinValidated(boolean pinValidated) {
        isPinValidated = pinValidated;
    }
}
