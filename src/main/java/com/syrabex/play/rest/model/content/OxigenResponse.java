/*
 * Carries five payment parameters, all strings, set by position in the constructor and read back
 * through getters.
 */
package com.syrabex.play.rest.model.content;

public class OxigenResponse {
    private String mid;
    private String mtrxid;
    private String amount;
    private String mitem;
    private String redirecturl;

    /**
     * Parameters run mid, mtrxid, amount, mitem, redirecturl, the same order as the fields; amount
     * stays a string, so callers parse it themselves.
     */
    public OxigenResponse(String mid, String mtrxid, String amount, String mitem, String redirecturl){

        this.mid=mid;
        this.mtrxid=mtrxid;
        this.amount=amount;
        this.mitem=mitem;
        this.redirecturl=redirecturl;
    }

    public String getMid() {
        return mid;
    }

    public String getMtrxid() {
        return mtrxid;
    }

    public String getAmount() {
        return amount;
    }

    public String getMitem() {
        return mitem;
    }

    public String getRedirecturl() {
        return redirecturl;
    }


}
