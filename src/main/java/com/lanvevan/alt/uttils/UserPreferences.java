/*
 * The login and subscription flags are read from the app's UserPreferences singleton on each call.
 * saveLoginData parses the answer into a UserProfile with Gson and hands it to
 * RegistrationManager.keepSession with this object's context; sign-up answers take the same path.
 */
package com.lanvevan.alt.uttils;

import android.content.Context;

import com.google.gson.Gson;
import com.syrabex.play.registration.RegistrationManager;
import com.zendenor.play.rest.model.content.UserProfile;

/**
 * The sign-up screen's view of the signed-in user, kept in the app's user preferences: a sign-in's
 * or sign-up's answer is kept as the app's own sign-in keeps it (session, account, name, e-mail).
 */
public class UserPreferences {

    private final Context context;

    public UserPreferences(Context context) {
        this.context = context;
    }

    public boolean isLoggedIn() {
        return com.syrabex.play.datamanager.UserPreferences.getInstance().isLoggedIn();
    }

    public boolean isSubscribed() {
        return com.syrabex.play.datamanager.UserPreferences.getInstance().isSubscribed();
    }

    public void saveLoginData(String answer) {
        RegistrationManager.keepSession(context, new Gson().fromJson(answer, UserProfile.class), null);
    }

    public void saveSignupData(String answer) {
        saveLoginData(answer);
    }
}
