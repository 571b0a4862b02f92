/*
 * Both view models are created and observed in onCreate, before any view exists. The fragment has
 * one FrameLayout root: the number layout is inflated into it first and later replaced in place by
 * the password layout, so every findViewById goes through root and sees whichever step is showing.
 * Three fields hold the shared state: country holds the chosen dial code, otpModel is set when the
 * password step opens, and smsReceiver is registered once per view. Control runs lookUpNumber,
 * openOtpStep, startCountDown, listenForSms, then verify, and ends in signedIn through a model
 * callback.
 */
package com.syrabex.play.registration;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.lanvevan.alt.R;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.ConfigLoader;
import com.syrabex.play.registration.otp_verification.OTPVerificationViewModel;
import com.syrabex.play.registration.sign_in.MobileSignInViewModel;
import com.syrabex.play.registration.sign_up.SignUpOTPViewModel;
import com.syrabex.play.registration.utils.AppSignatureHelper;
import com.syrabex.play.rest.model.content.CountryStateInfo;
import com.syrabex.play.rest.model.content.ProfileLookupResponse;
import com.syrabex.play.rest.requests.UpdateProfileRequest;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.tasks.EmailLoginTask;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.Logger;
import com.zendenor.play.altsubscription.views.ContinueWatchCallBack;
import com.zendenor.play.altsubscription.views.SubscriptionActivity;
import com.zendenor.play.registration.CountryCodeSelectionListener;
import com.zendenor.play.rest.model.content.UserProfile;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;

/**
 * Sign-in and sign-up by mobile number. The number, with its country's dial code from the cached
 * country list, is looked up: a known number signs in with the one-time password sent to it
 * (MobileSignInViewModel, device limit included), an unknown one signs up with it
 * (SignUpOTPViewModel) and completes the profile with the age range and the consent tick. The
 * password step counts down the password's validity, offers a resend once it has run out (within
 * the config's resend limit) and reads the SMS itself where Play services' SMS retriever runs.
 * Hosted by RegistrationActivity and by the subscribe screen's sign-in step; a signed-in user
 * closes the host. Opened by the subscribe funnel, it takes the number and profile handed on and
 * goes on to the payment step.
 */
public class RegistrationFragment extends Fragment implements CountryCodeSelectionListener {

    private static final String TAG = "RegistrationFragment";
    private static final String PAGE_TITLE = "Registration";
    /** The digits of a one-time password (the password field's maxLength). */
    private static final int OTP_LENGTH = 6;

    private MobileSignInViewModel signInModel;
    private SignUpOTPViewModel signUpModel;
    /** The model of the number's step: signInModel for a known number, signUpModel for a new one. */
    private OTPVerificationViewModel otpModel;

    /**
     * root is built in code rather than inflated, so the two steps can be swapped inside it
     * without replacing the fragment's view.
     */
    private FrameLayout root;
    /**
     * Null until a country is preselected or picked; lookUpNumber refuses to go on while it is
     * null.
     */
    private CountryStateInfo.Country country;
    /**
     * Non-null only while registered on the activity; listenForSms checks it to avoid a second
     * registration, and onDestroyView clears it.
     */
    private BroadcastReceiver smsReceiver;

