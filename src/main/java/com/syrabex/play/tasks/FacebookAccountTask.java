/*
 * Sends a Facebook login request the moment it is constructed and handles its single answer.
 * isNewUser only chooses the analytics event name. A success with a null or "ok" status keeps the
 * session with no e-mail. Any other status goes through the shared device-reset dialog, where the
 * reset calls the registration API directly and shows a generic error toast if it fails. A failed
 * request is turned into an error profile, whose code and message choose the localized text shown.
 */
package com.syrabex.play.tasks;

import android.content.Context;

import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.play.registration.RegistrationManager;
import com.syrabex.play.rest.requests.FacebookRequest;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.LocalizedStrings;
import com.zendenor.play.rest.model.content.UserProfile;

/**
 * Signs in with a Facebook access token (the backend makes the account of a new user), then keeps
 * the session as the e-mail sign-in does, device limit included.
 */
public class FacebookAccountTask {

    public FacebookAccountTask(final Context context, FacebookRequest request, final boolean isNewUser) {
        AnalyticsTracker.getInstance().logClickEvent(isNewUser ? "FacebookSignUp" : "FacebookLogin", "SignIn");
        RestServiceFactory.getInstance().facebookLogin(request, new ServiceCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile profile) {
                // Same rule as the e-mail path: a null status also counts as success.
                if (profile.getStatus() == null || "ok".equals(profile.getStatus())) {
                    RegistrationManager.keepSession(context, profile, null);
                } else {
                    EmailLoginTask.offerDeviceReset(context, profile, () -> RegistrationManager.RegistrationApi.deleteAllDevicesAndRegister(profile,
                            registered -> {
                                // Null is passed for the e-mail because this sign-in has no typed
                                // address.
                                RegistrationManager.keepSession(context, registered, null);
                                return kotlin.Unit.INSTANCE;
                            }, error -> {
                                AppUtils.showMessage(context, LocalizedStrings.get("genericError"));
                                return kotlin.Unit.INSTANCE;
                            }));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                UserProfile error = RegistrationManager.errorOf(throwable);
                // getErrorMessage picks a key from the code and message, and that key is then
                // looked up through LocalizedStrings.get.
                AppUtils.showMessage(context, LocalizedStrings.get(LocalizedStrings.getErrorMessage(context, error.getCode(), error.getMessage())));
            }
        });
    }
}
