/*
 * Copies payment parameters out of a string map into fields, looking each one up by its lowercase
 * key name.
 */
package com.syrabex.play.rest.model.content;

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

    /**
     * A key missing from paymentMap leaves its field null, and a null map throws
     * NullPointerException; only checksum, mid and merchantname can be read back.
     */
    public MobikwikResponse(HashMap<String, String> paymentMap){

        this.mid = paymentMap.get("mid");
        this.merchantname = paymentMap.get("merchantname");
        this.orderid = paymentMap.get("orderid");
        this.amount = paymentMap.get("amount");
        this.email = paymentMap.get("email");
        this.cell = paymentMap.get("cell");
        this.redirecturl = paymentMap.get("redirecturl");
        this.checksum = paymentMap.get("checksum");
    }

    public String getChecksum() {
        return checksum;
    }

    public String getMid() {
        return mid;
    }

    public String getMerchantname() {
        return merchantname;
    }
}
