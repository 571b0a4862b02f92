/*
 * With no @SerializedName here, Gson uses each field name as its key, so the upper-case names are
 * the keys sent. The class has no getters, and only the constructor writes its fields.
 */
package com.syrabex.play.rest.requests;

/**
 * Airtel Money hash request; the keys match those of AirtelResponse. Values are stored as given.
 */
public class AirtelRequest {
    private String TXN_REF_NO;
    private String AMT;
    private String MID;
    private String SU;
    private String FU;
    private String CUR;
    private String DATE;

    public AirtelRequest(String TXN_REF_NO, String AMT, String MID, String SU, String FU, String CUR, String DATE) {
        this.TXN_REF_NO = TXN_REF_NO;
        this.AMT = AMT;
        this.MID = MID;
        this.SU = SU;
        this.FU = FU;
        this.CUR = CUR;
        this.DATE = DATE;
    }
}
