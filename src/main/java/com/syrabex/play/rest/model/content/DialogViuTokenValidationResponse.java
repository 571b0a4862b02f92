/*
 * Holds the result of a token validation call as Gson reads it. Each field is bound by
 * @SerializedName to a capitalized JSON key such as "UserID" or "DTVAC". The getters and setters
 * only read and write those fields, with no checks or conversion.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DialogViuTokenValidationResponse {

    @SerializedName("DefaultPWD")
    @Expose
    private String defaultPWD;
    @SerializedName("ALTUserID")
    @Expose
    private String aLTUserID;
    /**
     * Status, ChangeStatus and PackageID are boxed Integers, so a key missing from the payload
     * leaves null rather than 0. Callers must check for null before unboxing.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("UserID")
    @Expose
    private String userID;
    @SerializedName("DTVAC")
    @Expose
    private String dTVAC;
    /**
     * Typed as Object, so Gson fills it with its generic types: a map for a JSON object, a Double
     * for a number, a String, a list, or null.
     */
    @SerializedName("ExistingDTVAC")
    @Expose
    private Object existingDTVAC;
    @SerializedName("StatusDesc")
    @Expose
    private String statusDesc;
    @SerializedName("EmailAddress")
    @Expose
    private String emailAddress;
    @SerializedName("ChangeStatus")
    @Expose
    private Integer changeStatus;
    @SerializedName("PackageID")
    @Expose
    private Integer packageID;
    @SerializedName("CreateDate")
    @Expose
    private String createDate;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * The accessor names keep the upper-case spelling of the keys (getALTUserID, getDTVAC), while
     * the fields start lower-case.
     */
    public String getALTUserID() {
        return aLTUserID;
    }

    public void setALTUserID(String aLTUserID) {
        this.aLTUserID = aLTUserID;
    }

    public String getDefaultPWD() {
        return defaultPWD;
    }

    public void setDefaultPWD(String defaultPWD) {
        this.defaultPWD = defaultPWD;
    }

    public String getDTVAC() {
        return dTVAC;
    }

    public void setDTVAC(String dTVAC) {
        this.dTVAC = dTVAC;
    }

    public Object getExistingDTVAC() {
        return existingDTVAC;
    }

    public void setExistingDTVAC(Object existingDTVAC) {
        this.existingDTVAC = existingDTVAC;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public Integer getChangeStatus() {
        return changeStatus;
    }

    public void setChangeStatus(Integer changeStatus) {
        this.changeStatus = changeStatus;
    }

    public Integer getPackageID() {
        return packageID;
    }

    public void setPackageID(Integer packageID) {
        this.packageID = packageID;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

}
