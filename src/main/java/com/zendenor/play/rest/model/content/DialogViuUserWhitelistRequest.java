package com.zendenor.play.rest.model.content;

/**
 * The capitalised field names become the JSON keys MobileNumber and ProviderCode exactly.
 */
public class DialogViuUserWhitelistRequest {

    private String MobileNumber;

    private String ProviderCode;

    /**
     * @return The MobileNumber
     */
    public String getMobileNumber() {
        return MobileNumber;
    }

    /**
     * @return The ProviderCode
     */
    public String getProviderCode() {
        return ProviderCode;
    }

    /**
     * @param MobileNumber The MobileNumber
     */
    public void setMobileNumber(String MobileNumber) {
        this.MobileNumber = MobileNumber;
    }

    /**
     * @param ProviderCode The ProviderCode
     */
    public void setProviderCode(String ProviderCode) {
        this.ProviderCode = ProviderCode;
    }

}
