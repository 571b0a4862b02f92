/*
 * Holds eight string values assigned once by the constructor. Its parameters come in the order
 * txnRefNo, amt, mid, su, fu, cur, hash, date, which differs from the field declaration order, so
 * callers must follow the parameter list.
 */
package com.zendenor.play.rest.model.content;

public class AirtelResponse {
    private String AMT;
    private String CUR;
    private String DATE;
    private String FU;
    private String HASH;
    private String MID;
    private String SU;
    private String TXN_REF_NO;

    public AirtelResponse(String txnRefNo, String amt, String mid, String su, String fu, String cur, String hash, String date) {
        super();
        this.TXN_REF_NO = txnRefNo;
        this.AMT = amt;
        this.MID = mid;
        this.SU = su;
        this.FU = fu;
        this.CUR = cur;
        this.HASH = hash;
        this.DATE = date;
    }
}
