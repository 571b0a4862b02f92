/*
 * Holds the eight string values of an Airtel payment response, set once through the constructor;
 * the class offers no getters or setters, and field names match the upper-case keys exactly.
 */
package com.syrabex.play.rest.model.content;

public class AirtelResponse {
    private String TXN_REF_NO;
    private String AMT;
    private String MID;
    private String SU;
    private String FU;
    private String CUR;
    private String HASH;
    private String DATE;


    public AirtelResponse(String TXN_REF_NO, String AMT, String MID, String SU, String FU, String CUR, String HASH, String DATE) {
        this.TXN_REF_NO = TXN_REF_NO;
        this.AMT = AMT;
        this.MID = MID;
        this.SU = SU;
        this.FU = FU;
        this.CUR = CUR;
        this.HASH = HASH;
        this.DATE = DATE;
    }
}
