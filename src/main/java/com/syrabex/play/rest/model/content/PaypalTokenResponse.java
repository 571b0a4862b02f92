/*
 * Wraps one token string given to the constructor and read back through getToken.
 */
package com.syrabex.play.rest.model.content;

public class PaypalTokenResponse {
    private String token;

    public PaypalTokenResponse(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }


}
