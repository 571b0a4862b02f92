// Stand-in for Firebase Authentication's FirebaseAuth: the app-wide sign-in entry point. A sign-in
// with a provider: the provider's service (Apple's) cannot be reached from here, so it signs in at
// once this device's user of that provider (an id made once per install).
package com.google.firebase.auth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        SharedPreferences store = activity.getSharedPreferences("firebase-auth-stand-in", Context.MODE_PRIVATE);
        String key = provider.getProviderId() + ".uid";
        String uid = store.getString(key, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
            store.edit().putString(key, uid).apply();
        }
        // The name and e-mail are made up from the provider id, and the task is already complete.
        // The real result carries what the provider returns.
        return Tasks.forResult(new AuthResult(new FirebaseUser(uid, provider.getProviderId() + " User", uid + "@" + provider.getProviderId() + ".invalid")));
    }
}
