/*
 * Sends one token request through RestServiceFactory and reports the result with a toast. The call
 * is asynchronous, so send returns before either callback runs.
 */
package com.syrabex.play.controllers;

import android.content.Context;

import com.syrabex.play.rest.requests.TokenRequest;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.LocalizedStrings;
import com.syrabex.play.utils.Logger;
import com.zendenor.play.rest.model.content.UserProfile;

/**
 * Has the backend mail an address a link (of the given type, e.g. "registration" for the
 * activation mail) to the landing page, and tells the user whether it went.
 */
public class ActivationMailer {
    private static final String TAG = "ActivationMailer";
    /**
     * Kept for the toasts shown when the request finishes, which may happen after the caller has
     * moved on.
     */
    private final Context context;

    public ActivationMailer(Context context) {
        this.context = context;
    }

    public void send(String type, String email, String landingUrl) {
        // The type, address and landing URL go unchanged into the TokenRequest; the UserProfile
        // returned on success is ignored.
        RestServiceFactory.getInstance().sendEmailToken(new TokenRequest(type, email, landingUrl), new ServiceCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile data) {
                AppUtils.showToast(context, LocalizedStrings.get("activationMailSent"));
            }

            @Override
            public void onFailure(Throwable throwable) {
                // The error is only logged; the user sees just a generic message.
                Logger.error(TAG, throwable);
                AppUtils.showToast(context, LocalizedStrings.get("activationMailNotSent"));
            }
        });
    }
}
