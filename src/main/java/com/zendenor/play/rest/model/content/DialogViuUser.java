/*
 * Bundles three separate response objects, token validation, subscription and whitelist info, into
 * one object. Each getter returns the stored reference, and each setter replaces exactly one of
 * the three, leaving the others as they were.
 */
package com.zendenor.play.rest.model.content;

public class DialogViuUser {

    /**
     * Package-private, so classes in the same package can read these fields directly, bypassing
     * the getters.
     */
    DialogViuTokenValidationResponse dialogViuTokenValidationResponse;
    DialogViuUserSubscriptionResponse dialogViuUserSubscriptionResponse;
    DialogViuUserWhitelistInfoResponse dialogViuUserWhitelistInfoResponse;

    /**
     * Stores the three references directly with no copy or null check, so a caller may pass only
     * what it has so far and fill the rest later with the setters.
     */
    public DialogViuUser(DialogViuTokenValidationResponse dialogViuTokenValidationResponse, DialogViuUserSubscriptionResponse dialogViuUserSubscriptionResponse, DialogViuUserWhitelistInfoResponse dialogViuUserWhitelistInfoResponse) {
        this.dialogViuTokenValidationResponse = dialogViuTokenValidationResponse;
        this.dialogViuUserSubscriptionResponse = dialogViuUserSubscriptionResponse;
        this.dialogViuUserWhitelistInfoResponse = dialogViuUserWhitelistInfoResponse;
    }

    public DialogViuTokenValidationResponse getDialogViuTokenValidationResponse() {
        return dialogViuTokenValidationResponse;
    }

    public DialogViuUserSubscriptionResponse getDialogViuUserSubscriptionResponse() {
        return dialogViuUserSubscriptionResponse;
    }

    public DialogViuUserWhitelistInfoResponse getDialogViuUserWhitelistInfoResponse() {
        return dialogViuUserWhitelistInfoResponse;
    }

    public void setDialogViuTokenValidationResponse(DialogViuTokenValidationResponse dialogViuTokenValidationResponse) {
        this.dialogViuTokenValidationResponse = dialogViuTokenValidationResponse;
    }

    public void setDialogViuUserSubscriptionResponse(DialogViuUserSubscriptionResponse dialogViuUserSubscriptionResponse) {
        this.dialogViuUserSubscriptionResponse = dialogViuUserSubscriptionResponse;
    }

    public void setDialogViuUserWhitelistInfoResponse(DialogViuUserWhitelistInfoResponse dialogViuUserWhitelistInfoResponse) {
        this.dialogViuUserWhitelistInfoResponse = dialogViuUserWhitelistInfoResponse;
    }
}
