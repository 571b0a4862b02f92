/*
 * Groups the three responses gathered for one user (token validation, subscription details and
 * whitelist info) into one object so they travel together. It only stores references and does no
 * parsing or checking of its own.
 */
package com.syrabex.play.rest.model.content;

import com.zendenor.play.rest.model.content.DialogViuUserWhitelistInfoResponse;

public class DialogViuUser {
    /**
     * The fields are package-private, so code in this package can read and replace them directly
     * without the setters. The constructor stores whatever it is given, including null for any of
     * the three.
     */
    DialogViuTokenValidationResponse dialogViuTokenValidationResponse;
    DialogViuUserSubscriptionResponse dialogViuUserSubscriptionResponse;
    /**
     * The whitelist response type comes from the com.zendenor.play.rest.model.content package, not
     * from this one.
     */
    DialogViuUserWhitelistInfoResponse dialogViuUserWhitelistInfoResponse;

    public DialogViuUser(DialogViuTokenValidationResponse dialogViuTokenValidationResponse,
                         DialogViuUserSubscriptionResponse dialogViuUserSubscriptionResponse,
                         DialogViuUserWhitelistInfoResponse dialogViuUserWhitelistInfoResponse) {
        this.dialogViuTokenValidationResponse = dialogViuTokenValidationResponse;
        this.dialogViuUserSubscriptionResponse = dialogViuUserSubscriptionResponse;
        this.dialogViuUserWhitelistInfoResponse = dialogViuUserWhitelistInfoResponse;
    }

    public DialogViuUserWhitelistInfoResponse getDialogViuUserWhitelistInfoResponse() {
        return dialogViuUserWhitelistInfoResponse;
    }

    public void setDialogViuUserWhitelistInfoResponse(DialogViuUserWhitelistInfoResponse dialogViuUserWhitelistInfoResponse) {
        this.dialogViuUserWhitelistInfoResponse = dialogViuUserWhitelistInfoResponse;
    }

    public DialogViuTokenValidationResponse getDialogViuTokenValidationResponse() {
        return dialogViuTokenValidationResponse;
    }

    public void setDialogViuTokenValidationResponse(DialogViuTokenValidationResponse dialogViuTokenValidationResponse) {
        this.dialogViuTokenValidationResponse = dialogViuTokenValidationResponse;
    }

    public DialogViuUserSubscriptionResponse getDialogViuUserSubscriptionResponse() {
        return dialogViuUserSubscriptionResponse;
    }

    public void setDialogViuUserSubscriptionResponse(DialogViuUserSubscriptionResponse dialogViuUserSubscriptionResponse) {
        this.dialogViuUserSubscriptionResponse = dialogViuUserSubscriptionResponse;
    }

}
