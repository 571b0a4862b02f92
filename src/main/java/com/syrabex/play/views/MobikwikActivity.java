/*
 * Opens the wallet payment page in a WebView by posting the fields of the "requestMap" intent
 * extra to the wallet endpoint. The view gets a custom web view client and a JavaScript bridge,
 * both built with this activity, so the page's results reach it.
 */
package com.syrabex.play.views;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lanvevan.alt.R;
import com.syrabex.play.BaseActivity;

import java.util.HashMap;

public class MobikwikActivity extends BaseActivity {

    private HashMap<String, String> requestMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobikwik);
        requestMap = (HashMap<String, String>) getIntent().getSerializableExtra("requestMap");

        // The payment fields are posted as form data to the wallet endpoint, each value URL-encoded.
        StringBuffer url = new StringBuffer();
        url.append("https://walletapi.mobikwik.com/wallet");
        String postData = "";
        WebView webView = (WebView) findViewById(R.id.mobikwikview);
        // The page is never loaded from cache, so each payment request reaches the server.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The payment page needs scripts, DOM storage and the opening of new windows, and these
        // are enabled before anything loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new MobikwikWebViewClient(this));
        // The fields are sent in the order mid, merchantname, orderid, amount, email, redirecturl
        // and checksum, each read from the request map by that key.
        postData = "mid=" + Uri.encode(requestMap.get("mid")) + "&merchantname=" + Uri.encode(requestMap.get("merchantname")) + "&orderid=" + Uri.encode(requestMap.get("orderid")) + "&amount=" + Uri.encode(requestMap.get("amount"))
                + "&email=" + Uri.encode(requestMap.get("email")) + "&redirecturl=" + Uri.encode(requestMap.get("redirecturl")) + "&checksum=" + Uri.encode(requestMap.get("checksum"));
        // The bridge is added before postUrl so that the page this post loads can already reach
        // it.
        webView.addJavascriptInterface(new MobikwikJavascriptInterface(this), "Mobikwik");
        // The values are already percent-encoded, so the body bytes are plain ASCII whatever the
        // default charset.
        webView.postUrl(url.toString(), postData.getBytes());
    }
}
