/*
 * Carries a sign-up request with two strings, written and read under the keys "login" and
 * "phone_number". Callers fill it through the setters, and neither value is checked or formatted
 * here.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyndicationSignUpRequest {
    @Expose
    @SerializedName("login")
    private String login;
    @Expose
    @SerializedName("phone_number")
    private String phone_number;

    public String getLogin() {
        return login;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }
}
