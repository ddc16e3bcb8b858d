/*
 * Turns an activity result carrying a FirebaseUI IdpResponse into one of two callback calls:
 * onSuccess when the response has a non-empty token, onPhoneOnly when it has none. A non-OK result
 * code, a null Intent or a missing response extra leads to no callback at all.
 */
package app.auth2;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import com.firebase.ui.auth.IdpResponse;

public final class PhoneResponseHandler {

    public final PhoneAuthCallback callback;

    public PhoneResponseHandler(PhoneAuthCallback callback) {
        this.callback = callback;
        Intrinsics.checkNotNullParameter(callback, "callback");
    }

    public final void handleResult(int resultCode, Intent data) {
        IdpResponse idpResponse = data == null ? null :
                (IdpResponse) data.getParcelableExtra("extra_idp_response");
        // -1 is Activity.RESULT_OK; a cancelled or failed result, or an Intent without the extra,
        // returns here silently.
        if (resultCode != -1 || idpResponse == null) {
            return;
        }
        // A token that is null or empty sends control to the phone-only branch, so onSuccess
        // always receives a non-empty token.
        if (idpResponse.getIdpToken() != null && !idpResponse.getIdpToken().isEmpty()) {
            String idpToken = idpResponse.getIdpToken();
            if (idpToken == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkNotNullExpressionValue(idpToken, "idpResponse.idpToken!!");
            boolean isNewUser = idpResponse.isNewUser();
            String phoneNumber = idpResponse.getPhoneNumber();
            // A response without a phone number throws NullPointerException here instead of
            // calling back; the else branch does the same.
            if (phoneNumber == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkNotNullExpressionValue(phoneNumber, "idpResponse.phoneNumber!!");
            callback.onSuccess(
                    idpToken,
                    isNewUser,
                    phoneNumber
            );
        } else {
            String phoneNumber = idpResponse.getPhoneNumber();
            if (phoneNumber == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkNotNullExpressionValue(phoneNumber, "idpResponse.phoneNumber!!");
            callback.onPhoneOnly(phoneNumber);
        }
    }

    public interface PhoneAuthCallback {

        void onSuccess(String token, boolean isNewUser, String phoneNumber);

        void onPhoneOnly(String phoneNumber);
    }
}
