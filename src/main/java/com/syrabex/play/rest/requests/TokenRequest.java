/*
 * Asks for an e-mail link; landing_url keeps its snake_case name as the JSON key. Only the address
 * can be read or replaced after construction.
 */
package com.syrabex.play.rest.requests;

/**
 * Request body of POST accounts/email/token: the purpose of the mail (e.g. "registration",
 * "merge_account", "email_change"), the address and the landing URL the link points to.
 */
public class TokenRequest {
    private String type;
    private String email;
    private String landing_url;

    public TokenRequest(String type, String email, String landingUrl) {
        this.type = type;
        this.email = email;
        this.landing_url = landingUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
