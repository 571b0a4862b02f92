/*
 * Request body for a whitelist lookup, holding a mobile number and a provider code.
 */
package com.syrabex.play.rest.model.content;

public class DialogViuUserWhitelistRequest {

    private String MobileNumber;

    private String ProviderCode;

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getProviderCode() {
        return ProviderCode;
    }

    public void setProviderCode(String providerCode) {
        ProviderCode = providerCode;
    }

}
