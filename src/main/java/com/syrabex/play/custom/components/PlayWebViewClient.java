package com.syrabex.play.custom.components;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps web links in the page's WebView and hands other links (mail, phone, store) to the apps
 * that open them.
 */
public class PlayWebViewClient extends WebViewClient {

    private final Activity activity;

    public PlayWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Returning false lets the WebView load the page itself.
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
            // No app takes the link: the page stays as it is.
        }
        // Returning true stops the WebView from loading the URL, whether or not an app took it.
        return true;
    }
}
