/*
 * Payment request fields (merchant id and name, order id, amount, email, cell, redirect URL,
 * checksum) copied out of a string map at construction.
 */
package com.zendenor.play.rest.model.content;

import java.util.HashMap;

public class MobikwikResponse {

    private String mid;
    private String merchantname;
    private String orderid;
    private String amount;
    private String email;
    private String cell;
    private String redirecturl;
    public String checksum;

    public String getChecksum() {
        return checksum;
    }

    /**
     * Each field takes the value under its own lowercase key; a key absent from the map leaves
     * that field null. The map itself is not kept.
     */
    public MobikwikResponse(HashMap<String, String> contentData) {
        this.mid = contentData.get("mid");
        this.merchantname = contentData.get("merchantname");
        this.orderid = contentData.get("orderid");
        this.amount = contentData.get("amount");
        this.email = contentData.get("email");
        this.cell = contentData.get("cell");
        this.redirecturl = contentData.get("redirecturl");
        this.checksum = contentData.get("checksum");

    }

    public String getMid() {
        return mid;
    }

    public String getMerchantname() {
        return merchantname;
    }
}
