/*
 * Each field is copied once from the map at construction, so later map changes do not reach the
 * request. Keys are matched exactly, so "merchantID" would not fill merchantId, and keys not
 * listed here are ignored. With Gson's default naming, the field names are also the keys written.
 */
package com.syrabex.play.rest.requests;

import java.util.HashMap;

/**
 * Freecharge hash request filled from a map with the keys of FreechargeResponse. Missing keys
 * leave the matching field null; a null map throws.
 */
public class FreechargeRequest {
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

    public FreechargeRequest(HashMap<String, String> paramsMap) {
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
    }
}
