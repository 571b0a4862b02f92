/*
 * Builds its WebView in code and posts the bill as a form body. It then checks each finished
 * page's URL to decide the result, and any page that matches neither path keeps the screen open.
 */
package com.syrabex.play.views;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrabex.play.BaseActivity;
import com.syrabex.play.datamanager.AppPreferences;

/**
 * Ola Money's payment page for the bill the backend signed (extra "bill"), posted to the config's
 * olaMoneyURL. Ola Money ends on the backend's payment/olamoney/response (paid) or
 * payment/olamoney/verifyhash (not paid) page; the screen then closes with that result. Back
 * closes it unpaid.
 */
public class OlaMoneyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The paths are matched by substring, so any URL containing one counts, including
                // URLs with extra segments or query text after it.
                if (url.contains("payment/olamoney/response")) {
                    setResult(RESULT_OK);
                    finish();
                } else if (url.contains("payment/olamoney/verifyhash")) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });
        setContentView(webView);
        // postUrl sends a form-encoded body, hence the single key=value field with the bill JSON
        // URL-encoded.
        String bill = "bill=" + Uri.encode(getIntent().getStringExtra("bill"));
        // getBytes uses the platform default charset, which is UTF-8 on Android, and after
        // encoding the body is plain ASCII anyway.
        webView.postUrl(AppPreferences.getInstance().getString("olaMoneyURL"), bill.getBytes());
    }
}
