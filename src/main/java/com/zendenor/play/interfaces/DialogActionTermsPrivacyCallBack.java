/*
 * Reports a choice between a dialog's terms-of-use and privacy-policy actions.
 */
package com.zendenor.play.interfaces;

public interface DialogActionTermsPrivacyCallBack {
    void termsOfUse();

    void privacyPolicy();
}
