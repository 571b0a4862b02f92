/*
 * Wires the email-sent fragment's button and two labels from its root view and routes button
 * clicks to backHomeClick. unbind clears the fields and detaches the click listener.
 */
package com.syrabex.play.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.alt.R;

public class EmailSentFragment_ViewBinding implements Unbinder {
  private EmailSentFragment target;

  /**
   * The button view is kept here so unbind can remove the listener after the fragment's own field
   * is cleared.
   */
  private View backHomeView;

  @UiThread
  public EmailSentFragment_ViewBinding(final EmailSentFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_home, "field 'backHome' and method 'backHomeClick'");
    target.backHome = Utils.castView(view, R.id.back_home, "field 'backHome'", Button.class);
    backHomeView = view;
    // Clicks that come in quick succession are debounced before they reach backHomeClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backHomeClick();
      }
    });
    target.emailSentLabel = Utils.findRequiredViewAsType(source, R.id.email_sent_label, "field 'emailSentLabel'", TextView.class);
    target.backHomeInfoLabel = Utils.findRequiredViewAsType(source, R.id.back_home_info_label, "field 'backHomeInfoLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailSentFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backHome = null;
    target.emailSentLabel = null;
    target.backHomeInfoLabel = null;

    backHomeView.setOnClickListener(null);
    backHomeView = null;
  }
}
