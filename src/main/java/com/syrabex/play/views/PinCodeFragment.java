/*
 * Shows a four-digit kids-mode PIN prompt that works in one of two ways, chosen by the opener. In
 * set mode the PIN is typed twice; a matching pair is saved to user preferences and passed to the
 * success callback. In check mode one entry is compared with the saved PIN, and on a match the
 * screen is left and the callback runs. PinCodeTextWatcher drives the flow by reading and writing
 * the fragment's step, firstPin and settingPin fields. resetPinEntry returns the screen to its
 * first step after each full attempt.
 */
package com.syrabex.play.views;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevan.alt.R;
import com.syrabex.play.BaseActivity;
import com.syrabex.play.controllers.KidsPasscodeChanger;
import com.syrabex.play.interfaces.ApiCallback;
import com.syrabex.play.utils.DeviceUtils;
import com.syrabex.play.utils.LocalizedStrings;
import com.syrabex.play.utils.UserPreferences;

public class PinCodeFragment extends Fragment {

    @Bind(R.id.kidsPinLayout)
    RelativeLayout kidsPinLayout;
    @Bind(R.id.kidsPinLabel)
    TextView kidsPinLabel;
    @Bind(R.id.KidsPinCode)
    EditText kidsPinCode;
    @Bind(R.id.close)
    ImageView close;
    boolean settingPin = false;
    ApiCallback<Object> successCallback;
    @Bind(R.id.kidsPinError)
    TextView kidsPinError;
    /**
     * 1 while the first entry of a new PIN is awaited, 2 while its confirmation is awaited; it is
     * used only in set mode.
     */
    int step = 1;
    /**
     * In set mode this holds the first entry; in check mode it holds the stored PIN, loaded just
     * before each comparison. It starts empty, and no four-digit entry equals that.
     */
    private String firstPin = "";
    private int mode;
    private String labelMessage;
    /**
     * Read only when the views are bound, so setCloseHidden has an effect only if it is called
     * before the view is created.
     */
    private boolean closeHidden;
    private UserPreferences userPreferences;

    /** The system rebuilds a shown screen with this one, as after a restart; see onCreate. */
    public PinCodeFragment() {
    }

    public PinCodeFragment(boolean settingPin, int mode) {
        this.settingPin = settingPin;
        this.mode = mode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system, the screen has lost the callback its opener set: it closes, and
        // the step that opened it asks again.
        if (successCallback == null) {
            getParentFragmentManager().popBackStack();
        }
    }

    /**
     * Chooses the check-mode prompt: expiry and auto-login failure each have their own string, and
     * any other mode gets the exit message.
     */
    private void updateMessage(int mode) {

        if (mode == KidsPasscodeChanger.MODE_KIDS_EXPIRY) {
            labelMessage = LocalizedStrings.getString(this.getActivity(), "kidsModeExpiryMessage");
        } else if (mode == KidsPasscodeChanger.MODE_AUTO_LOGIN_FAILURE) {
            labelMessage = LocalizedStrings.getString(this.getActivity(), "kidsModeAutoLoginFailure");
        } else {
            labelMessage = LocalizedStrings.getString(this.getActivity(), "kidsModeExitMessage");
        }
    }

    /**
     * Must be called before the fragment is created, because onCreate closes a fragment that has
     * no callback.
     */
    public void setSuccessCallback(ApiCallback<Object> successCallback) {
        this.successCallback = successCallback;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pin_code, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters here: initViews binds the fields that the later steps use, and
        // updateMessage fills labelMessage before updateLabel shows it.
        setPortraitIfPhone();
        initViews(view);
        updateMessage(mode);
        updateLabel();
        addPinTextWatcher(kidsPinCode);
        disableLayoutClick();
        setupCloseButton();
    }

