// Stand-in for Firebase Authentication's AuthResult: the user a sign-in signed in.
package com.google.firebase.auth;

/**
 * The real AuthResult is an interface.
 */
public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
