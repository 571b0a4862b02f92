/*
 * Captures eleven payment gateway parameters from a string map at construction, each under its own
 * key. A key missing from the map leaves its field null, and only the checksum is read back out.
 */
package com.syrabex.play.rest.model.content;

import java.util.HashMap;

public class FreechargeResponse {
    private String merchantId;
    private String merchantTxnId;
    private String amount;
    private String furl;
    private String surl;
    private String productInfo;
    private String customerName;
    private String email;
    private String mobile;
    private String channel;
    private String checksum;


    /**
     * The map is read once, so later changes to it are not reflected here.
     */
    public FreechargeResponse(final HashMap<String, String> paramsMap) {
        merchantId = paramsMap.get("merchantId");
        merchantTxnId = paramsMap.get("merchantTxnId");
        amount = paramsMap.get("amount");
        furl = paramsMap.get("furl");
        surl = paramsMap.get("surl");
        productInfo = paramsMap.get("productInfo");
        customerName = paramsMap.get("customerName");
        email = paramsMap.get("email");
        mobile = paramsMap.get("mobile");
        channel = paramsMap.get("channel");
        checksum = paramsMap.get("checksum");
    }

    public String getChecksum() {
        return checksum;
    }
}
