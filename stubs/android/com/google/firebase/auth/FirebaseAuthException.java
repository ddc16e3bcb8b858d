// Stand-in for com.google.firebase.auth.FirebaseAuthException (Firebase Auth), which is not served.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    private final String errorCode;

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    /** The code, such as ERROR_WRONG_PASSWORD. */
    public String getErrorCode() {
        return errorCode;
    }
}
