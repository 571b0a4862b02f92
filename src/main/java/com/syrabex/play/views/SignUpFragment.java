/*
 * Collects the sign-up form, checks it in signUpClick and hands it to SignUpViaEmailViewModel,
 * whose registration live data, observed from onCreate, calls onRegistered. A null or "ok" status
 * goes straight to signedUp. Any other status goes to EmailLoginTask.offerDeviceReset with a
 * callback that deletes all devices, registers again and then also ends in signedUp. signedUp
 * keeps the session first, then sends the consent answer and a separate profile update with name,
 * birthday, gender and state, whose outcome is ignored.
 */
package com.syrabex.play.views;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvevan.alt.R;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.registration.RegistrationManager;
import com.syrabex.play.registration.sign_up.SignUpViaEmailViewModel;
import com.syrabex.play.rest.model.content.CountryStateInfo;
import com.syrabex.play.rest.requests.UpdateProfileRequest;
import com.syrabex.play.tasks.EmailLoginTask;
import com.syrabex.play.utils.LocalizedStrings;
import com.zendenor.play.rest.model.content.UserProfile;

import java.util.Calendar;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import kotlin.Unit;

/**
 * Sign-up with e-mail and password (prefilled from the sign-in screen), name, birth date, gender,
 * mobile number and state, the age confirmation and the terms, whose tick is also the user's
 * answer to the GDPR consents. A new account is signed in at once, device limit included.
 */
public class SignUpFragment extends BaseFragment2 {

    /**
     * Set by ButterKnife.bind in onCreateView. Use them only while the view exists.
     */
    EditText emailEdit;
    EditText passwordEdit;
    EditText rePasswordEdit;
    TextView firstName;
    TextView lastName;
    TextView dobDate;
    TextView dobMonth;
    TextView dobYear;
    RadioGroup genderRadioGroup;
    CheckBox termsAndConditionsCheckBox;
    CheckBox showPasswordCheckBox;
    CheckBox showPasswordCheckBoxConfirm;
    TextView termsAndConditionsTextView;
    Button submitButton;
    TextView signUpInfoLabel;
    EditText fullName;
    EditText countryCodeEdit;
    EditText mobileEdit;
    FrameLayout stateContainer;
    EditText stateEdit;
    CheckBox ageCheckBox;
    TextView ageTextView;

    private Unbinder unbinder;
    /**
     * Made in onCreate, once per fragment instance. signedUp reads its e-mail and birthday back.
     */
    private SignUpViaEmailViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(getString(R.string.sign_up));
        viewModel = new SignUpViaEmailViewModel((Application) requireContext().getApplicationContext());
        // The fragment is the lifecycle owner, so answers arrive only while it is started, and the
        // observer is removed when it is destroyed.
        viewModel.getRegistrationLiveData().observe(this, this::onRegistered);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A missing USERNAME or PASSWORD key gives null, which setText shows as an empty field.
        Bundle arguments = getArguments();
        if (arguments != null) {
            emailEdit.setText(arguments.getString("USERNAME"));
            passwordEdit.setText(arguments.getString("PASSWORD"));
        }
        // The string array's items are joined with single spaces, e.g. {"a", "b c"} gives "a b c".
        termsAndConditionsTextView.setText(TextUtils.join(" ", getResources().getStringArray(R.array.signin_terms_and_conditions_array)));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void onDateClick() {
        pickBirthDate();
    }

    public void onMonthClick() {
        pickBirthDate();
    }

    public void onYearClick() {
        pickBirthDate();
    }

