/*
 * Connects a Facebook LoginButton to a caller's Callback through the one CallbackManager each
 * helper holds. registerCallback asks for the email and public_profile permissions and forwards
 * cancel and error unchanged, wrapping the access token on success. The host must pass its
 * activity results to handleActivityResult, because the manager only learns the login outcome from
 * them.
 */
package facebook;

import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

/**
 * Connects a Facebook LoginButton to a callback: a successful login is handed on as a
 * FacebookLoginWrapper. The activity results must be passed to handleActivityResult.
 */
public final class FacebookHelper {
    /**
     * The same manager must serve both registration and result handling, so a callback registered
     * on one helper never hears results passed to another.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    public final void registerCallback(LoginButton loginButton, Callback callback) {
        loginButton.setPermissions("email", "public_profile");
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The token is wrapped here, so the caller gets the credential and the Facebook
                // user id together.
                callback.onSuccess(new FacebookLoginWrapper(loginResult.getAccessToken()));
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                callback.onError(error);
            }
        });
    }

    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public interface Callback {
        void onSuccess(FacebookLoginWrapper loginWrapper);

        void onError(FacebookException error);

        void onCancel();
    }
}
