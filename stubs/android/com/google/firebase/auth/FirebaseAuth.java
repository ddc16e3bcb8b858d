// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth), which is not served. One
// instance per FirebaseApp; the accounts are the project's, kept by firebasestub.AuthProject.
// The work is done at the call; the listeners of the returned Task run on the main looper.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import firebasestub.AuthProject;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final Map<String, FirebaseAuth> INSTANCES = new HashMap<>();

    private final FirebaseApp app;
    private FirebaseUser currentUser;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        if (app == null) {
            throw new NullPointerException("Null is not a valid value for the FirebaseApp.");
        }
        synchronized (INSTANCES) {
            FirebaseAuth auth = INSTANCES.get(app.getName());
            if (auth == null) {
                auth = new FirebaseAuth(app);
                INSTANCES.put(app.getName(), auth);
            }
            return auth;
        }
    }

    public FirebaseApp getApp() {
        return app;
    }

    /** The signed-in user, or null. A user whose account is gone counts as signed out. */
    public synchronized FirebaseUser getCurrentUser() {
        if (currentUser != null && AuthProject.get(currentUser.getUid()) == null) {
            currentUser = null;
        }
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return signIn(() -> new AuthProject.SignIn(AuthProject.createUser(email, password), true), EmailAuthProvider.PROVIDER_ID);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return signIn(() -> new AuthProject.SignIn(AuthProject.signInWithPassword(email, password), false), EmailAuthProvider.PROVIDER_ID);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return signIn(() -> signInWith(credential), credential.getProvider());
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        try {
            AuthProject.sendPasswordResetEmail(email);
            source.setResult(null);
        } catch (FirebaseAuthException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    interface AuthCall {
        AuthProject.SignIn call() throws FirebaseAuthException;
    }

    private Task<AuthResult> signIn(AuthCall call, String providerId) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        try {
            AuthProject.SignIn signIn = call.call();
            FirebaseUser user = new FirebaseUser(this, signIn.account.uid, providerId);
            synchronized (this) {
                currentUser = user;
            }
            source.setResult(new Result(user, new AdditionalUserInfo(providerId, signIn.isNewUser), null));
        } catch (FirebaseAuthException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    static AuthProject.SignIn signInWith(AuthCredential credential) throws FirebaseAuthException {
        if (credential instanceof EmailAuthCredential) {
            EmailAuthCredential c = (EmailAuthCredential) credential;
            return new AuthProject.SignIn(AuthProject.signInWithPassword(c.email, c.password), false);
        }
        if (credential instanceof PhoneAuthCredential) {
            PhoneAuthCredential c = (PhoneAuthCredential) credential;
            return AuthProject.signInWithPhone(c.verificationId, c.smsCode);
        }
        if (credential instanceof GoogleAuthCredential) {
            // Only the ID token is read, and its access token is ignored, so a Google credential
            // built from an access token alone is rejected here; Firebase accepts either one.
            String email = googleEmail((GoogleAuthCredential) credential);
            return AuthProject.signInWithIdentity(GoogleAuthProvider.PROVIDER_ID, email, email);
        }
        if (credential instanceof FacebookAuthCredential) {
            return AuthProject.signInWithIdentity(FacebookAuthProvider.PROVIDER_ID, ((FacebookAuthCredential) credential).accessToken, null);
        }
        throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired.");
    }

    /** The Google Sign-In stand-in's ID token is "googleid:<email>". */
    static String googleEmail(GoogleAuthCredential credential) throws FirebaseAuthException {
        String token = credential.idToken;
        if (token == null || !token.startsWith("googleid:") || token.length() <= "googleid:".length()) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired.");
        }
        return token.substring("googleid:".length());
    }

    static final class Result implements AuthResult {
        private final FirebaseUser user;
        private final AdditionalUserInfo info;
        private final AuthCredential credential;

        Result(FirebaseUser user, AdditionalUserInfo info, AuthCredential credential) {
            this.user = user;
            this.info = info;
            this.credential = credential;
        }

        @Override
        public FirebaseUser getUser() {
            return user;
        }

        @Override
        public AdditionalUserInfo getAdditionalUserInfo() {
            return info;
        }

        @Override
        public AuthCredential getCredential() {
            return credential;
        }
    }
}
