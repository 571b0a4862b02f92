// Stand-in for the PayU custom browser's PayUWebChromeClient: the WebChromeClient the custom browser puts on the payment
// WebView for the given bank fragment; here it is a plain WebChromeClient.
package com.payu.custombrowser;

import android.webkit.WebChromeClient;

import androidx.fragment.app.Fragment;

public class PayUWebChromeClient extends WebChromeClient {
    public PayUWebChromeClient(Fragment bank) {
    }
}
