// Stand-in for com.google.firebase.auth.GoogleAuthProvider (Firebase Auth). The stand-in reads the
// Google ID token of the Google Sign-In stand-in (see stubs/README.md).
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new GoogleAuthCredential(idToken, accessToken);
    }
}
