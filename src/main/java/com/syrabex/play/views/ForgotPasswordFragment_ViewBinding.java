/*
 * Wires the reset screen's email field, submit button and info label from its root view and routes
 * button clicks to forgotPasswordClick. unbind nulls the fields and detaches the listener.
 */
package com.syrabex.play.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.alt.R;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  /**
   * Keeps the button view so unbind can still reach it after target.forgotPasswordButton is set to
   * null.
   */
  private View forgotPasswordView;

  @UiThread
  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.email = Utils.findRequiredViewAsType(source, R.id.forgot_pass_email, "field 'email'", EditText.class);
    // One lookup feeds both the typed field and the click wiring, and the description names both
    // in the exception for a missing id.
    view = Utils.findRequiredView(source, R.id.forgot_pass_button, "field 'forgotPasswordButton' and method 'forgotPasswordClick'");
    target.forgotPasswordButton = Utils.castView(view, R.id.forgot_pass_button, "field 'forgotPasswordButton'", Button.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.forgotPasswordClick();
      }
    });
    target.forgotPasswordInfoLabel = Utils.findRequiredViewAsType(source, R.id.forgot_password_info_label, "field 'forgotPasswordInfoLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.forgotPasswordButton = null;
    target.forgotPasswordInfoLabel = null;

    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
  }
}
