/*
 * Carries sign-up data as a plain bean that callers fill through setters. Gson's @SerializedName
 * maps email, firstName, lastName and signUpDetails to the JSON keys login, name, surname and
 * details. The remaining fields keep their Java names as keys.
 */
package com.zendenor.play.rest.requests;

import com.syrabex.play.rest.requests.SignUpDetails;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class SignUpRequest {
    /**
     * The wire key is fixed by the annotation, so renaming this field leaves the JSON unchanged;
     * the same holds for every annotated field here.
     */
    @SerializedName("login")
    private String email;
    private String password;
    @SerializedName("name")
    private String firstName;
    @SerializedName("surname")
    private String lastName;
    private String pin;
    private String deviceUUID;
    private String deviceType;
    private String deviceName;
    private String profileName;
    private String phoneNumber;
    private String countryCode;
    @SerializedName("details")
    private SignUpDetails signUpDetails = new SignUpDetails();
    /**
     * Stays false unless setMarketingConsent(true) is called.
     */
    private boolean marketingConsent;

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getFirstName() {
        // Gives "" for both null and "" (TextUtils.isEmpty), so callers can display the result
        // without a null check. Gson reads the field itself, not this getter, so the JSON still
        // reflects the raw value.
        return TextUtils.isEmpty(firstName) ? "" : firstName;
    }

    public String getLastName() {
        return TextUtils.isEmpty(lastName) ? "" : lastName;
    }

    public String getPin() {
        return pin;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public SignUpDetails getDetails() {
        return signUpDetails;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setDetails(SignUpDetails signUpDetails) {
        this.signUpDetails = signUpDetails;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * This class has a setter for countryCode but no getter, so within it the value is read only
     * by field-based serialization.
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public boolean isMarketingConsent() {
        return marketingConsent;
    }

    public void setMarketingConsent(boolean marketingConsent) {
        this.marketingConsent = marketingConsent;
    }
}
