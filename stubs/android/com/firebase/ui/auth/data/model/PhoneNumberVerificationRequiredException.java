// Stand-in for com.firebase.ui.auth.data.model.PhoneNumberVerificationRequiredException (FirebaseUI
// Auth): the code was sent, the user must now type it.
package com.firebase.ui.auth.data.model;

import com.firebase.ui.auth.ErrorCodes;
import com.firebase.ui.auth.FirebaseUiException;

public class PhoneNumberVerificationRequiredException extends FirebaseUiException {
    private final String phoneNumber;

    public PhoneNumberVerificationRequiredException(String number) {
        super(ErrorCodes.PROVIDER_ERROR, "Phone number requires verification.");
        this.phoneNumber = number;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