    private void setPortraitIfPhone() {
        if (!DeviceUtils.isTablet(getActivity())) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void initViews(View view) {
        ButterKnife.bind(this, view);
        userPreferences = new UserPreferences(getActivity());
        if (closeHidden) {
            close.setVisibility(View.GONE);
        }
        kidsPinError.setText(LocalizedStrings.getString(getActivity(), "kidsModeIncorrectPin"));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void updateLabel() {
        if (mode == KidsPasscodeChanger.MODE_RESET_PIN) {
            kidsPinLabel.setText(LocalizedStrings.getString(getActivity(), "kidsResetPinMessage"));
        } else if (settingPin) {
            kidsPinLabel.setText(LocalizedStrings.getString(getActivity(), "kidsFirstPinMessage"));
        } else {
            kidsPinLabel.setText(labelMessage);
        }
        ((BaseActivity) getActivity()).updateScreenState();
        focusAndShowKeyboard(kidsPinCode);
    }

    private void focusAndShowKeyboard(EditText kidsPinCode) {
        kidsPinCode.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    private void setupCloseButton() {
        close.setOnClickListener(new PinCodeCloseListener(this));
    }

    private void disableLayoutClick() {
        // Setting a listener, even a null one, makes the layout clickable, so taps on it are
        // consumed here and do not pass through to the views beneath.
        kidsPinLayout.setOnClickListener(null);
    }

    private void addPinTextWatcher(EditText etKidsPinCode) {
        etKidsPinCode.addTextChangedListener(new PinCodeTextWatcher(this));
    }

    /**
     * Clearing the field re-enters the watcher with empty text, which it ignores because the
     * length is not four; the confirmation is then typed into the same field.
     */
    private void onFirstPinEntered(CharSequence s) {
        step = 2;
        firstPin = s.toString();
        kidsPinCode.setText("");
        kidsPinLabel.setText(LocalizedStrings.getString(getActivity(), "kidsConfirmPinMessage"));
    }

    /**
     * In set mode a mismatch shows the error, and resetPinEntry goes back to step one, so both
     * entries must be typed again. For example, 1234 followed by 1243 shows the error and empties
     * firstPin.
     */
    private void onPinEntered(CharSequence s) {
        if (settingPin) {
            if (firstPin.equals(s.toString())) {
                successCallback.onSuccess(firstPin);
            } else {
                kidsPinError.setVisibility(View.VISIBLE);
            }
            resetPinEntry();
        } else {
            confirmPin(s);
        }
    }

    /**
     * Restores the first-step prompt using the same precedence as updateLabel, where reset mode
     * comes before settingPin, and clears the field. The error stays visible until the next
     * keystroke.
     */
    final void resetPinEntry() {
        step = 1;
        firstPin = "";
        if (mode == KidsPasscodeChanger.MODE_RESET_PIN) {
            kidsPinLabel.setText(LocalizedStrings.getString(getActivity(), "kidsResetPinMessage"));
        } else if (settingPin) {
            kidsPinLabel.setText(LocalizedStrings.getString(getActivity(), "kidsFirstPinMessage"));
        } else {
            kidsPinLabel.setText(labelMessage);
        }
        kidsPinCode.setText("");
    }

    /**
     * firstPin holds the stored PIN here, or an empty string when none is saved, in which case no
     * entry ever matches. On a match the screen is left first, and then the callback receives the
     * stored PIN.
     */
    private void confirmPin(CharSequence s) {
        if (firstPin.equals(s.toString())) {
            getActivity().onBackPressed();
            successCallback.onSuccess(firstPin);
        } else {
            kidsPinError.setVisibility(View.VISIBLE);
            kidsPinLabel.setText(labelMessage);
        }
        resetPinEntry();
    }

    public void setCloseHidden(boolean closeHidden) {
        this.closeHidden = closeHidden;
    }

    /**
     * Leaves the PIN screen without a PIN, as the back key does.
     */
    static class PinCodeCloseListener implements View.OnClickListener {
        private final PinCodeFragment fragment;

        PinCodeCloseListener(PinCodeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            // The activity is null once the fragment is detached, so a late tap does nothing.
            if (fragment.getActivity() != null) {
                fragment.getActivity().onBackPressed();
            }
        }
    }

    /**
     * Acts once PIN_LENGTH digits are typed: in set mode the first entry is kept and a matching
     * confirmation is stored; in check mode the entry is checked against the stored PIN.
     */
    static class PinCodeTextWatcher implements TextWatcher {
        static final int PIN_LENGTH = 4;
        /** utils.UserPreferences key of the kids-mode PIN. */
        static final String KIDS_PIN_KEY = "kidsModePin";
        private final PinCodeFragment fragment;

        PinCodeTextWatcher(PinCodeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any typed character hides the previous attempt's error, while the clear done by
            // resetPinEntry leaves it shown.
            if (s.length() > 0) {
                fragment.kidsPinError.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Acts only at exactly four characters; shorter input and the empty text from the
            // fragment's own clears are ignored.
            if (s.length() != PIN_LENGTH) {
                return;
            }
            String pin = s.toString();
            if (fragment.settingPin && fragment.step == 1) {
                fragment.onFirstPinEntered(pin);
                return;
            }
            // At step two the PIN is saved only when it matches the first entry, and this happens
            // before onPinEntered runs the callback, so a mismatch saves nothing.
            if (fragment.settingPin) {
                if (fragment.firstPin.equals(pin)) {
                    fragment.userPreferences.putString(KIDS_PIN_KEY, pin);
                }
            } else {
                // The stored PIN is reloaded on every full entry, and a missing value becomes an
                // empty string.
                String stored = fragment.userPreferences.getString(KIDS_PIN_KEY);
                fragment.firstPin = stored != null ? stored : "";
            }
            fragment.onPinEntered(pin);
        }
    }
}