    /**
     * Arguments may carry from, phoneCode and the funnel's profile fields; payPack forwards all of
     * them to SubscriptionActivity.
     */
    public static RegistrationFragment newInstance(Bundle args) {
        RegistrationFragment fragment = new RegistrationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application application = (Application) requireContext().getApplicationContext();
        signInModel = new MobileSignInViewModel(application);
        signUpModel = new SignUpOTPViewModel(application);
        // The observers use the fragment as owner, so they outlive view rebuilds until the
        // fragment itself is destroyed.
        signInModel.getDeleteDevicesAndRegisterCallback().observe(this, this::onMobileLogin);
        signInModel.getSignInCallback().observe(this, this::signedIn);
        // A finished registration triggers two more calls: the consent tick is read from the
        // current password layout, then the profile update runs, and its result reaches signedIn.
        // root must still hold the password step when this fires.
        signUpModel.getRegistrationCallBack().observe(this, profile -> {
            signUpModel.updateConsent(((CheckBox) root.findViewById(R.id.otp_consent_check)).isChecked(), true);
            signUpModel.updateProfile(profile);
        });
        signUpModel.getUpdateProfileCallBack().observe(this, this::signedIn);
        signInModel.loading.observe(this, this::showLoading);
        signUpModel.loading.observe(this, this::showLoading);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = new FrameLayout(requireContext());
        inflater.inflate(R.layout.fragment_sign_in_layout, root, true);
        root.findViewById(R.id.mobile_country_code).setOnClickListener(v -> pickCountry());
        root.findViewById(R.id.mobile_get_otp_button).setOnClickListener(v -> lookUpNumber());
        // The country list comes from preferences and is not fetched here. With no cached list, no
        // country is set and every lookup is rejected as invalid.
        CountryStateInfo info = AppPreferences.getInstance().get("countryStateInfo", CountryStateInfo.class);
        if (info != null && info.getCountry() != null && info.getCountry().length > 0) {
            // The first country is the default, and a later match on the stored isoCode overrides
            // it; with duplicate codes the last match wins. Example: list [IN, US] with isoCode us
            // ends on US.
            onCountryCodeSelected(info.getCountry()[0]);
            for (CountryStateInfo.Country each : info.getCountry()) {
                if (each.getCode().equalsIgnoreCase(AppPreferences.getInstance().getString("isoCode"))) {
                    onCountryCodeSelected(each);
                }
            }
        }
        // savedInstanceState == null keeps a recreated fragment from requesting the password a
        // second time.
        if (fromFunnel() && savedInstanceState == null && info != null && info.getCountry() != null) {
            // The subscribe funnel hands the number it looked up (kept as "temp_phone_number") and
            // its dial code: the number's code is sent at once.
            for (CountryStateInfo.Country each : info.getCountry()) {
                // Dial codes are compared without plus signs, so phoneCode 91 and +91 both match
                // the country +91. With no match, the preselected country stays.
                if (each.getDial_code().replace("+", "").equals(getArguments().getString("phoneCode", "").replace("+", ""))) {
                    onCountryCodeSelected(each);
                }
            }
            ((EditText) root.findViewById(R.id.mobile_number_edit)).setText(AppPreferences.getInstance().getString("temp_phone_number"));
            // Called directly, so the same validation applies: a stored number outside the
            // country's length bounds shows the invalid-number message.
            lookUpNumber();
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        if (otpModel != null) {
            otpModel.stopTimer();
        }
        if (smsReceiver != null) {
            // The receiver was registered on the activity, so it is unregistered there. Clearing
            // the field lets the next view register again.
            requireActivity().unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
        super.onDestroyView();
    }

    /** The countries of the cached country list, each with its dial code. */
    private void pickCountry() {
        CountryStateInfo info = AppPreferences.getInstance().get("countryStateInfo", CountryStateInfo.class);
        if (info == null || info.getCountry() == null) {
            return;
        }
        // Example label: a country India with dial code +91 becomes India (+91). which indexes the
        // same array the labels were built from, because info is read once per tap.
        String[] labels = new String[info.getCountry().length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = info.getCountry()[i].getName() + " (" + info.getCountry()[i].getDial_code() + ")";
        }
        new AlertDialog.Builder(requireContext())
                .setAdapter(new ArrayAdapter<>(requireContext(), R.layout.item_select_country_code_layout, R.id.country_code_row_text, labels),
                        (dialog, which) -> onCountryCodeSelected(info.getCountry()[which]))
                .show();
    }

    @Override
    public void onCountryCodeSelected(CountryStateInfo.Country countryModel) {
        // Also the CountryCodeSelectionListener entry point, so a picker outside this fragment can
        // set the country.
        country = countryModel;
        ((TextView) root.findViewById(R.id.mobile_country_code)).setText(countryModel.getDial_code());
    }

    /** A known number signs in, an unknown one (404) signs up; either way its password is sent. */
    private void lookUpNumber() {
        // The number must be digits only, with a length inside the country's inclusive bounds.
        // Example: with min 10 and max 10, 9876543210 passes and 987654321 fails. An empty field
        // passes isDigitsOnly but fails any minimum above zero.
        String number = ((EditText) root.findViewById(R.id.mobile_number_edit)).getText().toString().trim();
        if (country == null || !TextUtils.isDigitsOnly(number)
                || number.length() < country.getMinLength() || number.length() > country.getMaxLength()) {
            AppUtils.showMessage(getContext(), getString(R.string.mobile_number_invalid));
            return;
        }
        showLoading(true);
        RestServiceFactory.getInstance().lookupUserViaMobile(country.getDial_code(), number, new ServiceCallback<ProfileLookupResponse>() {
            @Override
            public void onSuccess(ProfileLookupResponse data) {
                // A successful lookup with any status other than ok is treated as a new number.
                openOtpStep(number, "ok".equals(data.getStatus()) ? signInModel : signUpModel);
            }

            @Override
            public void onFailure(Throwable throwable) {
                UserProfile error = RegistrationManager.errorOf(throwable);
                // 404 means the number has no account, so it goes to sign-up. Any other failure
                // stops here: the progress is hidden and the server's message is shown, but only
                // if the fragment is still added.
                if (error.getCode() == 404) {
                    openOtpStep(number, signUpModel);
                } else if (isAdded()) {
                    showLoading(false);
                    AppUtils.showMessage(getContext(), error.getMessage());
                }
            }
        });
    }

    private void openOtpStep(String number, OTPVerificationViewModel model) {
        if (!isAdded()) {
            return;
        }
        showLoading(false);
        otpModel = model;
        // The number and dial code are copied into the model now, so a later country change does
        // not alter the password already requested.
        otpModel.setPhoneNumber(number);
        otpModel.setCountryCode(country.getDial_code());
        // Removing root's children discards the number form; from here on its views are no longer
        // found.
        root.removeAllViews();
        LayoutInflater.from(requireContext()).inflate(R.layout.fragment_otp_verification_layout, root, true);
        ((TextView) root.findViewById(R.id.otp_sent_to_text)).setText(getString(R.string.otp_sent_to, country.getDial_code() + " " + number));
        if (model == signUpModel) {
            Spinner ageRange = root.findViewById(R.id.otp_age_range);
            ageRange.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item,
                    ConfigLoader.getConfig().getValue().getAgeRange()));
            ageRange.setVisibility(View.VISIBLE);
            root.findViewById(R.id.otp_consent_check).setVisibility(View.VISIBLE);
        }
        root.findViewById(R.id.otp_resend_text).setOnClickListener(v -> {
            // checkIfOtpCanBeResend decides whether the limit allows another send; if it does, a
            // new countdown requests a fresh password.
            if (otpModel.checkIfOtpCanBeResend()) {
                startCountDown("resend");
            } else {
                AppUtils.showMessage(getContext(), getString(R.string.otp_resend_limit));
            }
        });
        root.findViewById(R.id.otp_verify_button).setOnClickListener(v -> verify());
        startCountDown("send");
        listenForSms();
    }

