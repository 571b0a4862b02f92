/*
 * Declares only the empty AccountCallback type, which has no methods.
 */
package com.syrabex.play.settings.account;

/**
 * What the account page hands its view model: the callback the view model keeps for it.
 */
public interface AccountSettingNavigator {

    interface AccountCallback {
    }
}