    private void pickBirthDate() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's day and month eighteen years back. No minimum or maximum
        // date is set.
        calendar.add(Calendar.YEAR, -18);
        new DatePickerDialog(requireContext(), (picker, year, month, day) -> {
            // The picker's month is zero-based, hence month + 1. Day and month are padded to two
            // digits, e.g. day 5 and month 0 give "05" and "01".
            dobDate.setText(String.format("%02d", day));
            dobMonth.setText(String.format("%02d", month + 1));
            dobYear.setText(String.valueOf(year));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** The dial codes of the countries the app knows (kept by the config loader). */
    public void onCountryCodeClick() {
        CountryStateInfo info = AppPreferences.getInstance().get("countryStateInfo", CountryStateInfo.class);
        // With nothing stored under countryStateInfo, or no country list, the tap does nothing.
        // onStateClick behaves the same way for states.
        if (info != null && info.getCountry() != null) {
            String[] codes = new String[info.getCountry().length];
            for (int i = 0; i < codes.length; i++) {
                // Each entry shows the name and the dial code, but only the picked country's dial
                // code goes into countryCodeEdit.
                codes[i] = info.getCountry()[i].getName() + " " + info.getCountry()[i].getDial_code();
            }
            new AlertDialog.Builder(requireContext()).setItems(codes,
                    (dialog, which) -> countryCodeEdit.setText(info.getCountry()[which].getDial_code())).show();
        }
    }

    public void onStateClick() {
        CountryStateInfo info = AppPreferences.getInstance().get("countryStateInfo", CountryStateInfo.class);
        if (info != null && info.getStates() != null) {
            new AlertDialog.Builder(requireContext()).setItems(info.getStates(),
                    (dialog, which) -> stateEdit.setText(info.getStates()[which])).show();
        }
    }

    public void setClickOnCheckBox() {
        termsAndConditionsCheckBox.setChecked(!termsAndConditionsCheckBox.isChecked());
    }

    public void setShowPassword() {
        togglePassword(showPasswordCheckBox, passwordEdit);
    }

    public void setShowPasswordConfirm() {
        togglePassword(showPasswordCheckBoxConfirm, rePasswordEdit);
    }

    private static void togglePassword(CheckBox checkBox, EditText field) {
        // The box flips first and the input type follows its new state: ticked shows the text,
        // unticked masks it.
        checkBox.setChecked(!checkBox.isChecked());
        field.setInputType(InputType.TYPE_CLASS_TEXT | (checkBox.isChecked()
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
    }

    public void signUpClick() {
        String password = passwordEdit.getText().toString();
        String error = null;
        // Checks run in this order and only the first failure is shown. For example, a valid
        // e-mail whose password fails isValidPassword shows only that error, even if the
        // confirmation differs too.
        if (hasEmptyField(emailEdit, passwordEdit) || !isValidEmail(emailEdit)) {
            error = "messageSignUpValidEmailError";
        } else if (!isValidPassword(password)) {
            error = "messageSignUpPasswordLengthError";
        } else if (!password.equals(rePasswordEdit.getText().toString())) {
            error = "messageSignUpPasswordMismatchError";
        } else if (!ageCheckBox.isChecked()) {
            error = "underAgeError";
        }
        if (error != null) {
            signUpInfoLabel.setText(LocalizedStrings.get(error));
            return;
        }
        signUpInfoLabel.setText("");
        viewModel.setEmailID(emailEdit.getText().toString().trim());
        // Built as year-month-day from the padded fields, e.g. "09", "01" and year Y give
        // "Y-01-09". With no year it is empty.
        viewModel.setSelectedAgeRange(TextUtils.isEmpty(dobYear.getText()) ? ""
                : dobYear.getText() + "-" + dobMonth.getText() + "-" + dobDate.getText());
        viewModel.setPhoneNumber(mobileEdit.getText().toString().trim());
        viewModel.setCountryCode(countryCodeEdit.getText().toString());
        // The setters above run first so the view model holds the fields when registration starts.
        // Only the password is passed in directly.
        viewModel.registerViaEmail(password);
    }

    private void onRegistered(UserProfile profile) {
        if (profile.getStatus() == null || "ok".equals(profile.getStatus())) {
            signedUp(profile);
        } else {
            // Returning Unit.INSTANCE only satisfies the Kotlin function type of the callback.
            EmailLoginTask.offerDeviceReset(requireActivity(), profile, () -> viewModel.deleteAllDevicesAndRegister(profile, registered -> {
                signedUp(registered);
                return Unit.INSTANCE;
            }));
        }
    }

    /** Keeps the session, sends the consent answers and the rest of the form. */
    private void signedUp(UserProfile profile) {
        // Uses the e-mail the view model holds, not the text box, so edits made after submitting
        // do not change it.
        RegistrationManager.keepSession(requireActivity(), profile, viewModel.getEmailID());
        viewModel.updateConsent(termsAndConditionsCheckBox.isChecked(), true);
        UpdateProfileRequest details = new UpdateProfileRequest();
        // Splits at the first space only: "A B C" gives "A" and "B C". One word leaves the last
        // name empty, and an empty box gives a first name of "" because split keeps one empty
        // element.
        String[] names = fullName.getText().toString().trim().split(" ", 2);
        details.setFirstName(names[0]);
        details.setLastName(names.length > 1 ? names[1] : "");
        details.getDetails().setBirthday(viewModel.getSelectedAgeRange());
        // Null when neither button is checked, since getCheckedRadioButtonId then gives -1.
        details.getDetails().setGender(genderRadioGroup.getCheckedRadioButtonId() == R.id.gender_female ? "female"
                : genderRadioGroup.getCheckedRadioButtonId() == R.id.gender_male ? "male" : null);
        details.getDetails().setState(stateEdit.getText().toString());
        RegistrationManager.RegistrationApi.updateUserProfile(details, updated -> Unit.INSTANCE, failure -> Unit.INSTANCE);
    }
}
