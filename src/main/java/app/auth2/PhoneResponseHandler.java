package app.auth2;

import android.content.Intent;

import gf.d_2;

import app.res.awf_2;

public final class PhoneResponseHandler {

    public final PhoneAuthCallback callback;

    public PhoneResponseHandler(PhoneAuthCallback callback) {
        this.callback = callback;
        d_2.awg(callback, "callback");
    }

    public final void handleResult(int resultCode, Intent data) {
        awf_2 idpResponse = data == null ? null :
                (awf_2) data.getParcelableExtra("extra_idp_response");
        // -1 is Activity.RESULT_OK; any other code, or a missing response, returns here without
        // calling the callback.
        if (resultCode != -1 || idpResponse == null) {
            return;
        }
        // A non-empty token goes to onSuccess; a null or empty token falls through to onPhoneOnly
        // with just the phone number.
        if (idpResponse.f() != null && !idpResponse.f().isEmpty()) {
            String idpToken = idpResponse.f();
            if (idpToken == null) {
                d_2.f();
            }
            d_2.awc(idpToken, "idpResponse.idpToken!!");
            boolean isNewUser = idpResponse.isNewUser();
            String phoneNumber = idpResponse.g();
            if (phoneNumber == null) {
                d_2.f();
            }
            d_2.awc(phoneNumber, "idpResponse.phoneNumber!!");
            callback.onSuccess(
                    idpToken,
                    isNewUser,
                    phoneNumber
            );
        } else {
            String phoneNumber = idpResponse.g();
            if (phoneNumber == null) {
                d_2.f();
            }
            d_2.awc(phoneNumber, "idpResponse.phoneNumber!!");
            callback.onPhoneOnly(phoneNumber);
        }
    }

    public interface PhoneAuthCallback {

        void onSuccess(String token, boolean isNewUser, String phoneNumber);

        void onPhoneOnly(String phoneNumber);
    }
}
