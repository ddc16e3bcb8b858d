// Stand-in for com.google.firebase.auth.GetTokenResult (Firebase Auth): an ID token and the
// provider of the sign-in it belongs to.
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;
    private final String signInProvider;

    GetTokenResult(String token, String signInProvider) {
        this.token = token;
        this.signInProvider = signInProvider;
    }

    /** The stand-in's ID token, "idtoken:<uid>:<email>" (see stubs/README.md). */
    public String getToken() {
        return token;
    }

    public String getSignInProvider() {
        return signInProvider;
    }
}
