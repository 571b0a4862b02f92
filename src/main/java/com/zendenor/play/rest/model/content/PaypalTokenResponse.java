/*
 * Immutable holder for a single token string supplied at construction.
 */
package com.zendenor.play.rest.model.content;

public class PaypalTokenResponse {
    private String token;

    public PaypalTokenResponse(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
