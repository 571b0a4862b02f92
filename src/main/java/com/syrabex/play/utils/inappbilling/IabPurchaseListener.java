/*
 * Callback that IabHelper invokes from its finish step, after which another purchase may start.
 */
package com.syrabex.play.utils.inappbilling;

import com.android.billingclient.api.Purchase;

/**
 * Told how a purchase started with IabHelper.launchPurchaseFlow ended; purchase is null unless it
 * succeeded.
 */
public interface IabPurchaseListener {
    void onIabPurchaseFinished(IabResult result, Purchase purchase);
}
