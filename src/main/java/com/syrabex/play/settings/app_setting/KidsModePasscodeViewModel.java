/*
 * Holds a kids-mode passcode in a StringBuilder and sends it as the profile pin in an update
 * request for the stored account and profile. The callback only writes debug logs, so callers get
 * no result back from submitPin.
 */
package com.syrabex.play.settings.app_setting;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.annotation.NonNull;

import com.syrabex.play.datamanager.UserPreferences;
import com.zendenor.play.rest.model.content.UserProfile;
import com.syrabex.play.rest.requests.UpdateProfileRequest;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.utils.Logger;

public class KidsModePasscodeViewModel extends AndroidViewModel {

    private StringBuilder pin = new StringBuilder();

    public KidsModePasscodeViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns the live builder rather than a copy, so a caller's appends change the pin that
     * submitPin sends.
     */
    public StringBuilder getPin() {
        return pin;
    }

    public void setPin(StringBuilder pin) {
        this.pin = pin;
    }

    public void submitPin() {
        UpdateProfileRequest updateProfileRequest = new UpdateProfileRequest();
        updateProfileRequest.setAccountId(UserPreferences.getInstance().getAccountId());
        updateProfileRequest.setProfileId(UserPreferences.getInstance().getProfileId());
        // The builder's full content is sent as it is, with no length or digit check here.
        updateProfileRequest.setPin(pin.toString());
        RestServiceFactory.getInstance().updateProfile(updateProfileRequest, new ServiceCallback() {
            @Override
            public void onSuccess(Object data) {
                handleUpdateSuccess((UserProfile) data);
            }

            public void handleUpdateSuccess(UserProfile data) {
                Logger.logDebug("KidsModeViewModel", "onSuccess");
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logger.logDebug("KidsModeViewModel", "onFailure");
            }
        });
    }
}
