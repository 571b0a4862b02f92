/*
 * Serializable description of one payment option, mapped from snake_case JSON keys. It holds a
 * title, logo, type and domains, plus the texts and link for an optional confirmation step. A
 * provider can nest further providers in provider_list, forming a tree whose children share this
 * class, and all fields are read through getters only.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class PaymentProviders implements Serializable {
    @SerializedName("unique_id")
    String uniqueId;
    @SerializedName("confirmation_desc")
    String confirmationDesc;
    @SerializedName("confirmation_link_title")
    String confirmationLinkTitle;
    String logo;
    String title;
    @SerializedName("confirmation_title")
    String confirmationTitle;
    @SerializedName("confirmation_link_url")
    String confirmationLinkUrl;
    String type;
    /**
     * A missing key leaves this false, so no confirmation step is implied.
     */
    @SerializedName("user_confirmation")
    boolean userConfirmation;
    /**
     * Null when the key is absent; each element is itself a provider and may nest further.
     */
    @SerializedName("provider_list")
    PaymentProviders[] providerList;
    /**
     * Mapped from the JSON key domain, since no SerializedName is given.
     */
    String[] domain;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getConfirmationTitle() {
        return confirmationTitle;
    }

    public String getConfirmationDesc() {
        return confirmationDesc;
    }

    public String getConfirmationLinkTitle() {
        return confirmationLinkTitle;
    }

    public String getConfirmationLinkUrl() {
        return confirmationLinkUrl;
    }

    public PaymentProviders[] getProviderList() {
        return providerList;
    }

    public boolean isUserConfirmation() {
        return userConfirmation;
    }

    public String[] getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        // Nested providers print through their own toString, so the whole tree appears in one
        // string.
        return "[" + "unique_id = " + uniqueId + ", confirmation_link_title = " + confirmationLinkTitle + ", logo = " + logo + ", title = " + title + ", confirmation_title = " + confirmationTitle + ", confirmation_link_url = " + confirmationLinkUrl + ", type = " + type + ", user_confirmation = " + userConfirmation + ", confirmation_desc = " + confirmationDesc + ", providerList = " + Arrays.toString(providerList) + ", domains = " + Arrays.toString(domain) + "]";
    }
}
