/*
 * Displays a web page in a WebView, taking the URL, toolbar title and analytics tag from the
 * arguments "KEY_WEB_URL", "PAGE_TITLE" and "PAGE_TAG", each of which defaults to an empty string.
 * onCreate reads the title and tag, onCreateView binds the WebView, and onViewCreated installs the
 * back-key handler, applies the settings and loads the URL, because each of those steps needs the
 * bound view. Back presses step through the WebView's history before leaving the page.
 */
package com.syrabex.play.views;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvevan.alt.R;
import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.constants.AppConstants.FragmentType;
import com.syrabex.play.custom.components.PlayWebViewClient;

public class PlayWebViewFragment extends BaseFragment {

    private Unbinder unbinder;
    /**
     * The analytics tag is read once in onCreate and reused on every onResume.
     */
    private String pageTag;
    @BindView(R.id.play_web_view)
    WebView playWebView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = readPageTag();
        setPageTitle(readPageTitle());
        updateToolbar();
        setFragmentType(FragmentType.FRAGMENT_WITH_TOOL_BAR);
    }

    private String readPageTag() {
        Bundle args = getArguments();
        if (args != null) {
            return args.getString("PAGE_TAG", "");
        }
        return "";
    }

    private String readPageTitle() {
        Bundle args = getArguments();
        if (args != null) {
            return args.getString("PAGE_TITLE", "");
        }
        return "";
    }

    private String readWebUrl() {
        Bundle args = getArguments();
        if (args != null) {
            return args.getString("KEY_WEB_URL", "");
        }
        return "";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.fragment_play_web_view, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBackKeyListener();
        configureWebSettings();
        loadPage(readWebUrl());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not only when the page is first shown.
        AnalyticsTracker.getInstance().logPageView(pageTag, new MediaModel());
        trackScreen(this.getClass().getSimpleName(), pageTag);
    }

    private void configureWebSettings() {
        playWebView.getSettings().setJavaScriptEnabled(true);
        playWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        playWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        playWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        playWebView.getSettings().setLoadWithOverviewMode(true);
        playWebView.getSettings().setUseWideViewPort(true);
        playWebView.getSettings().setSupportZoom(true);
        playWebView.getSettings().setBuiltInZoomControls(true);
    }

    private void setBackKeyListener() {
        playWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // While history exists, both key-down and key-up are consumed but only key-up
                // navigates, so one press goes back exactly one page; with no history, the key
                // passes on.
                if (keyCode == KeyEvent.KEYCODE_BACK && playWebView.canGoBack()) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        playWebView.goBack();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void loadPage(String url) {
        if (url != null) {
            try {
                // The client is set before loadUrl so it applies from the very first load.
                playWebView.setWebViewClient(new PlayWebViewClient(getActivity()));
                playWebView.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the WebView stepped back in its history, and false when there was
        // nowhere to go back to.
        if (playWebView.canGoBack()) {
            playWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void setupToolbar() {
        setFragmentType(FragmentType.FRAGMENT_WITH_TOOL_BAR);
    }
}
