// Stand-in for com.google.firebase.auth.FirebaseAuthWebException (Firebase Auth). The stand-in
// has no web flow and never raises it.
package com.google.firebase.auth;

public class FirebaseAuthWebException extends FirebaseAuthException {
    public FirebaseAuthWebException(String code, String message) {
        super(code, message);
    }
}
