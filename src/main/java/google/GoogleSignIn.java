package google;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;

/**
 * The login screen's Google sign-in: starts Google's account chooser and turns its result into a
 * GoogleLoginWrapper for the callback.
 */
public final class GoogleSignIn {
    /**
     * One shared instance, so only the last callback set receives results.
     */
    public static final GoogleSignIn INSTANCE = new GoogleSignIn();

    private Callback callback;

    private GoogleSignIn() {
    }

    public final void setCallback(Callback callback) {
        // Replaces any earlier callback, which then gets nothing more.
        this.callback = callback;
    }

    /** The result comes back to the fragment's onActivityResult with requestCode. */
    public final void startSignIn(Fragment fragment, int requestCode) {
        // getClient throws IllegalStateException if GoogleSignInHelper.init has not run yet.
        fragment.startActivityForResult(GoogleSignInHelper.INSTANCE.getClient().getSignInIntent(), requestCode);
    }

    public final void handleResult(Intent data) {
        // Read once into a local, so both the check and the calls below use the same callback.
        Callback callback = this.callback;
        if (callback == null) {
            // With no callback the result is dropped unread.
            return;
        }
        try {
            GoogleSignInAccount account = com.google.android.gms.auth.api.signin.GoogleSignIn
                    .getSignedInAccountFromIntent(data)
                    .getResult(ApiException.class);
            callback.onSuccess(new GoogleLoginWrapper(account));
        } catch (ApiException e) {
            callback.onError(e);
        }
    }

    public interface Callback {
        void onSuccess(GoogleLoginWrapper loginWrapper);

        void onError(ApiException error);
    }
}
