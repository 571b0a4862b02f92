/*
 * Wraps the single gender value sent as the profile's extra details.
 */
package com.syrabex.play.rest.requests;

/**
 * Request body of POST|PUT /accounts/profiles/details, carrying the gender.
 */
public class ProfileExtraDetails {
    private String gender;

    public ProfileExtraDetails(String gender) {
        this.gender = gender;
    }
}
