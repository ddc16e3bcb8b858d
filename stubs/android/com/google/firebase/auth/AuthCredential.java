// Stand-in for com.google.firebase.auth.AuthCredential (Firebase Auth): what a provider hands to
// FirebaseAuth.signInWithCredential. The stand-in keeps the provider's identity in it.
package com.google.firebase.auth;

public abstract class AuthCredential {
    AuthCredential() {
    }

    /** The provider id: "password", "phone", "google.com" or "facebook.com". */
    public abstract String getProvider();

    public String getSignInMethod() {
        return getProvider();
    }
}
