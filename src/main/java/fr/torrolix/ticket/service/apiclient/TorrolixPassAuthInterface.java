package fr.torrolix.ticket.service.apiclient;

import androidx.annotation.Keep;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;

import fr.torrolix.ticket.service.model.UserConnectionInfo;

import login.LoginProvider;
import io.reactivex.Single;

/**
 * Kept against shrinking. Wraps Firebase authentication; methods returning Single run asynchronously,
 * the rest read the current Firebase session.
 */
@Keep
public interface TorrolixPassAuthInterface {
    /**
     * Get current user
     */
    FirebaseUser getCurrentUser();

    /**
     * Check if the user is connected
     * @return True if the user is connected
     */
    boolean isConnected();

    /**
     * Get Login Provider mode
     */
    LoginProvider getLoginProvider();

    /**
     * Get the cache token
     */
    String getCacheToken();

    /**
     * Get if the token should be refreshed
     * @return True if the token should be refreshed
     */
    boolean shouldRefreshToken();

    //////////////////////////////////////////////////////////////
    ///                        PASSWORD                        ///
    //////////////////////////////////////////////////////////////

    /**
     * Check if an email account is linked
     * @return True if an email account is linked
     */
    boolean isEmailAccountLinked();

    /**
     * Link a password account in Firebase
     */
    Single<Boolean> linkPasswordFirebase(String email, String phoneNumber);

    /**
     * Check if the password is the same as the current password in Firebase
     * @param password password
     * @return True if it is the same password
     */
    Single<Boolean> checkCurrentPassword(String email, String password);

    /**
     * Update Password in Firebase
     * @param password password
     * @param newPassword newPassword
     */
    Single<Boolean> updatePasswordFirebase(String email, String password, String newPassword);

    /**
     * Update email in Firebase
     * @param password password
     */
    Single<Boolean> updateEmailFirebase(String password, String email);

    /**
     * Forget password of user
     * @param email email of user
     * @return True on success
     */
    Single<Boolean> forgetPasswordFirebase(String email);

    //////////////////////////////////////////////////////////////
    ///                    LINK PHONE NUMBER                   ///
    //////////////////////////////////////////////////////////////

    /**
     * Check if a phone account is linked
     * @return True if a phone account is linked
     */
    boolean isPhoneAccountLinked();

    /**
     * Update phone number in Firebase
     * @param phoneNumberVerificationCredential Credentials
     * @param password Password of the e-mail account, for the reauthentication
     */
    Single<Boolean> updatePhoneNumberFirebase(PhoneAuthCredential phoneNumberVerificationCredential, String password);

    //////////////////////////////////////////////////////////////
    ///                          LOGIN                         ///
    //////////////////////////////////////////////////////////////


    /**
     * Call the loginFirebase Firebase API
     */
    Single<String> loginFirebase(String email, String password);
    /**
     * Credential-based login returns connection info rather than a bare token string, unlike the
     * email and password overload above.
     */
    Single<UserConnectionInfo> loginFirebase(AuthCredential credential);
    Single<String> signUpFirebase(String email, String password);
    /**
     * Fetches a token even when the cached one from getCacheToken is still present.
     */
    Single<String> forceRetrieveToken();
    Single<Boolean> signOut();

    /**
     * Holder for default-argument helpers, called with a bit mask that says which arguments the
     * caller left out.
     */
    final class DefaultImpls {
        // Calls updateEmailFirebase, replacing the arguments flagged in mask by their default null
        public static Single<Boolean> updateEmailFirebaseDefault(TorrolixPassAuthInterface api, String password, String email, int mask, Object handler) {
            // A non-null handler means a super call through default arguments, which this helper
            // does not support.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateEmailFirebase");
            }
            // Bit 2 marks email as omitted, so email becomes null. Password (bit 1) is never
            // defaulted. For example, mask 2 calls updateEmailFirebase(password, null).
            return api.updateEmailFirebase(password, (mask & 2) != 0 ? null : email);
        }
    }
}
