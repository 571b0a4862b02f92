// Stand-in for the Freecharge checkout SDK's WebviewCallback (missing from its sources under src/main/java): once the
// browser's WebView is there, it gives the page the payment screen as its "Freecharge" bridge and opens the checkout
// page with the request posted to it.
package in.freecharge.checkout.android.pay;

import android.webkit.WebView;

import in.dortarix.godel.ui.DortarixWebviewCallbackInterface;

import java.util.HashMap;

class WebviewCallback implements DortarixWebviewCallbackInterface {
    private final PayInitActivity activity;
    private final HashMap<String, String> request;
    private final String path;

    WebviewCallback(PayInitActivity activity, HashMap<String, String> request, String path) {
        this.activity = activity;
        this.request = request;
        this.path = path;
    }

    @Override
    public void webviewReady(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(activity, "Freecharge");
        activity.getBrowserFragment().startBrowser(activity.buildBrowserParams(request, path));
    }
}
