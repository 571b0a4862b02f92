/*
 * Three optional strings with getters and setters. A field never set stays null and Gson leaves it
 * out, so an untouched instance serialises as an empty object.
 */
package com.syrabex.play.rest.requests;

/**
 * The "details" object of sign-up and profile update requests.
 */
public class SignUpDetails {
    private String birthday;
    private String gender;
    private String state;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
