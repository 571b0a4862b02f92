/*
 * Turns the Freecharge checkout's four outcomes into this screen's activity result. Success
 * returns directly, and the three failure paths all run through failed, so every path sets exactly
 * one result and then finishes the screen.
 */
package com.syrabex.play.views;

import android.app.Activity;
import android.content.Intent;

import in.freecharge.checkout.android.CheckoutSdk;
import in.freecharge.checkout.android.exception.FreechargeSdkException;

import java.util.HashMap;

/**
 * How a Freecharge checkout ended: the Freecharge screen closes with RESULT_OK and Freecharge's
 * transaction id ("TXNID") when it succeeded, else with RESULT_CANCELED and Freecharge's message
 * ("result").
 */
class FreechargePaymentCallback implements CheckoutSdk.CheckoutCallback {

    private final FreechargeActivity activity;

    FreechargePaymentCallback(FreechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransactionSucceeded(HashMap<String, String> response) {
        Intent data = new Intent();
        // Freecharge's key "txnId" is stored under "TXNID", the same extra that the Paytm and
        // Google Play results use.
        data.putExtra("TXNID", response.get("txnId"));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onTransactionFailed(HashMap<String, String> response) {
        failed(response.get("message"));
    }

    @Override
    public void onTransactionCancelled() {
        // Freecharge supplies no message on cancel, so the fixed text "Cancelled" goes back in
        // "result".
        failed("Cancelled");
    }

    @Override
    public void onErrorOccurred(FreechargeSdkException error) {
        failed(error.getErrorMessage());
    }

    private void failed(String message) {
        Intent data = new Intent();
        data.putExtra("result", message);
        activity.setResult(Activity.RESULT_CANCELED, data);
        activity.finish();
    }
}