    /** Sends the password and counts down its validity; the resend shows when it has run out. */
    private void startCountDown(String requestType) {
        TextView timer = root.findViewById(R.id.otp_timer_text);
        View resend = root.findViewById(R.id.otp_resend_text);
        resend.setVisibility(View.GONE);
        // The lambdas return Unit.INSTANCE because the model takes Kotlin function types. The
        // first receives each tick's text; the second runs once, when the countdown ends.
        otpModel.startResendCountDownTimer(PAGE_TITLE, requestType, text -> {
            timer.setText(text);
            return Unit.INSTANCE;
        }, () -> {
            otpModel.stopTimer();
            timer.setText("");
            resend.setVisibility(View.VISIBLE);
            return Unit.INSTANCE;
        });
    }

    private void verify() {
        EditText pin = root.findViewById(R.id.otp_pin_edit);
        // length counts characters, so anything shorter than six, such as 12345, is rejected
        // without a request.
        if (pin.length() < OTP_LENGTH) {
            AppUtils.showMessage(getContext(), getString(R.string.otp_incomplete));
            return;
        }
        otpModel.setOneTimePassword(pin.getText().toString());
        if (otpModel == signInModel) {
            signInModel.loginViaOTP();
        } else {
            Spinner ageRange = root.findViewById(R.id.otp_age_range);
            // When no age ranges are loaded, the spinner has no selection and an empty string is
            // sent.
            signUpModel.setSelectedAgeRange(ageRange.getSelectedItem() == null ? "" : ageRange.getSelectedItem().toString());
            signUpModel.registerViaMobile();
        }
    }

