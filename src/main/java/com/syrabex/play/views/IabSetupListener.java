/*
 * Gates the payment screen on billing setup. Only a successful setup calls onInitialized; a failed
 * one is logged with its result text and does not notify the screen.
 */
package com.syrabex.play.views;

import com.syrabex.play.utils.Logger;
import com.syrabex.play.utils.inappbilling.IabHelper;
import com.syrabex.play.utils.inappbilling.IabResult;

/**
 * Google Play billing's setup for the payment methods screen: the screen is told once billing is
 * ready.
 */
class IabSetupListener implements IabHelper.OnIabSetupFinishedListener {

    private final PaymentMethodFragment fragment;

    IabSetupListener(PaymentMethodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        if (result.isSuccess()) {
            fragment.onInitialized();
        } else {
            Logger.warn("IabSetupListener", "Billing not set up: " + result);
        }
    }
}
