/*
 * The snake-case field name is the JSON key access_token; there is no getter.
 */
package com.syrabex.play.rest.requests;

/**
 * Request body of POST accounts/facebook/login, carrying the Facebook access token.
 */
public class FacebookRequest {
    private String access_token;

    public FacebookRequest(String accessToken) {
        this.access_token = accessToken;
    }
}
