package google

import android.app.Application
import android.content.Context

import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

import login.LoginWrapper

/**
 * Holds the app's Google Sign-In client, built once by init with the web client id that the ID
 * tokens are asked for. The Google account state is read from Google Sign-In on each call.
 */
object GoogleSignInHelper {

    /**
     * Null until init runs; a second init replaces the client.
     */
    private var client: GoogleSignInClient? = null

    fun init(application: Application, webClientId: String) {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(webClientId)
            .requestEmail()
            .build()
        client = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(application, options)
    }

    /**
     * Fails loudly rather than returning null, so a missing init shows at the first use.
     */
    fun getClient(): GoogleSignInClient =
        client ?: throw IllegalStateException("GoogleSignInHelper.init has not been called")

    /**
     * The Google ID token of the account last signed in on this device, or null when there is
     * none.
     */
    fun getIdToken(context: Context): String? =
        com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(context)?.idToken

    /**
     * True once no Google account is signed in any more (signed out or never signed in).
     */
    fun isLogoutDone(context: Context): Boolean =
        com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(context) == null

    /**
     * Signs the device's Google account in again without any screen.
     */
    fun silentSignIn(callback: SilentSignInCallback) {
        // The listener runs on the main thread, so both callbacks may touch views.
        getClient().silentSignIn().addOnCompleteListener { task ->
            val account = if (task.isSuccessful) task.result else null
            if (account != null) {
                callback.onSuccess(GoogleLoginWrapper(account))
            } else {
                // Every completion reaches a callback: a success with no account or a failure
                // without an exception still ends in onError.
                callback.onError(task.exception ?: IllegalStateException("Google silent sign-in gave no account"))
            }
        }
    }

    fun signOut() {
        // Before init there is no client, and this call does nothing.
        client?.signOut()
    }

    interface SilentSignInCallback {
        fun onError(error: Throwable)

        fun onSuccess(loginWrapper: LoginWrapper)
    }
}
