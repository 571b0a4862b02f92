/*
 * Holds an AccountInfo form for profile editing, checks its password and birthday, then sends an
 * update request to the REST service and reports the result through updateStatus. submit runs
 * three checks in order and stops at the first that fails. Only when all three pass does
 * updateProfile build the request from the form, add the stored account and profile ids, and call
 * the service. The callback writes the split first and last names into UserPreferences, logs
 * analytics and posts true or false. setForm must be called before any method that reads the form.
 */
package com.syrabex.play.settings.account;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.lanvevan.alt.R;
import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.play.datamanager.UserPreferences;
import com.zendenor.play.rest.model.content.UserProfile;
import com.syrabex.play.rest.requests.UpdateProfileRequest;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.LocalizedStrings;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import retrofit2.HttpException;

public class EditProfileViewModel extends AndroidViewModel {

    private AccountInfo form;

    /**
     * Set only from the service callback: true after a successful update and false on any failure.
     * Nothing is posted when a check in submit fails.
     */
    public MutableLiveData<Boolean> updateStatus = new MutableLiveData<>();

    private UserPreferences userPrefs = UserPreferences.getInstance();

    public EditProfileViewModel(@NonNull Application application) {
        super(application);
    }

    public void setForm(AccountInfo form) {
        this.form = form;
    }

    public AccountInfo getForm() {
        return form;
    }

    /**
     * Only when the app country is IN, compared ignoring case, is the form region overwritten with
     * the stored user location; otherwise the form is left as it is.
     */
    public void applyDefaultRegion()
    {
        String appCountry = AppUtils.getCountry();
        if (appCountry.equalsIgnoreCase("IN")) {

            form.setRegion(userPrefs.getUserLocation());
        }
    }

    /**
     * The length check runs before the match check, so a too-short password shows only the length
     * toast. A missing birthday stops submission without any message.
     */
    public void submit() {
        if (validatePassword()
                && passwordsMatch()
                && hasBirthday()) {

            updateProfile();
        }
    }

    private boolean hasBirthday() {
        return !TextUtils.isEmpty(form.getBirthday());
    }

    /**
     * Comparison is exact, so "Secret123 " and "secret123" do not count as matching. An empty
     * password with an empty confirmation passes.
     */
    private boolean passwordsMatch() {
        if (form.getPassword().equals(form.getConfirmPassword())) {
            return true;
        } else {
            AppUtils.showToast(getApplication().getApplicationContext(), LocalizedStrings.getString("passwordMatchError"));
            return false;
        }
    }

    /**
     * An empty password means no password change and passes. Otherwise the length check decides,
     * and it shows its own toast when it fails.
     */
    private boolean validatePassword() {
        if (TextUtils.isEmpty(form.getPassword())) {
            return true;
        } else if (checkPasswordLength()) {
            return true;
        } else {
            return false;
        }
    }

    private boolean checkPasswordLength() {
        if (isValidPasswordLength(form.getPassword()))
            return true;
        else
            AppUtils.showToast(getApplication().getApplicationContext(), LocalizedStrings.getString("passwordLengthError"));

        return false;
    }

    /**
     * The range is 8 to 16 characters inclusive: "abcdefgh" (8) passes, a 17-character string
     * fails, and null or empty fails.
     */
    public boolean isValidPasswordLength(String password) {
        return !TextUtils.isEmpty(password) && password.length() >= 8 && password.length() <= 16;
    }

    private void updateProfile() {
        final UpdateProfileRequest request = buildUpdateRequest();

        if (request == null)
            return;

        UserPreferences prefs = UserPreferences.getInstance();

        // Final because the callback reads it when logging analytics.
        final String accountId = prefs.getAccountId();
        String profileId = prefs.getProfileId();
        String sessionToken = prefs.getSessionToken();

        request.setAccountId(accountId);
        request.setProfileId(profileId);

        Map<String, String> headers = new HashMap<>();
        headers.put("XSSESSION", sessionToken);

        RestServiceFactory.getInstance().updateProfile(request, new ServiceCallback() {
            @Override
            public void onSuccess(Object data) {
                handleUpdateSuccess((UserProfile) data);
            }

            @Override
            public void onFailure(Throwable throwable) {
                updateStatus.setValue(false);
                // Only HTTP error responses store the names and log the failure with the status
                // code and message; any other throwable only posts false.
                if (throwable instanceof HttpException) {
                    prefs.setFirstName(request.getFirstName());
                    prefs.setLastName(request.getLastName());

                    AnalyticsTracker.getInstance().logUpdateProfileFailure(accountId, form.getEmail(),
                            request.getDetails().getBirthday(), request.getDetails().getGender(),
                            request.getDetails().getState(), getLocation(),
                            ((HttpException) throwable).code(),
                            ((HttpException) throwable).message());
                }
            }

            public void handleUpdateSuccess(UserProfile data) {
                prefs.setFirstName(request.getFirstName());
                prefs.setLastName(request.getLastName());

                AnalyticsTracker.getInstance().logUpdateProfile(accountId, form.getEmail(),
                        request.getDetails().getBirthday(), request.getDetails().getGender(),
                        request.getDetails().getState(), getLocation());

                AnalyticsTracker.getInstance().logChangePassword(accountId);

                updateStatus.setValue(true);
            }
        });
    }

    /**
     * Gives "state-country" when both are set, only the country code when just that is set, and an
     * empty string when the country code is empty, even if a state is set. For example, state KA
     * and country IN give "KA-IN".
     */
    private String getLocation() {
        String location = "";
        if (!TextUtils.isEmpty(form.getCountryCode())) {
            location = form.getCountryCode();
            if (!TextUtils.isEmpty(form.getState())) {
                location = form.getState() + "-" + form.getCountryCode();
            }
        }
        return location;
    }

    private UpdateProfileRequest buildUpdateRequest() {
        UpdateProfileRequest request = new UpdateProfileRequest();

        // An empty form password is sent as null, so the request carries no password.
        if (TextUtils.isEmpty(form.getPassword())) {
            request.setPassword(null);
        } else {
            request.setPassword(form.getPassword());
        }

        request.setMarketingConsent(userPrefs.getBoolean("isMarketingConsent"));

        // Double spaces are collapsed once, then the name is split on single spaces. For "Ana
        // Maria Lopez" the first name is Ana, and the last name is the original text with its
        // first "Ana" removed and trimmed: "Maria Lopez". A single word gives an empty last name,
        // and an empty name sets neither field.
        String strName = form.getFullName().replace("  ", " ");
        String[] name = strName.split(" ");
        if (!TextUtils.isEmpty(form.getFullName())) {
            if (name.length > 0) {
                request.setFirstName(name[0].trim());
                if (name.length > 1) {
                    // Only the leading first name is removed; the rest is the last name
                    request.setLastName(form.getFullName().replaceFirst(Pattern.quote(name[0]), "").trim());
                } else {
                    request.setLastName("");
                }
            }
        }

        // The birthday stays unset when it matches the select_age placeholder text, compared
        // ignoring case. Gender and state are copied unchanged.
        if (!getApplication().getString(R.string.select_age).equalsIgnoreCase(form.getBirthday()))
            request.getDetails().setBirthday(form.getBirthday());
        request.getDetails().setGender(form.getGender());
        request.getDetails().setState(form.getState());

        return request;
    }
}
