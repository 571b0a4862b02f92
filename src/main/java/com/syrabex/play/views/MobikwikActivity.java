package com.syrabex.play.views;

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

        // The payment fields are posted as form data to the wallet endpoint. Values are not
        // URL-encoded, so any '&' or '=' in them would break the fields apart.
        StringBuffer url = new StringBuffer();
        url.append("https://walletapi.mobikwik.com/wallet");
        String postData = "";
        WebView webView = (WebView) findViewById(R.id.mobikwikview);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Page results reach the app through MobikwikWebViewClient and the JavaScript bridge named
        // "Mobikwik".
        webView.setWebViewClient(new MobikwikWebViewClient(this));
        postData = "mid=" + requestMap.get("mid") + "&merchantname=" + requestMap.get("merchantname") + "&orderid=" + requestMap.get("orderid") + "&amount=" + requestMap.get("amount")
                + "&email=" + requestMap.get("email") + "&redirecturl=" + requestMap.get("redirecturl") + "&checksum=" + requestMap.get("checksum");
        webView.addJavascriptInterface(new MobikwikJavascriptInterface(this), "Mobikwik");
        webView.postUrl(url.toString(), postData.getBytes());
    }
}
