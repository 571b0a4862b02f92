/*
 * Opens a payment page by POSTing a form built from the request map in the launching intent to a
 * base URL kept in app preferences, with all navigation held inside the WebView. The page's script
 * reports completion through a registered interface. Whatever it passes is returned to the caller
 * as RESULT_OK before the activity finishes.
 */
package com.syrabex.play.altsubscription.payment.types.mobikwik;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvevan.alt.R;
import com.syrabex.play.AltActivity;
import com.syrabex.play.datamanager.AppPreferences;

import java.util.HashMap;

public class MobikwikActivity extends AltActivity {

    private HashMap<String, String> requestMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobikwik);

        // The intent must carry this map; the form fields below read from it directly.
        requestMap = (HashMap<String, String>) this.getIntent().getSerializableExtra("requestMap");
        StringBuilder url = new StringBuilder( AppPreferences.getInstance().getString("mobikwik_base_url"));

        WebView webViewObj = (WebView) findViewById(R.id.mobikwikview);

        WebSettings webSettings = webViewObj.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewObj.getSettings().setJavaScriptEnabled(true);
        webViewObj.getSettings().setDomStorageEnabled(true);
        webViewObj.getSettings().setLoadWithOverviewMode(true);
        webViewObj.getSettings().setUseWideViewPort(true);

        webViewObj.getSettings().setSupportMultipleWindows(true);
        webViewObj.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webViewObj.setWebChromeClient(new WebChromeClient());

        // Loading links here keeps redirects, including the redirect URL, inside this WebView
        // where the script interface is registered.
        webViewObj.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Each value is percent-encoded so characters such as & or = cannot split a field: a
        // merchant name of A&B is sent as A%26B.
        StringBuilder postData = new StringBuilder();
        postData.append("mid=" + Uri.encode(requestMap.get("mid")));
        postData.append("&merchantname="
                + Uri.encode(requestMap.get("merchantname")));
        postData.append("&orderid=" + Uri.encode(requestMap.get("orderid")));
        postData.append("&amount=" + Uri.encode(requestMap.get("amount")));
        postData.append("&email=" + Uri.encode(requestMap.get("email")));
        postData.append("&redirecturl=" + Uri.encode(requestMap.get("redirecturl")));
        postData.append("&checksum=" + Uri.encode(requestMap.get("checksum")));

        webViewObj.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onPaymentDone(final String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No status check is made here; any string the page passes, whatever its
                        // content, goes back as RESULT_OK.
                        Intent intent = new Intent();
                        intent.putExtra("result", result);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
            }
        }, "Mobikwik");
        // Because every value is percent-encoded, the body is plain ASCII and the default charset
        // in getBytes leaves it unchanged.
        webViewObj.postUrl(url.toString(), postData.toString().getBytes());
    }
}
