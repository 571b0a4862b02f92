/*
 * Hosts a PayU payment page in a WebView and turns the page's outcome into an activity result. A
 * PaymentPresenter drives the screen. onCreate attaches this activity as the presenter's view and
 * starts it, and the presenter works through the PaymentView methods: it reads intent extras,
 * loads either a PayU fragment through loadCustomBrowser or a plain WebView through
 * loadPaymentPage, and logs analytics. In both cases the presenter supplies the URL and the POST
 * body. A confirm dialog guards the back key, and onStop and onDestroy are passed on to the
 * presenter.
 */
package com.syrabex.play.altsubscription.payment.types.payu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvevan.alt.R;
import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.play.AltActivity;
import com.payu.custombrowser.PayUWebChromeClient;
import com.payu.custombrowser.PayUWebViewClient;
import com.payu.india.Model.PayuConfig;

public class PaymentsActivity extends AltActivity implements PaymentView {

    private PaymentPresenter presenter;
    private PaymentFragment paymentFragment;
    private WebView webView;
    private Bundle bundle;
    /**
     * Set only when the user confirms in the cancel dialog; the next back press then really
     * leaves, and setCancelResult clears the flag again.
     */
    private boolean cancelRequested = false;
    /**
     * Wide viewport is applied only when this is true; it starts as false.
     */
    private boolean wideViewPort = false;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A recreated instance is finished at once instead of resuming a payment; passing null to
        // super keeps saved fragments from being restored.
        if (savedInstanceState != null) {
            super.onCreate(null);
            finish();
        } else {
            super.onCreate(savedInstanceState);
        }

        setContentView(R.layout.activity_payments);

        presenter = new PaymentPresenterImpl();
        presenter.attachView(this);

        webView = (WebView) findViewById(R.id.webview);

        // The extras are read before presenter.start, so the PaymentView getters below have them.
        bundle = getIntent().getExtras();

        presenter.start();
    }

    @Override
    public void onBackPressed() {
        // The first back press only opens the dialog. Ok sets cancelRequested and calls this
        // method again, which records the cancel result and lets the default back handling finish
        // the activity.
        if (cancelRequested) {
            setCancelResult();
            super.onBackPressed();
        } else {
            showCancelDialog();
        }
    }

    private void showCancelDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so it can be left only through one of its two buttons.
        alertBuilder.setCancelable(false);
        alertBuilder.setMessage("Do you really want to cancel the transaction ?");
        alertBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelRequested = true;
                dialog.dismiss();
                onBackPressed();
            }
        });
        alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertBuilder.show();
    }

    private void setCancelResult() {
        // Resetting the flag means a later back press would ask again.
        cancelRequested = false;
        Intent result = new Intent();
        result.putExtra("result", "Transaction canceled due to back pressed!");
        // The cancel message goes under "result", the same key the page callbacks use.
        setResult(RESULT_CANCELED, result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown has run.
        presenter.destroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public boolean hasExtra(String key) {
        // bundle is null if the activity was started without extras, and then this throws.
        return bundle.containsKey(key);
    }

    @Override
    public boolean shouldShowCustom() {
        return bundle.getBoolean("showCustom", false);
    }

    @Override
    public PayuConfig getPayuConfig() {
        return bundle.getParcelable("payuConfig");
    }

    @Override
    public void loadCustomBrowser(PaymentFragment paymentFragment) {

        // Raises the fragment container above the WebView so the custom browser fragment is
        // visible.
        findViewById(R.id.parent).bringToFront();
        try {
            // commitAllowingStateLoss lets the fragment be added even after the activity state was
            // saved; if adding throws, the activity finishes.
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.cb_face_out, R.anim.cb_face_out)
                    .add(R.id.parent, paymentFragment)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        webView.setWebChromeClient(new PayUWebChromeClient(paymentFragment));
        // The PayU clients report page events to the fragment; its arguments must hold
        // "merchantid".
        webView.setWebViewClient(new PayUWebViewClient(paymentFragment, paymentFragment.getArguments().getString("merchantid")));
        webView.postUrl(presenter.getPaymentUrl(), presenter.getPostData());
    }

    @Override
    public void loadPaymentPage() {
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        if (wideViewPort)
            webView.getSettings().setUseWideViewPort(wideViewPort);

        findViewById(R.id.trans_overlay).setVisibility(View.GONE);

        // Bridge the payment page calls back into the activity result
        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void onSuccess() {
                // The no-argument form lets the page report success without data; the caller then
                // gets an empty "result".
                onSuccess("");
            }

            @JavascriptInterface
            public void onSuccess(final String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("result", result);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }

            @JavascriptInterface
            public void onFailure() {
                // The no-argument form lets the page report failure without data; the caller then
                // gets an empty "result".
                onFailure("");
            }

            @JavascriptInterface
            public void onFailure(final String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("result", result);
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }
                });
            }
        }, "PayU");

        // Plain clients replace any PayU clients set before, and a set WebViewClient keeps link
        // navigation inside this WebView.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        // JavaScript must be enabled before the page can call the PayU bridge; DOM storage lets
        // the page use web storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // postUrl sends the presenter's data as the POST body to the payment URL.
        webView.postUrl(presenter.getPaymentUrl(), presenter.getPostData());
    }

    @Override
    public void logSectionView() {
        AnalyticsTracker.getInstance().logSectionView("Payment WebView");
    }
}
