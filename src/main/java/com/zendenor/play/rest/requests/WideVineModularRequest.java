/*
 * Pairs a ticket with a payload, both set once at construction.
 */
package com.zendenor.play.rest.requests;

public class WideVineModularRequest {

    private String ticket;
    private String payload;

    public WideVineModularRequest(String ticket, String payload) {
        this.ticket = ticket;
        this.payload = payload;
    }
}
