package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DialogViuTokenValidationResponse {

    /**
     * A separate key from UserID; both are kept, and the two must not be swapped.
     */
    @SerializedName("ALTUserID")
    @Expose
    private String aLTUserID;
    @SerializedName("ChangeStatus")
    @Expose
    private Integer changeStatus;
    @SerializedName("CreateDate")
    @Expose
    private String createDate;
    @SerializedName("DTVAC")
    @Expose
    private String dTVAC;
    @SerializedName("DefaultPWD")
    @Expose
    private String defaultPWD;
    @SerializedName("EmailAddress")
    @Expose
    private String emailAddress;
    /**
     * Typed Object because the value's JSON shape is not fixed; check its type before use.
     */
    @SerializedName("ExistingDTVAC")
    @Expose
    private Object existingDTVAC;
    @SerializedName("PackageID")
    @Expose
    private Integer packageID;
    /**
     * Boxed, so a null status means the key was absent; compare with equals or unbox only after a
     * null check.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("StatusDesc")
    @Expose
    private String statusDesc;
    @SerializedName("UserID")
    @Expose
    private String userID;

    /**
     * @return The aLTUserID
     */
    public String getALTUserID() {
        return aLTUserID;
    }

    /**
     * @return The changeStatus
     */
    public Integer getChangeStatus() {
        return changeStatus;
    }

    /**
     * @return The createDate
     */
    public String getCreateDate() {
        return createDate;
    }

    /**
     * @return The dTVAC
     */
    public String getDTVAC() {
        return dTVAC;
    }

    /**
     * @return The defaultPWD
     */
    public String getDefaultPWD() {
        return defaultPWD;
    }

    /**
     * @return The emailAddress
     */
    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * @return The existingDTVAC
     */
    public Object getExistingDTVAC() {
        return existingDTVAC;
    }

    /**
     * @return The packageID
     */
    public Integer getPackageID() {
        return packageID;
    }

    /**
     * @return The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * @return The statusDesc
     */
    public String getStatusDesc() {
        return statusDesc;
    }

    /**
     * @return The userID
     */
    public String getUserID() {
        return userID;
    }

    /**
     * @param aLTUserID The ALTUserID
     */
    public void setALTUserID(String aLTUserID) {
        this.aLTUserID = aLTUserID;
    }

    /**
     * @param changeStatus The ChangeStatus
     */
    public void setChangeStatus(Integer changeStatus) {
        this.changeStatus = changeStatus;
    }

    /**
     * @param createDate The CreateDate
     */
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * @param dTVAC The DTVAC
     */
    public void setDTVAC(String dTVAC) {
        this.dTVAC = dTVAC;
    }

    /**
     * @param defaultPWD The DefaultPWD
     */
    public void setDefaultPWD(String defaultPWD) {
        this.defaultPWD = defaultPWD;
    }

    /**
     * @param emailAddress The EmailAddress
     */
    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    /**
     * @param existingDTVAC The ExistingDTVAC
     */
    public void setExistingDTVAC(Object existingDTVAC) {
        this.existingDTVAC = existingDTVAC;
    }

    /**
     * @param packageID The PackageID
     */
    public void setPackageID(Integer packageID) {
        this.packageID = packageID;
    }

    /**
     * @param status The Status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * @param statusDesc The StatusDesc
     */
    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    /**
     * @param userID The UserID
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }

}
