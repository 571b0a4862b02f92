/*
 * Carries the two credentials of a password login; Gson writes the field names as the JSON keys.
 */
package com.syrabex.play.rest.requests;

/**
 * Request body of POST accounts/login: the login (e-mail) and password, stored as given.
 */
public class LogInRequest {
    private String login;
    private String password;

    public LogInRequest(String login, String password) {
        this.login = login;
        this.password = password;
    }
}
