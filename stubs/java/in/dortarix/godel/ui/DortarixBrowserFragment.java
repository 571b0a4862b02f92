// Stand-in for the payment browser's (godel) DortarixBrowserFragment, whose sources under src/main/java/in/dortarix lack
// it: a WebView that opens the page its browser params name (posting their data, else with their headers), tells the
// safe browser's callback of each page loaded, and on back goes back a page or, on the first, leaves the payment.
package in.dortarix.godel.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import in.dortarix.juspaysafe.DortarixSafeBrowser;

import java.util.Map;

public class DortarixBrowserFragment extends Fragment {
    private WebView webView;
    private DortarixWebviewCallbackInterface callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (DortarixSafeBrowser.callBack != null) {
                    DortarixSafeBrowser.callBack.onPageFinished(url);
                }
            }
        });
        if (callback != null) {
            callback.webviewReady(webView);
        }
        return webView;
    }

    public void setupDortarixWebviewCallbackInterface(DortarixWebviewCallbackInterface callback) {
        this.callback = callback;
        if (webView != null) {
            callback.webviewReady(webView);
        }
    }

    @SuppressWarnings("unchecked")
    public void startBrowser(Bundle params) {
        byte[] postData = params.getByteArray("postData");
        if (postData != null) {
            webView.postUrl(params.getString("url"), postData);
        } else {
            webView.loadUrl(params.getString("url"), (Map<String, String>) params.getSerializable("customHeaders"));
        }
    }

    public Context getBrowserContext() {
        return webView != null ? webView.getContext() : getContext();
    }

    public void dortarixBackPressedHandler(boolean userPressed) {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (DortarixSafeBrowser.callBack != null) {
            DortarixSafeBrowser.callBack.onTransactionAborted();
        }
    }
}
