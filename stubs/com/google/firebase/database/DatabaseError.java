/*
 * Small working replacement for the Firebase Realtime Database client (see FirebaseDatabase): why a read was refused.
 * The in-memory database has no access rules, so it refuses none and makes no errors.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
