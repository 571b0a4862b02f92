/*
 * Names the account and profile to sign out; the snake_case field names become the JSON keys.
 */
package com.syrabex.play.rest.requests;

/**
 * Request body of POST accounts/logout: the account and profile being signed out.
 */
public class LogOutRequest {
    private String account_id;
    private String profile_id;

    public LogOutRequest(String accountId, String profileId) {
        this.account_id = accountId;
        this.profile_id = profileId;
    }
}
