/*
 * Plain stand-in for Firebase Authentication (a sign-in service, not served here and not rebuilt): a signed-in user.
 */
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
