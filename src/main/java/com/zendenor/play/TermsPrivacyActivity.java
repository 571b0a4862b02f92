/*
 * Shows the page whose address arrives in the "url" extra, in a WebView with JavaScript and DOM
 * storage on and caching off. Links that contain the configured privacy-policy or terms-of-use
 * addresses stay in the WebView. Any other link is handed to an external app through ACTION_VIEW.
 * Without a URL, and on the close icon, the screen goes back.
 */
package com.zendenor.play;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.zendenor.play.datamanager.AppPreferences;
import com.lanvevan.alt.R;

public class TermsPrivacyActivity extends BaseActivity {

    WebView webView;
    ImageView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // a recreated instance closes itself
            super.onCreate(null);
            finish();
        } else {
            super.onCreate(savedInstanceState);
        }

        setContentView(R.layout.activity_terms_privacy);
        closeButton = findViewById(R.id.terms_policy_close_button);
        webView = findViewById(R.id.webview_terms_privacy);

        closeButton.setOnClickListener(view -> onCloseClicked(view));

        Bundle bundle = getIntent().getExtras();
        // A missing bundle and a missing "url" key both lead to the empty-URL branch below, which
        // goes back.
        String mUrl = "";
        if (null != bundle) {
            mUrl = bundle.getString("url");
        }

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        //enable storage
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Substring match: any URL that contains either configured value is loaded in
                // place.
                if (url.contains(AppPreferences.getInstance().getConfigValue("privacyPolicyURL")) || url.contains(AppPreferences.getInstance().getConfigValue("termsOfUseURL"))) {
                    view.loadUrl(url);
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    try {
                        // When no installed app can open the link, the exception is caught and the
                        // tap does nothing.
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        // no installed app handles this link
                    }
                }
                // Returning true in both branches means the WebView never loads a link on its own;
                // this method handles every one.
                return true;
            }
        });
        if (!TextUtils.isEmpty(mUrl)) {
            webView.loadUrl(mUrl);
        } else {
            onBackPressed();
        }
    }

    private void onCloseClicked(View view) {
        onBackPressed();
    }


}
