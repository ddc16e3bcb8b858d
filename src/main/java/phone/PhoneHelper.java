package phone;

import android.content.Intent;

import app.auth2.PhoneResponseHandler;

/**
 * Reads PhoneActivity's result for the login screen: a phone sign-in (Firebase token, new user or
 * not, phone number) goes to onSuccess; a verified number without a sign-in goes to onCodeSent.
 */
public final class PhoneHelper {
    private final PhoneResponseHandler handler;

    public PhoneHelper(Callback callback) {
        this.handler = new PhoneResponseHandler(new PhoneResponseHandler.PhoneAuthCallback() {
            @Override
            public void onSuccess(String token, boolean isNewUser, String phoneNumber) {
                callback.onSuccess(token, isNewUser, phoneNumber);
            }

            @Override
            public void onPhoneOnly(String phoneNumber) {
                callback.onCodeSent(phoneNumber);
            }
        });
    }

    public final void handleResult(int resultCode, Intent data) {
        handler.handleResult(resultCode, data);
    }

    public interface Callback {
        void onCodeSent(String phoneNumber);

        void onSuccess(String token, boolean isNewUser, String phoneNumber);
    }
}
