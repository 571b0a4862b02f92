/*
 * Holds the edit-profile form's values as plain fields with getters and setters; nothing is
 * checked or derived here. Every field starts null except the two password fields, which start
 * empty, so an untouched form reads as no password change.
 */
package com.syrabex.play.settings.account;

/**
 * The edit-profile form: the profile's values to start with, and what the user types (the new
 * password twice, left empty to keep the password).
 */
public class AccountInfo {
    private String name;
    private String email;
    /**
     * The phone number and its country code are kept in separate fields.
     */
    private String phone;
    private String countryCode;
    private String country;
    private String state;
    private String region;
    private String gender;
    private String dob;
    private String password = "";
    private String confirmPassword = "";

    /**
     * Unlike the other getters, returns "" rather than null for an unset name.
     */
    public String getFullName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Reads the field that setDob writes; the two method names differ, but they share one value.
     */
    public String getBirthday() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Stored as typed; nothing here compares it with the confirmation.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
