/*
 * Called once the user's number has been confirmed.
 */
package com.zendenor.play.settings.account;

/** Told when the mobile number linking has verified the user's number. */
public interface MobileVerficationListener {

    void onMobileVerified();
}
