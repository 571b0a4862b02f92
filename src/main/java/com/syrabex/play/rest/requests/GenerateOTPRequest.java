/*
 * The snake-case field names are the keys sent; requestOtp builds it from the country code and
 * phone number as given.
 */
package com.syrabex.play.rest.requests;

/**
 * Request body of POST /accounts/mobile/verify: the number the one-time password is sent to.
 */
public class GenerateOTPRequest {

    private String country_code;
    private String phone_number;

    public GenerateOTPRequest(String countryCode, String phoneNumber) {
        this.country_code = countryCode;
        this.phone_number = phoneNumber;
    }
}
