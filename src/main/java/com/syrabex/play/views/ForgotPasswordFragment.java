/*
 * Lets the user ask for a password reset by email. The email field can be prefilled from the
 * "email_id" argument. A text watcher enables the submit button only while the input is a valid
 * email. Submit checks the field again before handing it to ForgotPasswordHelper.
 */
package com.syrabex.play.views;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvevan.alt.R;
import com.syrabex.play.controllers.ForgotPasswordHelper;
import com.syrabex.play.constants.AppConstants;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.LocalizedStrings;

public class ForgotPasswordFragment extends BaseFragment2 {

    @BindView(R.id.forgot_pass_email)
    EditText email;
    @BindView(R.id.forgot_pass_button)
    Button forgotPasswordButton;
    @BindView(R.id.forgot_password_info_label)
    TextView forgotPasswordInfoLabel;
    private Unbinder binding;
    private String emailArg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        view.setClickable(true);
        // With no container, null is returned without binding, so email stays null and onStart
        // skips the watcher setup.
        if (container == null) {
            return null;
        }
        binding = ButterKnife.bind(this, view);
        initViews();
        // Requires non-null arguments, because loadEmailArg reads from them without a check.
        loadEmailArg();
        if (emailArg != null) {
            email.setText(emailArg);
        }

        forgotPasswordButton.setText(LocalizedStrings.getString("buttonOKMultiple"));
        forgotPasswordInfoLabel.setText(LocalizedStrings.getString("forgotPasswordMessage"));
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext() is dereferenced directly here, so the fragment must already be attached.
        setToolbarTitle(getContext().getString(R.string.reset_password_title));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showFragment(AppConstants.FragmentConfig.FRAGMENT_FULL_SCREEN);
    }

    @Override
    public void onResume() {
        super.onResume();
        logScreenView(getClass().getSimpleName(), "ForgotPassword");
    }

    private void loadEmailArg() {
        Bundle bundle = getArguments();
        emailArg = bundle.getString("email_id");
    }

    @Override
    public void onRefresh() {
        showFragment(AppConstants.FragmentConfig.FRAGMENT_FULL_SCREEN);
    }

    /**
     * Re-checks validity after each edit and sets the submit button to match.
     */
    TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            setSubmitEnabled(isValidEmail(email));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    private void addEmailWatcher() {
        email.addTextChangedListener(emailWatcher);
    }

    private void setSubmitEnabled(boolean enabled) {
        forgotPasswordButton.setEnabled(enabled);
    }

    private boolean isEmailFilled() {
        return !TextUtils.isEmpty(email.getText());
    }


    @Override
    public void onStart() {
        super.onStart();
        // email is null when onCreateView returned early, so there is no field to watch.
        if (email == null) {
            return;
        }
        addEmailWatcher();
        // The first state only requires non-empty text, and the watcher tightens this to a valid
        // email after the next edit. Example: a prefilled "abc" leaves the button enabled until
        // the user types.
        setSubmitEnabled(isEmailFilled());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }

    @OnClick(R.id.forgot_pass_button)
    public void forgotPasswordClick() {
        // Goes on only when validateRequiredFields returns false for the email field. An invalid
        // address gets a toast, and a valid one also needs isReadyToSubmit before the keyboard is
        // hidden.
        if (!validateRequiredFields(new EditText[]{email})) {
            if (isValidEmail(email)) {
                if (isReadyToSubmit()) {
                    AppUtils.hideKeyboard(getActivity(), email);
                    // The helper is built from the context and the field and is not stored;
                    // building it is the whole submit step here.
                    new ForgotPasswordHelper(getContext(), email);
                }
            } else {
                AppUtils.showToast(getContext(), LocalizedStrings.getString("messageSignUpValidEmailError"));
            }
        }
    }
}
