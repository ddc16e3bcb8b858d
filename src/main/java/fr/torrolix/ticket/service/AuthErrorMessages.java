/*
 * Turns a Firebase exception into a user-facing string. getErrorMessage first narrows the
 * exception by subclass. For collision and invalid-credential cases it also narrows by the
 * FirebaseUI error code, picking a string resource id, with zero meaning nothing matched. A
 * matched id is resolved through the given Context. Otherwise the exception's own message is
 * returned, and the generic error string is used only when that message is null.
 */
package fr.torrolix.ticket.service;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseAuthWebException;

import com.firebase.ui.auth.util.FirebaseAuthError;

import fr.torrolix.ticket.common.R;

public final class AuthErrorMessages {
    /**
     * Shared instance; the class has no fields of its own beyond this one.
     */
    public static final AuthErrorMessages INSTANCE = new AuthErrorMessages();

    /**
     * RestrictedApi lint is silenced for this method, which uses FirebaseAuthError from
     * FirebaseUI's util package.
     */
    @SuppressLint("RestrictedApi")
    public final String getErrorMessage(Context context, FirebaseException firebaseException) {
        // Zero is the no-match marker, since valid Android resource ids are never zero.
        int definedMsg = 0;
        if (firebaseException instanceof FirebaseAuthException) {
            // May be null when the exception's code is unknown to FirebaseAuthError; the switches
            // below guard against that because switching on a null enum throws
            // NullPointerException.
            FirebaseAuthError errorCode = FirebaseAuthError.fromException((FirebaseAuthException) firebaseException);
            if (firebaseException instanceof FirebaseAuthUserCollisionException) {
                if (errorCode != null) {
                    switch (errorCode) {
                        case ERROR_EMAIL_ALREADY_IN_USE:
                            definedMsg = R.string.common_alert_mail_in_use;
                            break;
                        case ERROR_CREDENTIAL_ALREADY_IN_USE:
                            definedMsg = R.string.common_alert_phone_in_use;
                            break;
                    }
                }
            } else if (firebaseException instanceof FirebaseAuthInvalidUserException) {
                // Every invalid-user exception maps here, whatever its error code.
                definedMsg = R.string.common_error__mail_not_existing;
            } else if (firebaseException instanceof FirebaseAuthInvalidCredentialsException) {
                if (errorCode != null) {
                    switch (errorCode) {
                        case ERROR_WRONG_PASSWORD:
                        case ERROR_INVALID_EMAIL:
                            // Wrong password and invalid email share one text, e.g.
                            // ERROR_WRONG_PASSWORD and ERROR_INVALID_EMAIL both resolve to
                            // common_alert_login_error.
                            definedMsg = R.string.common_alert_login_error;
                            break;
                        case ERROR_INVALID_PHONE_NUMBER:
                            definedMsg = R.string.common_error_phone_number_invalid;
                            break;
                        case ERROR_INVALID_VERIFICATION_CODE:
                            definedMsg = R.string.common_error_phone_verification_code_invalid;
                            break;
                    }
                }
            } else if (firebaseException instanceof FirebaseAuthWebException) {
                definedMsg = R.string.common_alert_message_network_error;
            }
        } else if (firebaseException instanceof FirebaseNetworkException) {
            definedMsg = R.string.common_alert_message_network_error;
        }

        String msg;
        if (definedMsg != 0) {
            msg = context.getString(definedMsg);
        } else {
            // Unmatched cases, such as a credentials exception whose code is none of the four
            // listed, surface Firebase's raw message.
            String message = firebaseException.getMessage();
            msg = message != null ? message : context.getString(R.string.common_alert_error);
        }
        return msg;
    }
}
