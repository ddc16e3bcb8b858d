// Stand-in for com.google.android.gms.auth.api.signin.internal.SignInHubActivity (Google Sign-In's
// account chooser). It picks the device's Google account (firebasestub.AuthProject) at once and
// returns it; with none it returns RESULT_CANCELED.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import firebasestub.AuthProject;

public class SignInHubActivity extends Activity {
    public static final String EXTRA_ACCOUNT_EMAIL = "googleSignInAccountEmail";
    public static final String EXTRA_SERVER_CLIENT_ID = "googleSignInServerClientId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String email = AuthProject.getGoogleAccountEmail();
        if (email == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_ACCOUNT_EMAIL, email)
                    .putExtra(EXTRA_SERVER_CLIENT_ID, getIntent().getStringExtra(EXTRA_SERVER_CLIENT_ID)));
        }
        finish();
    }
}
