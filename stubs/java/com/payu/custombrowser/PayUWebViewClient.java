// Stand-in for the PayU custom browser's PayUWebViewClient: the WebViewClient the custom browser puts on the payment
// WebView for the given bank fragment and merchant key; here it is a plain WebViewClient.
package com.payu.custombrowser;

import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

public class PayUWebViewClient extends WebViewClient {
    public PayUWebViewClient(Fragment bank, String merchantKey) {
    }
}
