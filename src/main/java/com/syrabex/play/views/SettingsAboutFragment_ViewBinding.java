/*
 * Connects SettingsAboutFragment to its inflated layout. The constructor looks up each required
 * view by id and casts it into the fragment's field. For the four clickable views it also keeps a
 * reference and sets a DebouncingOnClickListener that forwards to the matching fragment method.
 * unbind reverses this by nulling the fragment's fields and removing the listeners, and it may run
 * only once.
 */
package com.syrabex.play.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.alt.R;

public class SettingsAboutFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets this to null, which is how a second unbind is detected.
   */
  private SettingsAboutFragment target;

  /**
   * Clickable views are kept here so unbind can clear their listeners after the fragment fields
   * are nulled.
   */
  private View termsAndConditionsView;

  private View privacyPolicyView;

  private View rateAppView;

  private View shareAppView;

  @UiThread
  public SettingsAboutFragment_ViewBinding(final SettingsAboutFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, with a message naming the field
    // and method, so the layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.terms_and_conditions, "field 'termsAndConditionsText' and method 'onTermsAndConditionsHeader'");
    target.termsAndConditionsText = Utils.castView(view, R.id.terms_and_conditions, "field 'termsAndConditionsText'", TextView.class);
    termsAndConditionsView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, then
    // forwards to the fragment, where ClickGuard applies its own check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsAndConditionsHeader();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy, "field 'privacyPolicyText' and method 'onPrivacyPolicyHeader'");
    target.privacyPolicyText = Utils.castView(view, R.id.privacy_policy, "field 'privacyPolicyText'", TextView.class);
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicyHeader();
      }
    });
    // These three views have no click handler, so only their fields are set.
    target.versionName = Utils.findRequiredViewAsType(source, R.id.build_name_text, "field 'versionName'", TextView.class);
    target.versionNumber = Utils.findRequiredViewAsType(source, R.id.build_number_text, "field 'versionNumber'", TextView.class);
    target.aboutScrollView = Utils.findRequiredViewAsType(source, R.id.aboutScrollView, "field 'aboutScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.rate_app_button, "field 'rateAppButton' and method 'onRateApp'");
    target.rateAppButton = Utils.castView(view, R.id.rate_app_button, "field 'rateAppButton'", TextView.class);
    rateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_app_button, "field 'shareAppButton' and method 'setShareAppButton'");
    target.shareAppButton = Utils.castView(view, R.id.share_app_button, "field 'shareAppButton'", TextView.class);
    shareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setShareAppButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsAboutFragment target = this.target;
    // A second unbind throws IllegalStateException instead of touching fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.termsAndConditionsText = null;
    target.privacyPolicyText = null;
    target.versionName = null;
    target.versionNumber = null;
    target.aboutScrollView = null;
    target.rateAppButton = null;
    target.shareAppButton = null;

    // Clearing the listeners means these views no longer hold callbacks that reach the fragment.
    termsAndConditionsView.setOnClickListener(null);
    termsAndConditionsView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    rateAppView.setOnClickListener(null);
    rateAppView = null;
    shareAppView.setOnClickListener(null);
    shareAppView = null;
  }
}
