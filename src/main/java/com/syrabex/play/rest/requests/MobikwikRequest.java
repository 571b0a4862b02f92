/*
 * Copies seven payment values out of a string map into fields whose names are also the JSON keys,
 * so map key, field and wire key are the same word.
 */
package com.syrabex.play.rest.requests;

import java.util.HashMap;

/**
 * MobiKwik hash request filled from a map with the lowercase keys of MobikwikResponse. Missing
 * keys leave the matching field null; a null map throws.
 */
public class MobikwikRequest {
    private String mid;
    private String merchantname;
    private String orderid;
    private String amount;
    private String email;
    private String cell;
    private String redirecturl;

    /**
     * Each get is independent: a map holding only mid and amount gives a body with just those two
     * keys, since Gson leaves the null fields out.
     */
    public MobikwikRequest(HashMap<String, String> paymentMap) {
        this.mid = paymentMap.get("mid");
        this.merchantname = paymentMap.get("merchantname");
        this.orderid = paymentMap.get("orderid");
        this.amount = paymentMap.get("amount");
        this.email = paymentMap.get("email");
        this.cell = paymentMap.get("cell");
        this.redirecturl = paymentMap.get("redirecturl");
    }
}
