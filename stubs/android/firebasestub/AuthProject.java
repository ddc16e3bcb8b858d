// Stand-in for the server side of Firebase Authentication (the project's user accounts), behind the
// com.google.firebase.auth stand-ins. Accounts live in memory for the life of the process, with
// their passwords, phone numbers and linked Google/Facebook identities. Failures are the real
// exception classes and error codes of Firebase Auth. No e-mail or SMS leaves the process: the
// reset mails and the SMS codes are recorded here (see stubs/README.md for the SMS code rule).
package firebasestub;

import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class AuthProject {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s:]+@[^@\\s:]+\\.[^@\\s:]+");
    private static final Pattern PHONE = Pattern.compile("\\+[1-9][0-9]{7,14}");
    private static final String UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
    private static final Map<String, String> VERIFICATIONS = new LinkedHashMap<>();
    private static final List<String> RESET_MAILS = new ArrayList<>();
    private static final List<Sms> SMS = new ArrayList<>();
    private static int verificationCount;
    private static String googleAccountEmail = "google.user@example.com";

    private AuthProject() {
    }

    /** One account of the project. Fields are read under the AuthProject lock. */
    public static final class Account {
        public final String uid;
        public String email;
        public String password;
        public String phoneNumber;
        public String displayName;
        /** provider id -> the provider's identity (Google e-mail, Facebook token). */
        public final Map<String, String> identities = new LinkedHashMap<>();
        /** linked provider ids, in order: "password", "phone", "google.com", "facebook.com". */
        public final Set<String> providers = new LinkedHashSet<>();

        Account(String uid) {
            this.uid = uid;
        }
    }

    /** A sign-in: the account and whether it was made by this sign-in. */
    public static final class SignIn {
        public final Account account;
        public final boolean isNewUser;

        public SignIn(Account account, boolean isNewUser) {
            this.account = account;
            this.isNewUser = isNewUser;
        }
    }

    /** An SMS the stand-in "sent". */
    public static final class Sms {
        public final String phoneNumber;
        public final String code;
        public final String verificationId;

        Sms(String phoneNumber, String code, String verificationId) {
            this.phoneNumber = phoneNumber;
            this.code = code;
            this.verificationId = verificationId;
        }
    }

    // ---- what a test may read or set ----

    /** The SMS code the stand-in sends to a number: its last 6 digits. */
    public static String smsCodeFor(String phoneNumber) {
        // The real service texts a random code, but here the code follows from the number:
        // "+33612345678" keeps the digits 33612345678 and gives 345678, and a number with six
        // digits or fewer gives all of its digits.
        String digits = phoneNumber.replaceAll("[^0-9]", "");
        return digits.length() <= 6 ? digits : digits.substring(digits.length() - 6);
    }

    /** The addresses that were sent a password-reset mail, oldest first. */
    public static synchronized List<String> passwordResetEmails() {
        return new ArrayList<>(RESET_MAILS);
    }

    public static synchronized List<Sms> sentSms() {
        return new ArrayList<>(SMS);
    }

    /** The Google account of the device, which the Google Sign-In stand-in signs in; null: none. */
    public static synchronized void setGoogleAccountEmail(String email) {
        googleAccountEmail = email;
    }

    public static synchronized String getGoogleAccountEmail() {
        return googleAccountEmail;
    }

    public static synchronized Account findByEmail(String email) {
        for (Account a : ACCOUNTS.values()) {
            if (a.email != null && a.email.equalsIgnoreCase(email)) {
                return a;
            }
        }
        return null;
    }

    /** Forgets every account, mail and SMS. */
    public static synchronized void reset() {
        ACCOUNTS.clear();
        VERIFICATIONS.clear();
        RESET_MAILS.clear();
        SMS.clear();
        verificationCount = 0;
        googleAccountEmail = "google.user@example.com";
    }

    // ---- what the com.google.firebase.auth stand-ins call ----

    public static synchronized Account get(String uid) {
        return ACCOUNTS.get(uid);
    }

    /** "idtoken:<uid>:<email>", the form the backend stand-in accepts; the email part may be empty. */
    public static synchronized String idToken(String uid) {
        Account a = ACCOUNTS.get(uid);
        return "idtoken:" + uid + ":" + (a == null || a.email == null ? "" : a.email);
    }

    public static synchronized Account createUser(String email, String password) throws FirebaseAuthException {
        checkEmail(email);
        checkPassword(password);
        if (findByEmail(email) != null) {
            throw emailInUse();
        }
        Account a = newAccount();
        a.email = email.trim();
        a.password = password;
        a.providers.add("password");
        return a;
    }

    public static synchronized Account signInWithPassword(String email, String password) throws FirebaseAuthException {
        checkEmail(email);
        Account a = findByEmail(email);
        if (a == null) {
            throw new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted.");
        }
        if (a.password == null || !a.password.equals(password)) {
            throw wrongPassword();
        }
        return a;
    }

    /** Starts a phone verification: "sends" the SMS and answers its verification id. */
    public static synchronized String startPhoneVerification(String phoneNumber) throws FirebaseAuthException {
        if (phoneNumber == null || !PHONE.matcher(phoneNumber).matches()) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_PHONE_NUMBER",
                    "The format of the phone number provided is incorrect. Please enter the phone number in a format that can be parsed into E.164 format.");
        }
        // The real service answers an opaque random id, but here ids count up from verification-1
        // until reset() sets the counter back to 0. Nothing ever removes an entry from
        // VERIFICATIONS, so an id never expires or gets used up, and the same id and code can be
        // checked again and again.
        String verificationId = "verification-" + (++verificationCount);
        VERIFICATIONS.put(verificationId, phoneNumber);
        SMS.add(new Sms(phoneNumber, smsCodeFor(phoneNumber), verificationId));
        return verificationId;
    }

    /** The phone number a verification id and SMS code prove. */
    public static synchronized String checkPhoneCode(String verificationId, String smsCode) throws FirebaseAuthException {
        String phone = verificationId == null ? null : VERIFICATIONS.get(verificationId);
        if (phone == null) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_ID",
                    "The verification ID used to create the phone auth credential is invalid.");
        }
        if (smsCode == null || !smsCode.equals(smsCodeFor(phone))) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The sms verification code used to create the phone auth credential is invalid. Please resend the verification code sms and be sure use the verification code provided by the user.");
        }
        return phone;
    }

    public static synchronized SignIn signInWithPhone(String verificationId, String smsCode) throws FirebaseAuthException {
        String phone = checkPhoneCode(verificationId, smsCode);
        Account a = findByPhone(phone);
        if (a != null) {
            return new SignIn(a, false);
        }
        a = newAccount();
        a.phoneNumber = phone;
        a.providers.add("phone");
        return new SignIn(a, true);
    }

    /** Google or Facebook: the account holding that identity, else a new one. */
    public static synchronized SignIn signInWithIdentity(String providerId, String identity, String email) throws FirebaseAuthException {
        if (identity == null || identity.isEmpty()) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired.");
        }
        for (Account a : ACCOUNTS.values()) {
            if (identity.equals(a.identities.get(providerId))) {
                return new SignIn(a, false);
            }
        }
        if (email != null && findByEmail(email) != null) {
            throw new FirebaseAuthUserCollisionException("ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL",
                    "An account already exists with the same email address but different sign-in credentials. Sign in using a provider associated with this email address.");
        }
        Account a = newAccount();
        a.email = email;
        a.identities.put(providerId, identity);
        a.providers.add(providerId);
        return new SignIn(a, true);
    }

    /** Reauthentication with an e-mail and password: they must be this account's. */
    public static synchronized void checkOwnPassword(String uid, String email, String password) throws FirebaseAuthException {
        Account a = ACCOUNTS.get(uid);
        Account byEmail = email == null ? null : findByEmail(email);
        if (byEmail == null) {
            throw new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted.");
        }
        if (byEmail != a) {
            throw new FirebaseAuthInvalidUserException("ERROR_USER_MISMATCH",
                    "The supplied credentials do not correspond to the previously signed in user.");
        }
        if (a.password == null || !a.password.equals(password)) {
            throw wrongPassword();
        }
    }

    public static synchronized void checkOwnPhone(String uid, String verificationId, String smsCode) throws FirebaseAuthException {
        String phone = checkPhoneCode(verificationId, smsCode);
        if (!phone.equals(ACCOUNTS.get(uid).phoneNumber)) {
            throw new FirebaseAuthInvalidUserException("ERROR_USER_MISMATCH",
                    "The supplied credentials do not correspond to the previously signed in user.");
        }
    }

    public static synchronized void checkOwnIdentity(String uid, String providerId, String identity) throws FirebaseAuthException {
        if (identity == null || !identity.equals(ACCOUNTS.get(uid).identities.get(providerId))) {
            throw new FirebaseAuthInvalidUserException("ERROR_USER_MISMATCH",
                    "The supplied credentials do not correspond to the previously signed in user.");
        }
    }

    /** Links an e-mail and password to an account that has none. */
    public static synchronized void linkPassword(String uid, String email, String password) throws FirebaseAuthException {
        Account a = ACCOUNTS.get(uid);
        if (a.providers.contains("password")) {
            throw new FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED",
                    "User has already been linked to the given provider.");
        }
        checkEmail(email);
        checkPassword(password);
        Account other = findByEmail(email);
        if (other != null && other != a) {
            throw emailInUse();
        }
        a.email = email.trim();
        a.password = password;
        a.providers.add("password");
    }

    public static synchronized void linkIdentity(String uid, String providerId, String identity) throws FirebaseAuthException {
        Account a = ACCOUNTS.get(uid);
        for (Account other : ACCOUNTS.values()) {
            if (other != a && identity.equals(other.identities.get(providerId))) {
                throw credentialInUse();
            }
        }
        if (a.providers.contains(providerId)) {
            throw new FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED",
                    "User has already been linked to the given provider.");
        }
        a.identities.put(providerId, identity);
        a.providers.add(providerId);
    }

    /** Sets (or links) the phone number that a verification proved. */
    public static synchronized void setPhoneNumber(String uid, String phone) throws FirebaseAuthException {
        Account a = ACCOUNTS.get(uid);
        Account other = findByPhone(phone);
        if (other != null && other != a) {
            throw credentialInUse();
        }
        a.phoneNumber = phone;
        a.providers.add("phone");
    }

    public static synchronized void updateEmail(String uid, String email) throws FirebaseAuthException {
        checkEmail(email);
        Account a = ACCOUNTS.get(uid);
        Account other = findByEmail(email);
        if (other != null && other != a) {
            throw emailInUse();
        }
        a.email = email.trim();
    }

    public static synchronized void updatePassword(String uid, String password) throws FirebaseAuthException {
        checkPassword(password);
        Account a = ACCOUNTS.get(uid);
        a.password = password;
        a.providers.add("password");
    }

    /** Records the reset mail to a known address. */
    public static synchronized void sendPasswordResetEmail(String email) throws FirebaseAuthException {
        checkEmail(email);
        if (findByEmail(email) == null) {
            throw new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted.");
        }
        RESET_MAILS.add(email.trim());
    }

    public static synchronized List<String> providers(String uid) {
        Account a = ACCOUNTS.get(uid);
        return a == null ? Collections.emptyList() : new ArrayList<>(a.providers);
    }

    // ---- inside ----

    private static Account findByPhone(String phone) {
        for (Account a : ACCOUNTS.values()) {
            if (phone.equals(a.phoneNumber)) {
                return a;
            }
        }
        return null;
    }

    private static Account newAccount() {
        String uid;
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 28; i++) {
                sb.append(UID_CHARS.charAt(RANDOM.nextInt(UID_CHARS.length())));
            }
            uid = sb.toString();
        } while (ACCOUNTS.containsKey(uid));
        Account a = new Account(uid);
        ACCOUNTS.put(uid, a);
        return a;
    }

    private static void checkEmail(String email) throws FirebaseAuthException {
        if (email == null || !EMAIL.matcher(email.trim().toLowerCase(Locale.ROOT)).matches()) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL",
                    "The email address is badly formatted.");
        }
    }

    private static void checkPassword(String password) throws FirebaseAuthException {
        if (password == null || password.length() < 6) {
            throw new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD",
                    "The given password is invalid. [ Password should be at least 6 characters ]",
                    "Password should be at least 6 characters");
        }
    }

    private static FirebaseAuthException wrongPassword() {
        return new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                "The password is invalid or the user does not have a password.");
    }

    private static FirebaseAuthException emailInUse() {
        return new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                "The email address is already in use by another account.");
    }

    private static FirebaseAuthException credentialInUse() {
        return new FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                "This credential is already associated with a different user account.");
    }
}
