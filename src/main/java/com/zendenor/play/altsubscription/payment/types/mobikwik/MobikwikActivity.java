/*
 * Posts a Mobikwik checkout form inside a WebView and relays the page's completion JSON to the
 * caller. onCreate takes a serialized map from the "requestMap" extra, URL-encodes seven of its
 * fields into a form body and POSTs it to a base URL kept in AppPreferences. The page reports back
 * through a PaymentCompleteInterface exposed as "Mobikwik". Every such call ends the activity with
 * RESULT_OK and the raw JSON, leaving success or failure for the caller to read.
 */
package com.zendenor.play.altsubscription.payment.types.mobikwik;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zendenor.play.AltActivity;
import com.zendenor.play.altsubscription.payment.PaymentCompleteInterface;
import com.zendenor.play.datamanager.AppPreferences;
import com.lanvevan.alt.R;

import java.util.HashMap;

/*
// This class loads mobikwik page in webView.
// onPaymentDone method in PaymentCompleteInterface.class handles response from js.
*/

public class MobikwikActivity extends AltActivity {

    /**
     * Read for mid, merchantname, orderid, amount, email, redirecturl and checksum; if the extra
     * is absent the map is null and building the body throws.
     */
    private HashMap<String, String> requestParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobikwik);
        requestParams = (HashMap<String, String>) getIntent().getSerializableExtra("requestMap");

        StringBuilder sb1 = new StringBuilder(AppPreferences.getInstance()
                .getString("mobikwik_base_url"));

        WebView webView = (WebView) findViewById(R.id.mobikwikview);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Overview mode with a wide viewport lays the page out at full width and zooms out to fit
        // the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebChromeClient(new WebChromeClient());


        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Followed links and redirects load in this same view, so the flow stays in the
                // app.
                view.loadUrl(url);
                return true;
            }

        });

        // Each value is percent-encoded so an & or = inside a value cannot split fields, e.g.
        // merchantname "A&B" becomes "A%26B".
        String post_data = "mid=" + Uri.encode(requestParams.get("mid")) + "&" +
                "merchantname=" + Uri.encode(requestParams.get("merchantname")) + "&" +
                "orderid=" + Uri.encode(requestParams.get("orderid")) + "&" +
                "amount=" + Uri.encode(requestParams.get("amount")) + "&" +
                "email=" + Uri.encode(requestParams.get("email")) + "&" +
                "redirecturl=" + Uri.encode(requestParams.get("redirecturl")) + "&" +
                "checksum=" + Uri.encode(requestParams.get("checksum"));

        PaymentCompleteInterface paymentCompleteInterface = new PaymentCompleteInterface() {
            @Override
            @JavascriptInterface
            public void onPaymentDone(final String json) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No status is inspected and no transactionId is added; the caller gets
                        // only the page's JSON.
                        Intent intent = new Intent();
                        intent.putExtra("result", json);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

            }
        };

        webView.addJavascriptInterface(paymentCompleteInterface, "Mobikwik");

        // Uri.encode output is ASCII, so the default charset used by getBytes does not alter the
        // body.
        webView.postUrl(sb1.toString(), post_data.getBytes());

    }
}
