/*
 * One mobile sign-in attempt; the field names country_code, phone_number and otp are the JSON keys
 * Gson writes.
 */
package com.syrabex.play.rest.requests;

/**
 * Request body of the mobile login, registration, link and merge calls: the number and the
 * one-time password sent to it.
 */
public class LoginViaMobileRequest {

    private String country_code;
    private String phone_number;
    private String otp;

    public LoginViaMobileRequest(String countryCode, String phoneNumber, String otp) {
        this.country_code = countryCode;
        this.phone_number = phoneNumber;
        this.otp = otp;
    }
}
