// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Auth): a signed-in user of one
// FirebaseAuth. Its e-mail, phone number and providers are read live from the account
// (firebasestub.AuthProject). The listeners of the returned Tasks run on the main looper.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import firebasestub.AuthProject;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUser implements UserInfo, Parcelable {
    private final FirebaseAuth auth;
    private final String uid;
    private final String signInProvider;

    FirebaseUser(FirebaseAuth auth, String uid, String signInProvider) {
        this.auth = auth;
        this.uid = uid;
        this.signInProvider = signInProvider;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    @Override
    public String getEmail() {
        AuthProject.Account a = AuthProject.get(uid);
        return a == null ? null : a.email;
    }

    @Override
    public String getPhoneNumber() {
        AuthProject.Account a = AuthProject.get(uid);
        return a == null ? null : a.phoneNumber;
    }

    public String getDisplayName() {
        AuthProject.Account a = AuthProject.get(uid);
        return a == null ? null : a.displayName;
    }

    /**
     * Always false in this stub, unlike Firebase, where a user who signed in anonymously gives
     * true.
     */
    public boolean isAnonymous() {
        return false;
    }

    /** The "firebase" entry, then one entry per linked provider. */
    public List<? extends UserInfo> getProviderData() {
        List<UserInfo> list = new ArrayList<>();
        list.add(this);
        for (String provider : AuthProject.providers(uid)) {
            list.add(new ProviderEntry(provider));
        }
        return list;
    }

    /** The ID token, "idtoken:<uid>:<email>" (the email part is empty for a phone-only account). */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // forceRefresh is ignored, and the token is the plain string described above rather than
        // the signed JWT that Firebase issues.
        TaskCompletionSource<GetTokenResult> source = new TaskCompletionSource<>();
        if (AuthProject.get(uid) == null) {
            source.setException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        } else {
            source.setResult(new GetTokenResult(AuthProject.idToken(uid), signInProvider));
        }
        return source.getTask();
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        return run(() -> {
            if (credential instanceof EmailAuthCredential) {
                EmailAuthCredential c = (EmailAuthCredential) credential;
                AuthProject.checkOwnPassword(uid, c.email, c.password);
            } else if (credential instanceof PhoneAuthCredential) {
                PhoneAuthCredential c = (PhoneAuthCredential) credential;
                AuthProject.checkOwnPhone(uid, c.verificationId, c.smsCode);
            } else if (credential instanceof GoogleAuthCredential) {
                AuthProject.checkOwnIdentity(uid, GoogleAuthProvider.PROVIDER_ID, FirebaseAuth.googleEmail((GoogleAuthCredential) credential));
            } else if (credential instanceof FacebookAuthCredential) {
                AuthProject.checkOwnIdentity(uid, FacebookAuthProvider.PROVIDER_ID, ((FacebookAuthCredential) credential).accessToken);
            } else {
                throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired.");
            }
        });
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        try {
            if (credential instanceof EmailAuthCredential) {
                EmailAuthCredential c = (EmailAuthCredential) credential;
                AuthProject.linkPassword(uid, c.email, c.password);
            } else if (credential instanceof PhoneAuthCredential) {
                PhoneAuthCredential c = (PhoneAuthCredential) credential;
                AuthProject.setPhoneNumber(uid, AuthProject.checkPhoneCode(c.verificationId, c.smsCode));
            } else if (credential instanceof GoogleAuthCredential) {
                AuthProject.linkIdentity(uid, GoogleAuthProvider.PROVIDER_ID, FirebaseAuth.googleEmail((GoogleAuthCredential) credential));
            } else if (credential instanceof FacebookAuthCredential) {
                AuthProject.linkIdentity(uid, FacebookAuthProvider.PROVIDER_ID, ((FacebookAuthCredential) credential).accessToken);
            } else {
                throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired.");
            }
            source.setResult(new FirebaseAuth.Result(this, new AdditionalUserInfo(credential.getProvider(), false), credential));
        } catch (FirebaseAuthException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    public Task<Void> updateEmail(String email) {
        return run(() -> AuthProject.updateEmail(uid, email));
    }

    public Task<Void> updatePassword(String password) {
        return run(() -> AuthProject.updatePassword(uid, password));
    }

    public Task<Void> updatePhoneNumber(PhoneAuthCredential credential) {
        return run(() -> AuthProject.setPhoneNumber(uid, AuthProject.checkPhoneCode(credential.verificationId, credential.smsCode)));
    }

    interface Call {
        void call() throws FirebaseAuthException;
    }

    private Task<Void> run(Call call) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        try {
            if (AuthProject.get(uid) == null) {
                throw new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                        "There is no user record corresponding to this identifier. The user may have been deleted.");
            }
            call.call();
            source.setResult(null);
        } catch (FirebaseAuthException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FirebaseUser && ((FirebaseUser) o).uid.equals(uid);
    }

    @Override
    public int hashCode() {
        return uid.hashCode();
    }

    @Override
    public String toString() {
        return "FirebaseUser(" + uid + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(auth.getApp().getName());
        dest.writeString(uid);
        dest.writeString(signInProvider);
    }

    public static final Parcelable.Creator<FirebaseUser> CREATOR = new Parcelable.Creator<FirebaseUser>() {
        @Override
        public FirebaseUser createFromParcel(Parcel in) {
            FirebaseAuth auth = FirebaseAuth.getInstance(FirebaseApp.getInstance(in.readString()));
            return new FirebaseUser(auth, in.readString(), in.readString());
        }

        @Override
        public FirebaseUser[] newArray(int size) {
            return new FirebaseUser[size];
        }
    };

    /**
     * Each entry gives the Firebase uid and the account's own e-mail and phone number, unlike
     * Firebase, where a provider entry carries that provider's own user id and profile data.
     */
    private final class ProviderEntry implements UserInfo {
        private final String providerId;

        ProviderEntry(String providerId) {
            this.providerId = providerId;
        }

        @Override
        public String getUid() {
            return uid;
        }

        @Override
        public String getProviderId() {
            return providerId;
        }

        @Override
        public String getEmail() {
            return FirebaseUser.this.getEmail();
        }

        @Override
        public String getPhoneNumber() {
            return FirebaseUser.this.getPhoneNumber();
        }
    }
}
