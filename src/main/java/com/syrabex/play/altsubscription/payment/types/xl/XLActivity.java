/*
 * Loads an XL payment page in a WebView and turns the page's JSON callback into an activity
 * result. onCreate finishes recreated instances, binds the WebView, builds a progress dialog and
 * reads the bill, transaction id and order id from the intent. It then loads the base URL stored
 * in preferences, with the bill added as the aocToken query parameter. The page reports back
 * through window.XL.onPaymentDone, and the JSON status in that call chooses between RESULT_OK, a
 * processing code and a plain finish. Page load progress shows and hides the dialog.
 */
package com.syrabex.play.altsubscription.payment.types.xl;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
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
import com.syrabex.play.altsubscription.constants.AltSubscriptionKeys;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.dialog.AltDialog;

import org.json.JSONObject;

public class XLActivity extends AppCompatActivity {

    private static final String INTERFACE_NAME = "XL";
    @BindView(R.id.web_view_xl) WebView xlWebView;
    private Unbinder unbinder;
    /**
     * The empty defaults hold only when there are no extras; a bundle that lacks a key still sets
     * the field to null.
     */
    private String transactionId = "";
    private String orderId = "";
    private String bill = "";
    private AltDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A recreated instance is closed at once instead of resuming a payment; null keeps super
        // from restoring saved fragments.
        if (savedInstanceState != null) {
            super.onCreate(null);
            finish();
        } else {
            super.onCreate(savedInstanceState);
        }
        setContentView(R.layout.activity_xl);
        unbinder = ButterKnife.bind(this);
        // This only builds the dialog; the progress callback below shows it the first time.
        showProgressDialog();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bill = bundle.getString("bill");
            transactionId = bundle.getString("transactionId");
            orderId = bundle.getString("orderId");
        }
        // For example, a stored base of host/pay and a bill of abc give host/pay?aocToken=abc.
        StringBuilder loadUrl = new StringBuilder(AppPreferences.getInstance().getString("xl_base_url"));
        loadUrl.append("?aocToken=");
        loadUrl.append(bill);
        xlWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        xlWebView.getSettings().setJavaScriptEnabled(true);
        xlWebView.getSettings().setDomStorageEnabled(true);
        xlWebView.getSettings().setSupportMultipleWindows(true);
        xlWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        xlWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Each progress event shows the dialog again if it is hidden, so every new page
                // load brings it back; at 100 it is dismissed in the same call, even right after
                // being shown.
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
        xlWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView, so redirects in the payment flow stay
                // where the XL bridge is attached.
                view.loadUrl(url);
                return true;
            }
        });
        xlWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onPaymentDone(final String result) {
                // Bridge calls arrive off the UI thread, so result handling and finish are posted
                // to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: {"status":"success"} gives RESULT_OK with the raw JSON and the
                        // transaction id; "PROCESSING" matches without regard to case and returns
                        // the processing code without the transaction id; no status or invalid
                        // JSON finishes with no result. Any other status, such as failed, matches
                        // neither branch, and the activity stays open.
                        if (!TextUtils.isEmpty(parseStatus(result))) {
                            if (parseStatus(result).equalsIgnoreCase("success")) {
                                Intent intent = new Intent();
                                intent.putExtra("result", result);
                                intent.putExtra("transactionId", transactionId);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else if (parseStatus(result).equalsIgnoreCase("processing")) {
                                // Payment not final yet; report it with the dedicated result code
                                Intent intent = new Intent();
                                intent.putExtra("result", result);
                                setResult(AltSubscriptionKeys.Code.PROCESSING.getValue(), intent);
                                finish();
                            }
                        } else {
                            finish();
                        }
                    }
                });
            }
        }, INTERFACE_NAME);
        xlWebView.loadUrl(loadUrl.toString());
    }

    /**
     * Returns the "status" string, or an empty string when the text is not valid JSON or has no
     * status field.
     */
    private String parseStatus(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("status")) {
                return jsonObject.getString("status");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Unbinding sets the bound WebView field back to null.
            unbinder.unbind();
        }
    }

    private void showProgressDialog() {
        progressDialog = new AltDialog(this);
        // The title feature must be requested before setContentView, which follows; the
        // transparent window background leaves only the progress layout visible.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress);
    }
}
