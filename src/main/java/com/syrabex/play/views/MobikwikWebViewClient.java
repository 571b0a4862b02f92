/*
 * Keeps every link inside the same WebView, so no page is handed to an external browser.
 */
package com.syrabex.play.views;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps MobiKwik's wallet pages, and the backend's return page MobiKwik ends on, in the wallet
 * screen's WebView, where the return page reports the payment through the "Mobikwik" bridge.
 */
class MobikwikWebViewClient extends WebViewClient {

    private final MobikwikActivity activity;

    MobikwikWebViewClient(MobikwikActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true tells the WebView that the navigation is
        // handled, and it stays in this view.
        view.loadUrl(url);
        return true;
    }
}
