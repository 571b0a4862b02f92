/*
 * Adds the editable profile values to GetProfileRequest's fields; Gson omits nulls, so a value
 * never set does not appear in the JSON.
 */
package com.syrabex.play.rest.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of PUT accounts/. Only the values set are sent.
 */
public class UpdateProfileRequest extends GetProfileRequest {
    @SerializedName("name")
    private String firstName;
    @SerializedName("surname")
    private String lastName;
    private String password;
    private String pin;
    /**
     * Boxed so that the key is omitted until the setter is called; because the setter takes a
     * primitive, the value can never be set back to absent.
     */
    @SerializedName("marketing_consent")
    private Boolean marketingConsent;
    /**
     * Always non-null, so callers fill it through getDetails(), and it is always sent, as {} when
     * empty.
     */
    private SignUpDetails details = new SignUpDetails();

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setMarketingConsent(boolean marketingConsent) {
        this.marketingConsent = marketingConsent;
    }

    public SignUpDetails getDetails() {
        return details;
    }
}
