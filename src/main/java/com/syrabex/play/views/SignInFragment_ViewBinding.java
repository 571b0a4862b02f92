/*
 * Binds SignInFragment's view fields and click handlers to a view hierarchy, and undoes that in
 * unbind. The constructor looks up each required view by id, failing with a message that names the
 * field if a view is missing or of the wrong type. It wires four views through debouncing
 * listeners to signInClick, setSignUpButton, facebookSignInClick and forgotPasswordClick. unbind
 * clears each bound field on the fragment and detaches those listeners, and works only once per
 * binding.
 */
package com.syrabex.play.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.alt.R;

public class SignInFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the binding as already
     * cleared.
     */
    private SignInFragment target;

    /**
     * These clickable views are kept so unbind can remove their listeners after the fragment's
     * fields are cleared.
     */
    private View forgotPasswordView;
    private View signInButtonView;
    private View signUpButtonView;
    private View facebookButtonView;

    @UiThread
    public SignInFragment_ViewBinding(final SignInFragment target, View source) {
        this.target = target;

        View view;
        target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.user_name_edit, "field 'userNameEdit'", EditText.class);
        target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", EditText.class);
        // The same view fills signInButton and also gets the click listener, so the lookup
        // description names both the field and the method.
        view = Utils.findRequiredView(source, R.id.sign_in_button, "field 'signInButton' and method 'signInClick'");
        target.signInButton = Utils.castView(view, R.id.sign_in_button, "field 'signInButton'", Button.class);
        signInButtonView = view;
        // The debouncing listener suppresses rapid repeat taps before calling signInClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.signInClick();
            }
        });
        target.signInInfoLabel = Utils.findRequiredViewAsType(source, R.id.sign_in_info_label, "field 'signInInfoLabel'", TextView.class);
        target.signUpInfoLabel = Utils.findRequiredViewAsType(source, R.id.sign_up_info_label, "field 'signUpInfoLabel'", TextView.class);
        target.signInParentLayout = Utils.findRequiredViewAsType(source, R.id.sign_in_parent_layout, "field 'signInParentLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.sign_up_button, "field 'signUpButton' and method 'setSignUpButton'");
        target.signUpButton = Utils.castView(view, R.id.sign_up_button, "field 'signUpButton'", Button.class);
        signUpButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setSignUpButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_in_with_facebook, "field 'signInWithFacebook' and method 'facebookSignInClick'");
        target.signInWithFacebook = Utils.castView(view, R.id.sign_in_with_facebook, "field 'signInWithFacebook'", Button.class);
        facebookButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.facebookSignInClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_in_forgot_password_label, "field 'forgotPasswordLabel' and method 'forgotPasswordClick'");
        target.forgotPasswordLabel = Utils.castView(view, R.id.sign_in_forgot_password_label, "field 'forgotPasswordLabel'", TextView.class);
        forgotPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.forgotPasswordClick();
            }
        });
        // The terms text view has no click method here; its links come from setupTermsText.
        target.termsAndConditionsTextView = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions_text, "field 'termsAndConditionsTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading into a local lets this.target be nulled first; a second unbind throws
        // IllegalStateException.
        SignInFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.userNameEdit = null;
        target.passwordEdit = null;
        target.signInButton = null;
        target.signInInfoLabel = null;
        target.signUpInfoLabel = null;
        target.signInParentLayout = null;
        target.signUpButton = null;
        target.signInWithFacebook = null;
        target.forgotPasswordLabel = null;
        target.termsAndConditionsTextView = null;

        // Removing the listeners stops the views from keeping the fragment reachable through the
        // anonymous listeners.
        signInButtonView.setOnClickListener(null);
        signInButtonView = null;
        signUpButtonView.setOnClickListener(null);
        signUpButtonView = null;
        facebookButtonView.setOnClickListener(null);
        facebookButtonView = null;
        forgotPasswordView.setOnClickListener(null);
        forgotPasswordView = null;
    }
}
