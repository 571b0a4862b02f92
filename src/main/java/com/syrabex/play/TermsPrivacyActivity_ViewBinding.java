/*
 * Attaches TermsPrivacyActivity's close button and WebView to its fields and routes close clicks
 * to setTermsPolicyCloseButtonClicked. unbind clears the fields and the close listener. A second
 * unbind call throws IllegalStateException.
 */
package com.syrabex.play;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.alt.R;

public class TermsPrivacyActivity_ViewBinding implements Unbinder {
  private TermsPrivacyActivity target;

  private View closeButtonView;

  @UiThread
  public TermsPrivacyActivity_ViewBinding(TermsPrivacyActivity target) {
    // Looks views up under the window's decor view, so binding has to follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermsPrivacyActivity_ViewBinding(final TermsPrivacyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.terms_policy_close_button, "field 'termsPolicyCloseButton' and method 'setTermsPolicyCloseButtonClicked'");
    target.termsPolicyCloseButton = Utils.castView(view, R.id.terms_policy_close_button, "field 'termsPolicyCloseButton'", ImageView.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTermsPolicyCloseButtonClicked();
      }
    });
    // The WebView is only looked up and assigned; it gets no listener here.
    target.webViewTermsAndPrivacy = Utils.findRequiredViewAsType(source, R.id.webview_terms_privacy, "field 'webViewTermsAndPrivacy'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsPrivacyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.termsPolicyCloseButton = null;
    target.webViewTermsAndPrivacy = null;

    // Removing the listener drops its reference to the activity, so the close button no longer
    // reaches it.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
