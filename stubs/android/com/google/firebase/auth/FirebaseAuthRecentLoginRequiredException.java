// Stand-in for com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException (Firebase Auth).
package com.google.firebase.auth;

public class FirebaseAuthRecentLoginRequiredException extends FirebaseAuthException {
    public FirebaseAuthRecentLoginRequiredException(String code, String message) {
        super(code, message);
    }
}
