package com.zendenor.play.altsubscription.payment;

import android.webkit.JavascriptInterface;

/**
 * Javascript Interface to return Payment Data.
 */

public interface PaymentCompleteInterface {

    /**
     * Called from page JavaScript, so it runs on a WebView binder thread, not the main thread.
     */
    @JavascriptInterface
    void onPaymentDone(String paymentJSData);
}
