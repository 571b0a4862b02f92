/*
 * There are setters only. Gson also writes inherited fields, so a subclass body carries both ids,
 * and an id that is never set stays null.
 */
package com.syrabex.play.rest.requests;

/**
 * Base of the profile update bodies: the account and profile they apply to.
 */
public class GetProfileRequest {
    private String account_id;
    private String profile_id;

    public void setAccountId(String accountId) {
        this.account_id = accountId;
    }

    public void setProfileId(String profileId) {
        this.profile_id = profileId;
    }
}
