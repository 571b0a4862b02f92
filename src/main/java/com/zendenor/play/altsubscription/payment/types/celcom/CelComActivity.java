/*
 * Shows the Celcom payment page in a WebView and turns the page's JavaScript callback into an
 * activity result. onCreate reads bill, transactionId and orderId from the launching intent. It
 * builds the page address from a stored base URL with the bill as the aocToken value, and
 * registers a PaymentCompleteInterface before loading. When the page calls onPaymentDone,
 * RESULT_OK with the JSON and transactionId is set only if the JSON reports a "success" status. A
 * progress dialog covers each page load until progress reaches 100.
 */
package com.zendenor.play.altsubscription.payment.types.celcom;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.zendenor.play.altsubscription.payment.PaymentCompleteInterface;
import com.zendenor.play.datamanager.AppPreferences;
import com.zendenor.play.dialog.AltDialog;
import com.lanvevan.alt.R;

import org.json.JSONObject;

/*
// This class loads the celcom page in webView and handle the responses
*/

public class CelComActivity extends AppCompatActivity {

    /**
     * Name under which the bridge object is exposed to the page's JavaScript, so the page calls
     * Celcom.onPaymentDone(json).
     */
    private static final String javascriptInterfaceName = "Celcom";
    WebView webView;
    private AltDialog progressDialog;
    /**
     * These stay "" only when the intent carries no extras at all; a missing key in a present
     * bundle yields null instead.
     */
    private String transactionId = "";
    private String orderId = "";
    private String bill = "";

    /**
     * True only for parseable JSON whose "status" field equals "success" ignoring case, e.g.
     * {"status":"SUCCESS"} passes while {"status":"failed"}, {} or malformed text all return
     * false.
     */
    private boolean isPaymentSuccess(String json) {
        try {
            JSONObject payementStatus = new JSONObject(json);
            if (payementStatus.has("status"))
                return payementStatus.getString("status").equalsIgnoreCase("success");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Builds the dialog without showing it; the chrome client shows it on the first progress event
     * and does nothing while progressDialog is null, so this must run before loading starts.
     */
    private void showProgressDialog() {
        progressDialog = new AltDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // On recreation from saved state, the state is withheld from the superclass and the
        // activity is marked to finish, but the setup below still runs.
        if (null != savedInstanceState) {
            super.onCreate(null);
            finish();
        } else {
            super.onCreate(savedInstanceState);
        }

        setContentView(R.layout.activity_celcom);
        showProgressDialog();
        webView = (WebView) findViewById(R.id.web_view_celcom);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            bill = bundle.getString("bill");
            transactionId = bundle.getString("transactionId");
            orderId = bundle.getString("orderId");

        }

        // A base value B and bill abc give B?aocToken=abc; the bill is appended as is, and a null
        // bill appends the text "null".
        StringBuilder sb1 = new StringBuilder(AppPreferences.getInstance().getString("celcom_base_url"));
        sb1.append("?aocToken=");
        sb1.append(bill);


        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);

                // Any progress event reopens a closed dialog and 100 dismisses it, so every new
                // page or redirect in this view brings the overlay back.
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }

                if (progressDialog != null && progress == 100) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every navigation inside this WebView; returning true tells WebView the
                // load was handled here.
                view.loadUrl(url);
                return true;
            }

        });

        PaymentCompleteInterface paymentCompleteInterface = new PaymentCompleteInterface() {

            @Override
            @JavascriptInterface
            public void onPaymentDone(final String json) {
                // Bridge calls arrive on a WebView background thread, so setResult and finish are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isPaymentSuccess(json)) {
                            Intent intent = new Intent();
                            intent.putExtra("result", json);
                            intent.putExtra("transactionId", transactionId);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // Finishing without setResult leaves the caller with RESULT_CANCELED
                            // and no data.
                            finish();
                        }

                    }
                });
            }
        };

        // Registered before loadUrl so the bridge exists on the first page that loads.
        webView.addJavascriptInterface(paymentCompleteInterface, javascriptInterfaceName);

        webView.loadUrl(sb1.toString());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
