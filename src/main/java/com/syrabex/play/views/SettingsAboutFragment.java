/*
 * Shows the settings About screen: it binds its views, fills the link and button labels from
 * localized strings, underlines the two link labels, prints a version name and build number, and
 * can go straight to the terms or privacy page when the fragment arguments ask for it. Tapping
 * terms or privacy reads a URL from app preferences and opens it in TermsPrivacyActivity, with a
 * double-click check first. Rate and share hand a stored URL to the system and show a localized
 * message when that fails. The expand and collapse helpers animate a view's height over 300 ms,
 * and loadContent combines them with the host's progress dialog around an HTML request. View
 * fields are usable only between onViewCreated, where ButterKnife binds them, and onDestroyView,
 * where they are unbound.
 */
package com.syrabex.play.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvevan.alt.R;
import com.syrabex.play.TermsPrivacyActivity;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.ClickGuard;
import com.syrabex.play.utils.IntentUtils;
import com.syrabex.play.utils.LocalizedStrings;

import rx.Subscriber;

/**
 * Settings "About" screen: links to the terms of use and privacy policy pages,
 * rate and share actions, and the app version info.
 */
public class SettingsAboutFragment extends BaseFragment {

    /**
     * Handle returned by ButterKnife.bind in onViewCreated; unbinding it in onDestroyView nulls
     * the bound view fields below.
     */
    private Unbinder unbinder;

    @BindView(R.id.terms_and_conditions)
    TextView termsAndConditionsText;

    @BindView(R.id.privacy_policy)
    TextView privacyPolicyText;

    @BindView(R.id.build_name_text)
    TextView versionName;

    @BindView(R.id.build_number_text)
    TextView versionNumber;

    @BindView(R.id.aboutScrollView)
    ScrollView aboutScrollView;

    @BindView(R.id.rate_app_button)
    TextView rateAppButton;

