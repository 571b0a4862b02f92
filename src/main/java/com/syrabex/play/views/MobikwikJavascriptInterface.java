/*
 * Exposes a single method to the page's JavaScript, and the answer it receives becomes the
 * screen's result without being read.
 */
package com.syrabex.play.views;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

/**
 * The "Mobikwik" bridge of the wallet screen: the backend's return page hands it MobiKwik's answer
 * once the payment is done, and the screen closes with it ("result").
 */
class MobikwikJavascriptInterface {

    private final MobikwikActivity activity;

    MobikwikJavascriptInterface(MobikwikActivity activity) {
        this.activity = activity;
    }

    /**
     * Only methods marked with JavascriptInterface can be called from the page.
     */
    @JavascriptInterface
    public void onPaymentDone(final String result) {
        // JavaScript calls arrive on a WebView background thread, so setting the result and
        // finishing are moved to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                data.putExtra("result", result);
                // The status is never checked here, so the result is always RESULT_OK and the
                // outcome travels only inside the "result" text.
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        });
    }
}
