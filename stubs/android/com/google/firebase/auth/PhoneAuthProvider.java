// Stand-in for com.google.firebase.auth.PhoneAuthProvider (Firebase Auth). verifyPhoneNumber
// "sends" the SMS through firebasestub.AuthProject (code: the last 6 digits of the number, see
// stubs/README.md) and calls back on the main looper: onCodeSent, then
// onCodeAutoRetrievalTimeOut once the timeout has passed (no SMS is read on the device), or
// onVerificationFailed for a number that is not in E.164 form.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import firebasestub.AuthProject;

public class PhoneAuthProvider {
    public static final String PROVIDER_ID = "phone";

    private PhoneAuthProvider() {
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        OnVerificationStateChangedCallbacks callbacks = options.callbacks;
        Handler main = new Handler(Looper.getMainLooper());
        String verificationId;
        try {
            verificationId = AuthProject.startPhoneVerification(options.phoneNumber);
        } catch (FirebaseAuthException e) {
            main.post(() -> callbacks.onVerificationFailed(e));
            return;
        }
        ForceResendingToken token = new ForceResendingToken();
        main.post(() -> callbacks.onCodeSent(verificationId, token));
        // onVerificationCompleted is never called here, though real auto-retrieval or instant
        // verification calls it.
        main.postDelayed(() -> callbacks.onCodeAutoRetrievalTimeOut(verificationId), options.timeoutMillis);
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }
    }
}
