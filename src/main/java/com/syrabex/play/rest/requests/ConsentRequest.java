/*
 * RegistrationManager.updateConsent fills action from its accepted flag; the field has no getter.
 */
package com.syrabex.play.rest.requests;

/**
 * Request body of POST .../consent/{type}: action is "accept" or "reject".
 */
public class ConsentRequest {
    private String action;

    public void setAction(String action) {
        this.action = action;
    }
}
