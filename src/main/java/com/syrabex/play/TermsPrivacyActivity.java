/*
 * Loads either a remote page or supplied HTML into a WebView with JavaScript, DOM storage and
 * multiple windows enabled. Every navigation passes through shouldOverrideUrlLoading, which uses
 * isPageOf to decide whether the link stays in place. The close button and the no-content case
 * both leave through onBackPressed.
 */
package com.syrabex.play;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvevan.alt.R;
import com.syrabex.play.datamanager.AppPreferences;

/**
 * Shows the page given in the "url" extra, or the page text given in "html_text_web_view_key".
 * Links outside the configured privacy and terms pages open in another app.
 */
public class TermsPrivacyActivity extends BaseActivity {

    private String className = TermsPrivacyActivity.class.getSimpleName();
    @BindView(R.id.terms_policy_close_button)
    ImageView termsPolicyCloseButton;
    @BindView(R.id.webview_terms_privacy)
    WebView webViewTermsAndPrivacy;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A recreated instance is finished at once, and passing null to super stops saved state
        // from being restored. The rest of onCreate still runs.
        if (savedInstanceState != null) {
            super.onCreate(null);
            finish();
        } else {
            super.onCreate(savedInstanceState);
        }

        setContentView(R.layout.activity_terms_privacy);
        unbinder = ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        String url = "";
        String html = null;
        if (extras != null) {
            url = extras.getString("url");
            html = extras.getString("html_text_web_view_key");
        }
        // With caching off, each load is fetched from the network.
        webViewTermsAndPrivacy.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewTermsAndPrivacy.getSettings().setJavaScriptEnabled(true);
        webViewTermsAndPrivacy.getSettings().setDomStorageEnabled(true);
        webViewTermsAndPrivacy.getSettings().setSupportMultipleWindows(true);

        // This line following enables popup
        webViewTermsAndPrivacy.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webViewTermsAndPrivacy.setWebChromeClient(new WebChromeClient());
        webViewTermsAndPrivacy.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in every branch stops the WebView from following the link on its
                // own. Only links matching a configured address are loaded here.
                if (isPageOf(url, AppPreferences.getInstance().getConfigValue("privacyPolicyURL"))
                        || isPageOf(url, AppPreferences.getInstance().getConfigValue("termsOfUseURL"))) {
                    view.loadUrl(url);
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles this link; stay on the current page.
                    }
                }
                return true;
            }
        });

        // With no url and no page text there is nothing to show, so the screen closes.
        if (!TextUtils.isEmpty(url)) {
            webViewTermsAndPrivacy.loadUrl(url);
        } else if (!TextUtils.isEmpty(html)) {
            // With a null base URL, the HTML is loaded as about:blank, so relative links in it
            // have no base.
            webViewTermsAndPrivacy.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        } else {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @OnClick(R.id.terms_policy_close_button)
    public void setTermsPolicyCloseButtonClicked() {
        onBackPressed();
    }

    /**
     * A match needs url to start with base and both to share a host, ignoring case. A base ending
     * in a bare host would also prefix-match a longer host name, and the host comparison rejects
     * that case. Empty input, or a base with no host, gives false.
     */
    private static boolean isPageOf(String url, String base) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(base) || !url.startsWith(base)) {
            return false;
        }
        String expectedHost = Uri.parse(base).getHost();
        return expectedHost != null && expectedHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }
}
