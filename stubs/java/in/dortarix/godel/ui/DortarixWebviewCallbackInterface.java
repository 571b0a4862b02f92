// Stand-in for the payment browser's (godel) WebView callback: told when the browser's WebView is there to load pages.
package in.dortarix.godel.ui;

import android.webkit.WebView;

public interface DortarixWebviewCallbackInterface {
    void webviewReady(WebView webView);
}
