// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (Google Sign-In). The last
// signed-in account is kept per process.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static GoogleSignInAccount lastSignedIn;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedIn;
    }

    /** The account in the chooser's result, or ApiException SIGN_IN_CANCELLED. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(SignInHubActivity.EXTRA_ACCOUNT_EMAIL);
        if (email == null) {
            return Tasks.forException(new ApiException(new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, "Sign in cancelled")));
        }
        GoogleSignInAccount account = accountFor(email, data.getStringExtra(SignInHubActivity.EXTRA_SERVER_CLIENT_ID));
        setLastSignedIn(account);
        return Tasks.forResult(account);
    }

    static GoogleSignInAccount accountFor(String email, String serverClientId) {
        // The ID token is the fixed string "googleid:" plus the email, not the signed JWT that
        // Google Sign-In issues.
        return new GoogleSignInAccount(email, serverClientId == null ? null : "googleid:" + email);
    }

    static synchronized void setLastSignedIn(GoogleSignInAccount account) {
        lastSignedIn = account;
    }
}
