// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (Google Sign-In). The
// device's Google account is firebasestub.AuthProject.getGoogleAccountEmail().
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import firebasestub.AuthProject;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /** Opens the account chooser (SignInHubActivity), which answers the device's account. */
    public Intent getSignInIntent() {
        return new Intent(context, SignInHubActivity.class)
                .putExtra(SignInHubActivity.EXTRA_SERVER_CLIENT_ID, options.serverClientId);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        String email = AuthProject.getGoogleAccountEmail();
        if (email == null) {
            return Tasks.forException(new ApiException(new Status(GoogleSignInStatusCodes.SIGN_IN_REQUIRED, "Sign in required")));
        }
        GoogleSignInAccount account = GoogleSignIn.accountFor(email, options.serverClientId);
        GoogleSignIn.setLastSignedIn(account);
        return Tasks.forResult(account);
    }

    public Task<Void> signOut() {
        GoogleSignIn.setLastSignedIn(null);
        return Tasks.forResult(null);
    }

    public Task<Void> revokeAccess() {
        // This only signs out; Google Sign-In also revokes the access the app was granted.
        return signOut();
    }
}