    /** A login that could not register this device (the account's limit) may replace the others. */
    private void onMobileLogin(UserProfile profile) {
        // A null or ok status is a finished login; any other status goes to the device-reset
        // offer.
        if (profile.getStatus() == null || "ok".equals(profile.getStatus())) {
            signedIn(profile);
        } else {
            signInModel.hideLoading();
            // If the user accepts, the model deletes the account's devices and registers this one.
            EmailLoginTask.offerDeviceReset(requireActivity(), profile, () -> signInModel.deleteAllDevicesAndRegister(profile));
        }
    }

    private void signedIn(UserProfile profile) {
        otpModel.stopTimer();
        showLoading(false);
        RegistrationManager.keepSession(requireContext(), profile, null);
        // In the funnel, the payment screen is started before the host finishes, which leaves the
        // payment screen on top.
        if (fromFunnel()) {
            payPack(getArguments());
        }
        if (getActivity() instanceof ContinueWatchCallBack) {
            ((ContinueWatchCallBack) getActivity()).finishActivity();
        } else {
            requireActivity().finish();
        }
    }

    private boolean fromFunnel() {
        return getArguments() != null && "subscribe".equals(getArguments().getString("from"));
    }

    /**
     * The subscribe funnel's new account gets the profile typed there (birth date, gender, state);
     * then the funnel goes on to the payment step with the pack, as its e-mail path does.
     */
    private void payPack(Bundle funnel) {
        // gender signals that the funnel collected a profile; without it, no update is sent.
        if (funnel.getString("gender") != null) {
            UpdateProfileRequest details = new UpdateProfileRequest();
            details.getDetails().setBirthday(funnel.getString("dob"));
            details.getDetails().setGender(funnel.getString("gender"));
            details.getDetails().setState(funnel.getString("state"));
            // The update is not awaited, and its success and failure are both ignored, so the
            // payment step never depends on it.
            RegistrationManager.RegistrationApi.updateUserProfile(details, updated -> Unit.INSTANCE, failure -> Unit.INSTANCE);
        }
        // All funnel arguments travel on, with from overwritten to payment_signup.
        startActivity(new Intent(requireContext(), SubscriptionActivity.class).putExtras(funnel).putExtra("from", "payment_signup"));
    }

    private void showLoading(Boolean loading) {
        // Loading can be posted before the view exists or after it is gone, so a missing root or
        // progress view is ignored. A null Boolean counts as false.
        View progress = root == null ? null : root.findViewById(R.id.registration_progress);
        if (progress != null) {
            progress.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
        }
    }

    /** Reads the password from its SMS where Play services (10.2 or later) run the SMS retriever. */
    private void listenForSms() {
        String version;
        try {
            version = requireContext().getPackageManager().getPackageInfo("com.google.android.gms", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        // Returns while a receiver is registered, so opening the password step again in the same
        // view does not register twice.
        if (smsReceiver != null || otpModel.isVersionNameEmpty(version) || !otpModel.validateVersionName(version)) {
            return;
        }
        // Logs the app hash; the retriever only delivers an SMS that carries this hash.
        Logger.logMessage(TAG, "SMS app hash " + new AppSignatureHelper(requireContext()).getAppSignatures());
        SmsRetriever.getClient(requireActivity()).startSmsRetriever();
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = intent.getExtras();
                Status status = extras == null ? null : (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS && root != null) {
                    // Takes the first run of six digits. Example: "Your code 482913 expires" fills
                    // 482913, and a longer run such as 1234567 yields 123456.
                    Matcher otp = Pattern.compile("\\d{" + OTP_LENGTH + "}").matcher(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE, ""));
                    EditText pin = root.findViewById(R.id.otp_pin_edit);
                    if (otp.find() && pin != null) {
                        pin.setText(otp.group());
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // On API 33 and later the receiver is registered as exported, so the broadcast from Play
        // services, a separate app, can reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            requireActivity().registerReceiver(smsReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            requireActivity().registerReceiver(smsReceiver, filter);
        }
    }
}
