/*
 * Pairs a ticket string with a payload string for one request object.
 */
package com.syrabex.play.rest.requests;

public class WideVineModularRequest {
    private String ticket;
    private String payload;

    public WideVineModularRequest(String ticket, String payload) {
        this.ticket = ticket;
        this.payload = payload;
    }
}
