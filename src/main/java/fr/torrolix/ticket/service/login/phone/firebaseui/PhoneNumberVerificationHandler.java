/*
 * Runs Firebase phone-number verification as a view model and publishes each outcome through
 * setResult as a Resource of PhoneVerification. sendVerificationCode posts loading, then starts
 * verification with a 60-second timeout. Its callbacks report success with an instant or
 * auto-retrieved credential, a plain failure, or a PhoneNumberVerificationRequiredException
 * meaning a code was sent and must be typed in. onCodeSent stores verificationId and resendToken,
 * which submitCode and a later resend depend on. saveState and restoreState carry verificationId
 * and the email password across recreation through a Bundle.
 */
package fr.torrolix.ticket.service.login.phone.firebaseui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.firebase.ui.auth.data.model.PhoneNumberVerificationRequiredException;
import com.firebase.ui.auth.viewmodel.AuthViewModelBase;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;

import phoneauth.PhoneVerification;

import fr.torrolix.ticket.service.StringResourceIds;

import java.util.concurrent.TimeUnit;

import com.firebase.ui.auth.data.model.Resource;

/**
 * This class verifies a phone number without needing to sign in to an account.
 */
@SuppressLint("RestrictedApi")
public class PhoneNumberVerificationHandler extends AuthViewModelBase<PhoneVerification> {
    /**
     * Set by onCodeSent or by the auto-retrieval timeout; submitCode builds its credential from
     * it, so it is null if neither has run yet.
     */
    public String verificationId;
    /**
     * Set only in onCodeSent; a resend requested before any code was sent passes null to the
     * builder.
     */
    public PhoneAuthProvider.ForceResendingToken resendToken;
    /**
     * Copied into every PhoneVerification produced here, for the later reauthentication of the
     * email account.
     */
    public String emailProviderPassword;

    public PhoneNumberVerificationHandler(Application application) {
        super(application);
    }

    /**
     * Fills only fields that are still null, so values already in memory win over the saved
     * Bundle; a null Bundle changes nothing.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (verificationId == null && savedInstanceState != null) {
            verificationId = savedInstanceState.getString("verification_id");
        }

        if (emailProviderPassword == null && savedInstanceState != null) {
            emailProviderPassword = savedInstanceState.getString("email_provider_password");
        }
    }

    /**
     * Uses the same keys restoreState reads; null fields are stored as null.
     */
    public void saveState(Bundle toSave) {
        toSave.putString("verification_id", verificationId);
        toSave.putString("email_provider_password", emailProviderPassword);
    }

    public void setEmailProviderPassword(String emailProviderPassword) {
        this.emailProviderPassword = emailProviderPassword;
    }

    /**
     * Reports success at once with a credential built from the stored verificationId and the typed
     * code, flagged false as manual entry; the code is not checked here.
     */
    public void submitCode(String phoneNumber, String code) {
        setResult(Resource.forSuccess(new PhoneVerification(
                phoneNumber,
                emailProviderPassword,
                verificationId,
                code,
                PhoneAuthProvider.getCredential(verificationId, code),
                false
        )));
    }

    public void sendVerificationCode(Activity activity, String phoneNumber, boolean resendViaCall) {
        // Posted first so observers see progress before any callback result arrives.
        setResult(Resource.forLoading());

        PhoneAuthOptions.Builder optionsBuilder =
                PhoneAuthOptions.newBuilder(getAuth())
                        .setPhoneNumber(phoneNumber)
                        .setTimeout(60L, TimeUnit.SECONDS)
                        .setActivity(activity)
                        .setCallbacks(new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                            @Override
                            public void onVerificationCompleted(PhoneAuthCredential credential) {
                                // Instant verification or automatic SMS retrieval: success with
                                // the credential's own SMS code, flagged true; verificationId may
                                // still be null if no code was sent before.
                                PhoneNumberVerificationHandler.this.setResult(Resource.forSuccess(new PhoneVerification(
                                        phoneNumber,
                                        emailProviderPassword,
                                        verificationId,
                                        credential.getSmsCode(),
                                        credential,
                                        true
                                )));
                            }

                            @Override
                            public void onVerificationFailed(FirebaseException e) {
                                PhoneNumberVerificationHandler.this.setResult(Resource.forFailure(e));
                            }

                            @Override
                            public void onCodeSent(
                                    String newVerificationId,
                                    PhoneAuthProvider.ForceResendingToken resendToken) {
                                // Reported as a failure on purpose: it tells observers the code
                                // went out and must now be entered.
                                verificationId = newVerificationId;
                                PhoneNumberVerificationHandler.this.resendToken = resendToken;
                                PhoneNumberVerificationHandler.this.setResult(
                                        Resource.forFailure(new PhoneNumberVerificationRequiredException(phoneNumber)));
                            }

                            @Override
                            public void onCodeAutoRetrievalTimeOut(String s) {
                                super.onCodeAutoRetrievalTimeOut(s);
                                // Keeping the id passed here lets submitCode still build a
                                // credential after the timeout.
                                verificationId = s;
                                PhoneNumberVerificationHandler.this.setResult(Resource.forFailure(new CodeAutoRetrievalTimeOutException(activity.getString(StringResourceIds.common_alert_error))));
                            }


                        });

        // With the token, Firebase resends the code for the earlier request rather than starting a
        // new one.
        if (resendViaCall) {
            optionsBuilder.setForceResendingToken(resendToken);
        }

        PhoneAuthOptions options = optionsBuilder.build();
        // Asynchronous; every result reaches observers only through the callbacks above.
        PhoneAuthProvider.verifyPhoneNumber(options);
    }
}
