/*
 * Shows a payment page in a WebView for a bill token passed in the launching intent and reports
 * the outcome to the calling activity. onCreate builds the page URL from a preference-stored base
 * plus the token, keeps all navigation inside the WebView and shows a blocking progress dialog
 * while pages load. The page's script calls onPaymentDone through the registered interface. The
 * JSON it passes is parsed for a success status, which decides whether a result is set before the
 * activity finishes.
 */
package com.syrabex.play.altsubscription.payment.types.celcom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvevan.alt.R;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.dialog.AltDialog;

import org.json.JSONObject;

public class CelComActivity extends AppCompatActivity {
    private static final String JS_INTERFACE_NAME = "Celcom";
    private Unbinder unbinder;
    private String transactionId = "";
    private String orderId = "";
    private String billToken = "";
    @BindView(R.id.web_view_celcom)
    WebView celComWebView;
    private AltDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null)
        {
            // A recreated instance is finished rather than restored; passing null keeps saved
            // fragment and view state from being reapplied.
            super.onCreate(null);
            finish();
        }
        else {
            super.onCreate(savedInstanceState);
        }
        setContentView(R.layout.activity_celcom);
        unbinder = ButterKnife.bind(this);
        setupProgressDialog();
        final Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // Any key missing from the extras replaces the empty default with null.
            billToken = bundle.getString("bill");
            transactionId = bundle.getString("transactionId");
            orderId = bundle.getString("orderId");
        }
        StringBuilder url = new StringBuilder( AppPreferences.getInstance().getString("celcom_base_url")).append("?aocToken=").append(billToken);
        celComWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        celComWebView.getSettings().setJavaScriptEnabled(true);
        celComWebView.getSettings().setDomStorageEnabled(true);
        celComWebView.getSettings().setSupportMultipleWindows(true);
        celComWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        celComWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Every progress update below completion reshows the dialog if it is hidden, so it
                // stays up across redirects until a page reaches 100.
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
                if (progressDialog != null && newProgress == 100) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
        celComWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading redirects here, rather than in an external browser, keeps the page able
                // to reach the script interface.
                view.loadUrl(url);
                return true;
            }
        });
        celComWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onPaymentDone(final String result) {
                // Script-interface methods run off the main thread, so setting the result and
                // finishing are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean isSuccess = parsePaymentStatus(result);
                        if (isSuccess) {
                            Intent intent = new Intent();
                            intent.putExtra("result", result);
                            intent.putExtra("transactionId", transactionId);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            // No result is set, so the caller receives RESULT_CANCELED with no
                            // data.
                            finish();
                        }
                    }
                });
            }
        }, JS_INTERFACE_NAME);
        celComWebView.loadUrl(url.toString());
    }

    /**
     * Returns true only for a JSON object whose status equals success ignoring case:
     * {"status":"SUCCESS"} gives true, while malformed text, null or a missing status key all give
     * false.
     */
    private boolean parsePaymentStatus(String result) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.has("status")) {
                return object.getString("status").equalsIgnoreCase("success");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void setupProgressDialog() {
        progressDialog = new AltDialog(this);
        // Window features must be requested before setContentView is called on the dialog.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses cannot hide it; only the update reporting 100 percent
        // progress dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(unbinder != null)
        {
            unbinder.unbind();
        }
    }
}
