// Stand-in for the Facebook SDK's LoginManager. Facebook's sign-in service cannot be reached from
// here, so a sign-in grants the permissions asked for to this device's Facebook user (an id made
// once per install) at once and hands the registered callback the user's access token; the app
// then calls its backend with it as it would with a real one.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // The callbackManager is ignored; the SDK delivers the result through it, from
        // onActivityResult.
        this.callback = callback;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        logIn(fragment.requireContext(), permissions);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }

    /**
     * Shows no sign-in screen, so every permission asked for is granted at once; with the SDK the
     * user may decline some or cancel.
     */
    private void logIn(Context context, Collection<String> permissions) {
        SharedPreferences store = context.getSharedPreferences("facebook-stand-in", Context.MODE_PRIVATE);
        String userId = store.getString("userId", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString().replace("-", "").substring(0, 15);
            store.edit().putString("userId", userId).apply();
        }
        AccessToken token = new AccessToken("standin-" + userId, userId, permissions);
        AccessToken.setCurrentAccessToken(token);
        LoginResult result = new LoginResult(token);
        FacebookCallback<LoginResult> target = callback;
        new Handler(Looper.getMainLooper()).post(() -> target.onSuccess(result));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
