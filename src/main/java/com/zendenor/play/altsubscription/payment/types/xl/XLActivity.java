/*
 * Runs an XL payment in a WebView and returns the page's verdict to the caller as an activity
 * result. onCreate reads bill, transactionId and orderId from the launching intent, builds the
 * payment URL from the stored base and the bill, and wires a progress dialog, in-view navigation
 * and a JavaScript bridge. The page reports back by calling onPaymentDone on the bridge with a
 * JSON string, and parseStatus's reading of that string picks the result code.
 */
package com.zendenor.play.altsubscription.payment.types.xl;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zendenor.play.altsubscription.common.constants.PaymentResultCodes;
import com.zendenor.play.altsubscription.payment.PaymentCompleteInterface;
import com.zendenor.play.datamanager.AppPreferences;
import com.zendenor.play.dialog.AltDialog;
import com.lanvevan.alt.R;

import org.json.JSONObject;

public class XLActivity extends AppCompatActivity {
    WebView webView;
    /**
     * Start as empty strings, but Bundle.getString returns null for a missing key, so after
     * onCreate they can be null; transactionId is echoed back on success.
     */
    private String transactionId = "";
    private String orderId = "";
    private String bill = "";
    private AltDialog progressDialog;

    /**
     * Name of the JavaScript object the page uses to call onPaymentDone.
     */
    private static final String XL_INTERFACE = "XL";


    /**
     * Returns the "status" member of a JSON string, or "" when the input is not JSON or has no
     * status; for example {"status":"processing"} gives "processing".
     */
    private String parseStatus(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("status")) {
                return jsonObject.getString("status");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Only builds the dialog; onProgressChanged is what shows and hides it.
     */
    private void showProgressDialog() {
        progressDialog = new AltDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A restored instance is closed right away
        if (savedInstanceState != null) {
            // finish() only schedules closing, so the rest of onCreate still runs for a restored
            // instance.
            super.onCreate(null);
            finish();
        } else {
            super.onCreate(savedInstanceState);
        }


        setContentView(R.layout.activity_xl);

        webView = findViewById(R.id.web_view_xl);

        showProgressDialog();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bill = bundle.getString("bill");
            transactionId = bundle.getString("transactionId");
            orderId = bundle.getString("orderId");
        }

        // With bill "abc", the URL becomes the stored xl_base_url followed by ?aocToken=abc; the
        // bill is appended as is, with no encoding.
        StringBuilder stringBuilder = new StringBuilder(AppPreferences.getInstance().getString("xl_base_url"));
        stringBuilder.append("?aocToken=").append(bill);

        // Disabling the cache makes each load fetch the page fresh, and JavaScript must be on for
        // the bridge to be callable.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // Each progress callback shows the dialog if it is hidden, and progress 100 hides
                // it, so every new page load brings it back until that page completes.
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
                if (progressDialog != null && progress == 100 && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every navigation inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }
        });

        webView.addJavascriptInterface(new PaymentCompleteInterface() {
            @JavascriptInterface
            @Override
            public void onPaymentDone(final String response) {
                // Bridge calls arrive off the main thread, so setResult and finish are moved onto
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty status finishes without setting a result; "success" returns
                        // RESULT_OK with the response and transactionId; "processing" returns the
                        // processing code with the response only; any other status leaves the
                        // activity open.
                        if (!TextUtils.isEmpty(parseStatus(response))) {
                            if (parseStatus(response).equalsIgnoreCase("success")) {
                                Intent result = new Intent();
                                result.putExtra("result", response);
                                result.putExtra("transactionId", transactionId);
                                setResult(RESULT_OK, result);
                                finish();

                            } else if (parseStatus(response).equalsIgnoreCase("processing")) {
                                Intent result = new Intent();
                                result.putExtra("result", response);
                                setResult(PaymentResultCodes.getProcessingResultCode(), result);
                                finish();
                            }
                        } else {
                            finish();
                        }
                    }
                });

            }
        }, XL_INTERFACE);

        // Loaded last, so the clients and the bridge are registered before the first page runs.
        webView.loadUrl(stringBuilder.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
