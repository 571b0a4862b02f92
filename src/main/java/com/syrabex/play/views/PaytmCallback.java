/*
 * Maps all seven Paytm SDK outcomes onto two results. Success returns directly, and every other
 * path runs through failed, so each one sets a result and closes the screen.
 */
package com.syrabex.play.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

/**
 * How a Paytm transaction ended: the Paytm screen closes with RESULT_OK and the Paytm transaction
 * id ("TXNID") when it succeeded, else with RESULT_CANCELED and Paytm's message ("result").
 */
class PaytmCallback implements PaytmPaymentTransactionCallback {

    private final PaytmActivity activity;

    PaytmCallback(PaytmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransactionResponse(Bundle response) {
        // Only the exact status "TXN_SUCCESS" counts as paid, and calling equals on the constant
        // also handles a missing status. Anything else fails with RESPMSG as the message.
        if ("TXN_SUCCESS".equals(response.getString("STATUS"))) {
            Intent data = new Intent();
            data.putExtra("TXNID", response.getString("TXNID"));
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            failed(response.getString("RESPMSG"));
        }
    }

    @Override
    public void networkNotAvailable() {
        // This path and the back-press path use fixed texts because Paytm gives no message for
        // them.
        failed("Network not available");
    }

    @Override
    public void clientAuthenticationFailed(String message) {
        failed(message);
    }

    @Override
    public void someUIErrorOccurred(String message) {
        failed(message);
    }

    @Override
    public void onErrorLoadingWebPage(int errorCode, String message, String failingUrl) {
        // Only the message is kept, and the error code and failing URL are dropped.
        failed(message);
    }

    @Override
    public void onBackPressedCancelTransaction() {
        failed("Cancelled");
    }

    @Override
    public void onTransactionCancel(String message, Bundle response) {
        // Paytm's response bundle is not read, and only the message goes back.
        failed(message);
    }

    private void failed(String message) {
        Intent data = new Intent();
        data.putExtra("result", message);
        activity.setResult(Activity.RESULT_CANCELED, data);
        activity.finish();
    }
}
