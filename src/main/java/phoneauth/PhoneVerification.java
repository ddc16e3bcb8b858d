package phoneauth;

import com.google.firebase.auth.PhoneAuthCredential;

/**
 * The result of a phone number verification: the number, the verification id and SMS code that
 * prove it, the credential built from them, whether the device verified it by itself, and the
 * e-mail account's password given for a reauthentication (null when none was asked).
 */
public final class PhoneVerification {
    private final String phoneNumber;
    private final String emailProviderPassword;
    private final String verificationId;
    private final String code;
    private final PhoneAuthCredential credential;
    private final boolean isAutoVerified;

    public PhoneVerification(String phoneNumber, String emailProviderPassword, String verificationId, String code,
                             PhoneAuthCredential credential, boolean isAutoVerified) {
        this.phoneNumber = phoneNumber;
        this.emailProviderPassword = emailProviderPassword;
        this.verificationId = verificationId;
        this.code = code;
        this.credential = credential;
        this.isAutoVerified = isAutoVerified;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final String getEmailProviderPassword() {
        return emailProviderPassword;
    }

    public final String getVerificationId() {
        return verificationId;
    }

    public final String getCode() {
        return code;
    }

    public final PhoneAuthCredential getCredential() {
        return credential;
    }

    public final boolean isAutoVerified() {
        return isAutoVerified;
    }

    @Override
    public String toString() {
        return "PhoneVerification(phoneNumber=" + phoneNumber + ", verificationId=" + verificationId
                + ", isAutoVerified=" + isAutoVerified + ")";
    }
}
