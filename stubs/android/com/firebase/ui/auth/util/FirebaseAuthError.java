// Stand-in for com.firebase.ui.auth.util.FirebaseAuthError (FirebaseUI Auth): Firebase Auth error
// codes as an enum (the codes the app maps and the Firebase stand-in raises).
package com.firebase.ui.auth.util;

import com.google.firebase.auth.FirebaseAuthException;

public enum FirebaseAuthError {
    ERROR_INVALID_CREDENTIAL("The supplied auth credential is malformed or has expired."),
    ERROR_INVALID_EMAIL("The email address is badly formatted."),
    ERROR_WRONG_PASSWORD("The password is invalid or the user does not have a password."),
    ERROR_USER_MISMATCH("The supplied credentials do not correspond to the previously signed in user."),
    ERROR_REQUIRES_RECENT_LOGIN("This operation is sensitive and requires recent authentication. Log in again before retrying this request."),
    ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL("An account already exists with the same email address but different sign-in credentials. Sign in using a provider associated with this email address."),
    ERROR_EMAIL_ALREADY_IN_USE("The email address is already in use by another account."),
    ERROR_CREDENTIAL_ALREADY_IN_USE("This credential is already associated with a different user account."),
    ERROR_USER_NOT_FOUND("There is no user record corresponding to this identifier. The user may have been deleted."),
    ERROR_WEAK_PASSWORD("The given password is invalid."),
    ERROR_INVALID_PHONE_NUMBER("The format of the phone number provided is incorrect."),
    ERROR_INVALID_VERIFICATION_CODE("The sms verification code used to create the phone auth credential is invalid."),
    ERROR_INVALID_VERIFICATION_ID("The verification ID used to create the phone auth credential is invalid."),
    ERROR_PROVIDER_ALREADY_LINKED("User has already been linked to the given provider."),
    ERROR_UNKNOWN("An unknown error occurred.");

    private final String description;

    FirebaseAuthError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Only fifteen codes are listed, so a code FirebaseUI's enum defines, such as
     * ERROR_USER_DISABLED, maps to ERROR_UNKNOWN here; a null code also gives ERROR_UNKNOWN.
     */
    public static FirebaseAuthError fromException(FirebaseAuthException ex) {
        try {
            return valueOf(ex.getErrorCode());
        } catch (IllegalArgumentException | NullPointerException e) {
            return ERROR_UNKNOWN;
        }
    }
}
