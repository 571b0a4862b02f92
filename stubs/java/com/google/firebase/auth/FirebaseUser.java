// Stand-in for Firebase Authentication's FirebaseUser: a signed-in user's id, name and e-mail.
package com.google.firebase.auth;

/**
 * The real FirebaseUser is abstract.
 */
public class FirebaseUser {
    private final String uid;
    private final String displayName;
    private final String email;

    FirebaseUser(String uid, String displayName, String email) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }
}
