/*
 * Gson model of a parental-control profile: login email, account id, whether the profile and the
 * PIN are enabled, and a control level. Every field is marked @Expose, so each stays included when
 * Gson keeps only exposed fields. Two fields map to JSON keys that differ from their names, and
 * the rest use their own names. Until deserialization or a setter runs, strings are null, flags
 * are false and the level is 0.
 */
package com.zendenor.play.parental_lock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParentalLockProfile {

    @SerializedName("login")
    @Expose
    public String loginEmail = null;

    @Expose
    public String accountId = null;

    @Expose
    @SerializedName("isProfileEnabled")
    public boolean isParentalProfileCreated = false;

    @Expose
    public boolean isPinEnabled = false;

    @Expose
    public int parental_control_level;

    public String getAccountId() {
        return accountId;
    }

    public String getLoginEmail() {
        return loginEmail;
    }

    public int getParental_control_level() {
        return parental_control_level;
    }

    public boolean isParentalProfileCreated() {
        return isParentalProfileCreated;
    }

    public boolean isPinEnabled() {
        return isPinEnabled;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setLoginEmail(String loginEmail) {
        this.loginEmail = loginEmail;
    }

    public void setParentalProfileCreated(boolean parentalProfileCreated) {
        isParentalProfileCreated = parentalProfileCreated;
    }

    public void setParental_control_level(int parental_control_level) {
        this.parental_control_level = parental_control_level;
    }

    public void setPinEnabled(boolean pinEnabled) {
        isPinEnabled = pinEnabled;
    }

}
