/*
 * Binds the sign-up layout's views into the fragment's fields and attaches click handlers that
 * call the fragment's own methods. The constructor looks up every view from the inflated root, and
 * each view that gets a listener is also kept in a field here. unbind later uses those fields to
 * detach the listeners after clearing the fragment's fields. The target reference is the only
 * state: a non-null target means the bindings are live.
 */
package com.syrabex.play.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.alt.R;

public class SignUpFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private SignUpFragment target;

  /**
   * One field per view that got a listener, because unbind must detach each listener. The wrapper
   * and container views below have no field on the fragment, so only these fields reach them.
   */
  private View dobDateView;

  private View dobMonthView;

  private View dobYearView;

  private View submitButtonView;

  private View countryCodeView;

  private View stateView;

  private View termsCheckBoxWrapper;

  private View showPasswordContainer;

  private View showPasswordContainerConfirm;

  /**
   * Runs on the UI thread with the inflated root as source. Every lookup is required: if an id is
   * missing or its view has another type, ButterKnife throws with the quoted description. A layout
   * change therefore fails here rather than later as a null field.
   */
  @UiThread
  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a fragment field and a listener, so the same instance
    // is cast into the field and stored for unbind.
    View view;
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'emailEdit'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", EditText.class);
    target.rePasswordEdit = Utils.findRequiredViewAsType(source, R.id.confirm_password_edit, "field 'rePasswordEdit'", EditText.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", TextView.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.date_text, "field 'dobDate' and method 'onDateClick'");
    target.dobDate = Utils.castView(view, R.id.date_text, "field 'dobDate'", TextView.class);
    dobDateView = view;
    // ButterKnife's debouncing listener ignores taps that arrive before clicks are re-enabled
    // after the previous one, so the fragment's handler runs once for a quick burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.month_text, "field 'dobMonth' and method 'onMonthClick'");
    target.dobMonth = Utils.castView(view, R.id.month_text, "field 'dobMonth'", TextView.class);
    dobMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMonthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.year_text, "field 'dobYear' and method 'onYearClick'");
    target.dobYear = Utils.castView(view, R.id.year_text, "field 'dobYear'", TextView.class);
    dobYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYearClick();
      }
    });
    target.genderRadioGroup = Utils.findRequiredViewAsType(source, R.id.gender_radio_group, "field 'genderRadioGroup'", RadioGroup.class);
    target.termsAndConditionsCheckBox = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions_check_box, "field 'termsAndConditionsCheckBox'", CheckBox.class);
    target.showPasswordCheckBox = Utils.findRequiredViewAsType(source, R.id.show_password_check_box, "field 'showPasswordCheckBox'", CheckBox.class);
    target.showPasswordCheckBoxConfirm = Utils.findRequiredViewAsType(source, R.id.show_password_check_box_confirm, "field 'showPasswordCheckBoxConfirm'", CheckBox.class);
    target.termsAndConditionsTextView = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions_text, "field 'termsAndConditionsTextView'", TextView.class);
    // The submit button is debounced too, so a fast double tap calls signUpClick once rather than
    // twice.
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'signUpClick'");
    target.submitButton = Utils.castView(view, R.id.submit_button, "field 'submitButton'", Button.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUpClick();
      }
    });
    target.signUpInfoLabel = Utils.findRequiredViewAsType(source, R.id.sign_up_info_label, "field 'signUpInfoLabel'", TextView.class);
    target.fullName = Utils.findRequiredViewAsType(source, R.id.full_name, "field 'fullName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.country_code_edit, "field 'countryCodeEdit' and method 'onCountryCodeClick'");
    target.countryCodeEdit = Utils.castView(view, R.id.country_code_edit, "field 'countryCodeEdit'", EditText.class);
    countryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryCodeClick();
      }
    });
    target.mobileEdit = Utils.findRequiredViewAsType(source, R.id.mobile_edit, "field 'mobileEdit'", EditText.class);
    target.stateContainer = Utils.findRequiredViewAsType(source, R.id.state_container, "field 'stateContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.state_edit, "field 'stateEdit' and method 'onStateClick'");
    target.stateEdit = Utils.castView(view, R.id.state_edit, "field 'stateEdit'", EditText.class);
    stateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStateClick();
      }
    });
    target.ageCheckBox = Utils.findRequiredViewAsType(source, R.id.age_check_box, "field 'ageCheckBox'", CheckBox.class);
    target.ageTextView = Utils.findRequiredViewAsType(source, R.id.age_text, "field 'ageTextView'", TextView.class);
    // The wrapper is looked up only for its click and no fragment field receives it. A tap
    // anywhere in the wrapper goes to setClickOnCheckBox.
    view = Utils.findRequiredView(source, R.id.terms_and_conditions_check_box_wrapper, "method 'setClickOnCheckBox'");
    termsCheckBoxWrapper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickOnCheckBox();
      }
    });
    // Both password-visibility containers are click-only as well, each calling its own handler for
    // the main field or the confirm field.
    view = Utils.findRequiredView(source, R.id.show_password_check_box_container, "method 'setShowPassword'");
    showPasswordContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setShowPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_password_check_box_container_confirm, "method 'setShowPasswordConfirm'");
    showPasswordContainerConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setShowPasswordConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above catches any repeat call.
    this.target = null;

    // Nulling the fragment's fields stops it from holding the old view tree after that tree is
    // gone.
    target.emailEdit = null;
    target.passwordEdit = null;
    target.rePasswordEdit = null;
    target.firstName = null;
    target.lastName = null;
    target.dobDate = null;
    target.dobMonth = null;
    target.dobYear = null;
    target.genderRadioGroup = null;
    target.termsAndConditionsCheckBox = null;
    target.showPasswordCheckBox = null;
    target.showPasswordCheckBoxConfirm = null;
    target.termsAndConditionsTextView = null;
    target.submitButton = null;
    target.signUpInfoLabel = null;
    target.fullName = null;
    target.countryCodeEdit = null;
    target.mobileEdit = null;
    target.stateContainer = null;
    target.stateEdit = null;
    target.ageCheckBox = null;
    target.ageTextView = null;

    // Each listener captures the fragment, so removing it keeps the detached views from calling
    // into the fragment or holding it. The stored view is then dropped as well.
    dobDateView.setOnClickListener(null);
    dobDateView = null;
    dobMonthView.setOnClickListener(null);
    dobMonthView = null;
    dobYearView.setOnClickListener(null);
    dobYearView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    stateView.setOnClickListener(null);
    stateView = null;
    termsCheckBoxWrapper.setOnClickListener(null);
    termsCheckBoxWrapper = null;
    showPasswordContainer.setOnClickListener(null);
    showPasswordContainer = null;
    showPasswordContainerConfirm.setOnClickListener(null);
    showPasswordContainerConfirm = null;
  }
}