    @BindView(R.id.share_app_button)
    TextView shareAppButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container nothing is inflated and applyArguments is skipped, so the page
        // title is not set.
        if (container == null) {
            return null;
        }
        applyArguments();
        return inflater.inflate(R.layout.fragment_settings_about, container, false);
    }

    /**
     * Sets the page title from the PAGE_TITLE argument and refreshes the title bar; nothing
     * happens when the fragment has no arguments.
     */
    private void applyArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            setPageTitle(bundle.getString("PAGE_TITLE"));
            updateTitleBar();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        termsAndConditionsText.setText(LocalizedStrings.get("buttonSettingsTermsConditions"));
        privacyPolicyText.setText(LocalizedStrings.get("buttonSettingsPrivacyPolicy"));
        rateAppButton.setText(LocalizedStrings.get("buttonSettingsRateApp"));
        shareAppButton.setText(LocalizedStrings.get("buttonSettingsShareApp"));
        underlineLinks();
        // The selection argument is read each time the view is created, so a selection that is
        // still present opens its page again whenever the view is recreated.
        openSelectedPage();
        setVersionInfo();
    }

    private void underlineLinks() {
        // OR-ing in the underline flag keeps the TextView's existing paint flags and adds the
        // underline.
        termsAndConditionsText.setPaintFlags(termsAndConditionsText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicyText.setPaintFlags(privacyPolicyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void openSelectedPage() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields -1, which falls to the default branch and opens nothing; 0
            // opens terms of use and 1 opens the privacy policy.
            int selection = bundle.getInt("KEY_SETTINGS_ABOUT_SELECTION", -1);
            switch (selection) {
                case 0:
                    openTermsOfUse();
                    break;
                case 1:
                    openPrivacyPolicy();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Version name and build number are fixed literals here, substituted into the localized format
     * strings. For example, the build line is the build-number format with "6749" in place of its
     * argument. Any exception from getString or String.format is swallowed, and the labels keep
     * their layout text.
     */
    private void setVersionInfo() {
        try {
            String versionNumberString = String.valueOf(6749);
            String versionNameString = "2.1.4";
            versionName.setText(String.format(getString(R.string.settings_about_version_string), versionNameString));
            versionNumber.setText(String.format(getString(R.string.settings_about_build_number_string), versionNumberString));
        } catch (Exception ignored) {
        }
    }

    @OnClick(R.id.terms_and_conditions)
    public void onTermsAndConditionsHeader() {
        openTermsOfUse();
    }


    private void openTermsOfUse() {
        // When ClickGuard reports a double click, the page is not opened.
        if (ClickGuard.isDoubleClick()) {
            return;
        }
        // An empty or missing termsOfUseURL preference ends in the URL-missing message inside
        // openUrlPage.
        openUrlPage(AppPreferences.getInstance().getString("termsOfUseURL"));
    }

    private void openPrivacyPolicy() {
        if (ClickGuard.isDoubleClick()) {
            return;
        }
        openUrlPage(AppPreferences.getInstance().getString("privacyPolicyURL"));
    }

    @OnClick(R.id.privacy_policy)
    public void onPrivacyPolicyHeader() {
        openPrivacyPolicy();
    }

    @OnClick(R.id.rate_app_button)
    public void onRateApp() {
        // Uri.parse runs before the try, so the catch only handles the case where no activity can
        // take the view intent, which shows messageRateAppError.
        final Uri uri = Uri.parse(AppPreferences.getInstance().getString("playStoreURL"));
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException ignore) {
            AppUtils.showMessage(getActivity(), LocalizedStrings.get("messageRateAppError"));
        }
    }

    @OnClick(R.id.share_app_button)
    public void setShareAppButton() {
        final AppPreferences appPreferences = AppPreferences.getInstance();
        try {
            String urlTobeShare = appPreferences.getString("shareURL");
            // An empty or null shareURL and a false result from IntentUtils.shareUrl both show the
            // same URL-missing message; only ActivityNotFoundException shows the separate
            // share-failed message.
            if (!TextUtils.isEmpty(urlTobeShare)) {
                boolean isUrlOpen = IntentUtils.shareUrl(getActivity(), urlTobeShare);
                if (!isUrlOpen) {
                    AppUtils.showMessage(getActivity(), LocalizedStrings.get("messageShareAppUrlMissingError"));
                }
            } else {
                AppUtils.showMessage(getActivity(), LocalizedStrings.get("messageShareAppUrlMissingError"));
            }
        } catch (ActivityNotFoundException e) {
            AppUtils.showMessage(getActivity(), LocalizedStrings.get("messageShareAppFailedError"));
        }
    }

    /**
     * Measures v at full width and wrap-content height, shrinks it to 1 px, makes it visible, then
     * grows its height to the measured value over 300 ms.
     */
    private void expandView(final View v) {
        v.measure(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the height goes back to WRAP_CONTENT so later content can
                // resize v. Before that it is targetHeight times progress; for example, a 200 px
                // target at interpolatedTime 0.25 gives 50 px.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? FrameLayout.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
                // Each frame keeps the About scroll view at its top while v grows.
                aboutScrollView.scrollTo(0, 0);
            }

            @Override
            public boolean willChangeBounds() {
                // Reports that this animation changes the view's bounds.
                return true;
            }
        };
        a.setDuration(300);
        v.startAnimation(a);
    }

    /**
     * Shrinks v from its current measured height toward zero over 300 ms and sets it to GONE on
     * the final frame; its layout height stays at the last computed value.
     */
    private void collapseView(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // The height is initialHeight minus the elapsed share; for example, 200 px at
                    // 0.75 gives 200 - 150 = 50 px.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(300);
        v.startAnimation(a);
    }

    /**
     * Shows the progress dialog, then requests HTML through RestServiceFactory. On failure it puts
     * the generic error text in textView and expands targetView. On a non-empty response it
     * renders the HTML into textView, collapses subTargetView if it is visible, and expands
     * targetView.
     */
    private void loadContent(final TextView textView, final LinearLayout targetView, final LinearLayout subTargetView) {
        showLoading();
        RestServiceFactory.getInstance().getHtmlFromUrl("", (Subscriber) new ServiceCallback() {
            @Override
            public void onSuccess(Object result) {
                showContent((String) result);
            }

            @Override
            public void onFailure(Throwable e) {
                // Returns when the fragment no longer has an activity, leaving the views
                // untouched.
                if (getActivity() == null) {
                    return;
                }
                // isLoading is called only to hide the progress dialog; its result is ignored.
                isLoading();
                textView.setText(LocalizedStrings.get("genericError"));
                expandView(targetView);
            }

            public void showContent(String response) {
                if (getActivity() == null) {
                    return;
                }
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                // Each <li> becomes <br> and each </li> is dropped; for example,
                // <li>A</li><li>B</li> becomes <br>A<br>B before Html.fromHtml parses it.
                final String html = response.replace("<li>", "<br>").replace("</li>", "");
                isLoading();
                textView.setText(Html.fromHtml(html));
                // A visible subTargetView is collapsed, and targetView is scrolled back to the
                // top, before targetView expands.
                if (subTargetView.getVisibility() == View.VISIBLE) {
                    targetView.scrollTo(0, 0);
                    collapseView(subTargetView);
                }
                expandView(targetView);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports the screen, by class name and the SettingsAbout label, each time the fragment
        // resumes.
        trackScreen(this.getClass().getSimpleName(), "SettingsAbout");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null when onCreateView returned no view, because onViewCreated then never
        // ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Requires the host activity to be an AltInAppActivity; the cast fails otherwise.
     */
    @Override
    public void showLoading() {
        ((AltInAppActivity) getActivity()).showProgressDialog();
    }

    /**
     * Hides the progress dialog and returns the result of hideProgressDialog, or false when no
     * activity is attached.
     */
    @Override
    public boolean isLoading() {
        if (getActivity() != null) {
            return ((AltInAppActivity) getActivity()).hideProgressDialog();
        }
        return false;
    }

    /**
     * Passes the URL to TermsPrivacyActivity under the "url" extra. An empty or null URL instead
     * shows a message looked up with the key "URL missing.".
     */
    private void openUrlPage(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(getContext(), TermsPrivacyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        } else {
            AppUtils.showMessage(getActivity(), LocalizedStrings.get("URL missing."));
        }
    }
}
