/*
 * Builds the same result intent that the other payment screens return. It feeds that intent
 * straight into the host activity's onActivityResult, so Google Play purchases follow the common
 * result path.
 */
package com.syrabex.play.views;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.Purchase;
import com.syrabex.play.utils.inappbilling.IabPurchaseListener;
import com.syrabex.play.utils.inappbilling.IabResult;

/**
 * The end of a Google Play purchase: handed to the screen's host as the result of the Google Play
 * payment (request 1700), as every payment method's result is; the purchase token is the
 * transaction.
 */
class IabPurchaseHandler implements IabPurchaseListener {

    static final int REQUEST_GOOGLE_PLAY = 1700;

    private final PaymentMethodFragment fragment;

    IabPurchaseHandler(PaymentMethodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        // With no host activity there is nothing to report to, so the result is dropped.
        if (fragment.activity == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("result", result.getMessage());
        if (purchase != null) {
            data.putExtra("TXNID", purchase.getPurchaseToken());
        }
        // A purchase counts as paid only when both conditions hold; a success without a purchase
        // is sent as cancelled. The message, and any token, are sent in either case.
        boolean paid = result.isSuccess() && purchase != null;
        fragment.activity.onActivityResult(REQUEST_GOOGLE_PLAY, paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }
}
