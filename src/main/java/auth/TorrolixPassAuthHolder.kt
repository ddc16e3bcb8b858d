/*
 * Keeps one process-wide Firebase authentication object and implements sign-in, sign-up, token
 * refresh, sign-out and account changes (email, password, phone, linking) on top of it. Each
 * asynchronous Firebase task is bridged into an RxJava SingleSubject, which is returned at once
 * and completed later from the task listeners. The provider Firebase reports for the ID token is
 * saved as a string in UserPreferences together with the token. getLoginProvider reads that string
 * back to decide which credential createCredential builds, how loginSilently renews a session and
 * which third-party SDK signOut also logs out. init must run before getTorrolixPassAuth is used.
 */
package auth

import android.annotation.SuppressLint
import android.content.Context

import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider

import fr.torrolix.ticket.common.model.FirebaseConfiguration
import fr.torrolix.ticket.service.FirebaseAuthProvider
import fr.torrolix.ticket.service.apiclient.TorrolixPassAuthInterface
import fr.torrolix.ticket.service.model.UserConnectionInfo

import google.GoogleSignInHelper
import login.LoginWrapper

import io.reactivex.Single
import io.reactivex.subjects.SingleSubject

import login.LoginProvider

import logging.Logger

import app.auth2.PhoneCredentialStore

import app.wallet3.UserPreferences

/**
 * The object keeps an Android Context for the life of the process through the implementation it
 * stores, which is what this lint suppression covers.
 */
@SuppressLint("StaticFieldLeak")
object TorrolixPassAuthHolder {

    /**
     * Any call to getTorrolixPassAuth before init throws UninitializedPropertyAccessException.
     * Calling init again replaces the instance that earlier callers may still hold.
     */
    private lateinit var torrolixPassAuth: TorrolixPassAuthImpl

    /**
     * Builds a fresh implementation from the given context and configuration, stores it and hands
     * it back typed as the interface; getTorrolixPassAuth later returns the same stored object
     * typed as the concrete class.
     */
    fun init(context: Context, config: FirebaseConfiguration): TorrolixPassAuthInterface {
        torrolixPassAuth = TorrolixPassAuthImpl(context, config)
        return torrolixPassAuth
    }

    fun getTorrolixPassAuth(): TorrolixPassAuthImpl = torrolixPassAuth

    /**
     * Most Single-returning operations hand back a SingleSubject, so the Firebase task starts at
     * call time, not at subscription, and a subscriber that arrives after completion still
     * receives the stored result.
     */
    class TorrolixPassAuthImpl(private val context: Context, private val config: FirebaseConfiguration) : TorrolixPassAuthInterface {

        /**
         * Only guards the synchronous part of the calls that use it: creating the subject and
         * starting the Firebase task. Listener callbacks run later, after the synchronized block
         * has exited.
         */
        private val lock = Any()

        fun getContext(): Context = context

        /**
         * Fetched on each use through FirebaseAuthProvider with this instance's context and
         * configuration rather than being cached in a field.
         */
        private fun getFirebaseAuth(): FirebaseAuth =
            FirebaseAuthProvider.INSTANCE.getFirebaseAuth(context, config)

        /**
         * Builds a credential for reauthentication from the saved login provider. For Google,
         * Facebook and phone, the provider's own token or stored verification data wins and
         * email/password is the fallback; for example, with provider GOOGLE, no cached ID token
         * and both strings given, an email credential is returned. Null comes back when neither
         * source is available or the provider is UNDEFINED, and callers turn that into an error.
         */
        private fun createCredential(email: String?, password: String?): AuthCredential? {
            return when (getLoginProvider()) {
                LoginProvider.EMAIL -> if (email != null && password != null) EmailAuthProvider.getCredential(email, password) else null
                LoginProvider.GOOGLE -> {
                    val idToken = GoogleSignInHelper.getIdToken(context)
                    // The second argument is the Google access token, passed as null so only the
                    // ID token is used.
                    if (idToken != null) GoogleAuthProvider.getCredential(idToken, null)
                    else if (email != null && password != null) EmailAuthProvider.getCredential(email, password)
                    else null
                }
                LoginProvider.FACEBOOK -> {
                    val accessToken = AccessToken.getCurrentAccessToken()
                    if (accessToken != null) FacebookAuthProvider.getCredential(accessToken.token)
                    else if (email != null && password != null) EmailAuthProvider.getCredential(email, password)
                    else null
                }
                LoginProvider.PHONE -> {
                    // Verification id and SMS code come from an earlier phone verification kept in
                    // PhoneCredentialStore; both must be present, otherwise the email fallback is
                    // tried.
                    val phonePreferences = PhoneCredentialStore.INSTANCE
                    val validationId = phonePreferences.getVerificationId(context)
                    val smsCode = phonePreferences.getSmsCode(context)
                    if (validationId != null && smsCode != null) PhoneAuthProvider.getCredential(validationId, smsCode)
                    else if (email != null && password != null) EmailAuthProvider.getCredential(email, password)
                    else null
                }
                else -> null
            }
        }

        // Google sessions are renewed silently before the token is emitted
        private fun loginSilently(subject: SingleSubject<String>, token: String) {
            when (getLoginProvider()) {
                LoginProvider.GOOGLE -> {
                    GoogleSignInHelper.silentSignIn(object : GoogleSignInHelper.SilentSignInCallback {
                        override fun onError(error: Throwable) {
                            // A failed silent sign-in fails the whole Single, even though the
                            // caller has already saved the new token.
                            subject.onError(Throwable("getIdToken failed!", error))
                            Logger.log("Silent Login failed: $error")
                        }

                        // The LoginWrapper is not used; the silent sign-in only gates success, and
                        // the token passed in is emitted unchanged.
                        override fun onSuccess(loginWrapper: LoginWrapper) {
                            subject.onSuccess(token)
                            Logger.log("Silent Login succeed")
                        }
                    })
                }
                else -> subject.onSuccess(token)
            }
        }

        /**
         * Shared completion path for email sign-in and sign-up: a failed task forwards Firebase's
         * exception, a successful one must carry a user, and then that user's ID token is read.
         * Both the token and the sign-in provider Firebase reports are saved so getLoginProvider
         * and getCacheToken can use them.
         */
        private fun handleFirebaseResult(task: Task<AuthResult>, subject: SingleSubject<String>) {
            task.addOnFailureListener {
                subject.onError(it)
            }.addOnSuccessListener {
                if (it.user == null) {
                    subject.onError(Throwable("L56: FirebaseUser is null!!"))
                } else {
                    // Retrieve the user's ID token
                    it.user!!.getIdToken(false).addOnSuccessListener { tokenResult ->
                        tokenResult.token?.run {
                            // Inside run, this is the token string; getIdToken(false) returns the
                            // cached token unless it is near expiry. The subscriber is signalled
                            // first and preferences are written afterwards; a null provider is
                            // stored as an empty string.
                            subject.onSuccess(this)
                            UserPreferences.INSTANCE.apply {
                                saveAuthToken(context, this@run)
                                saveSignedProvider(context, tokenResult.signInProvider ?: "")
                            }
                        } ?: subject.onError(Throwable("L54: Firebase Auth ID Token not found!!"))
                    }.addOnFailureListener {
                        // The failure from getIdToken is dropped; only this fixed message reaches
                        // the subscriber.
                        subject.onError(Throwable("L55: Cannot fetch Firebase Auth ID Token!!"))
                    }
                }
            }
        }

        /**
         * Same flow as handleFirebaseResult but for credential sign-in, also reporting whether
         * Firebase created a new account.
         */
        private fun handleFirebaseResultWithInfo(task: Task<AuthResult>, subject: SingleSubject<UserConnectionInfo>) {
            task.addOnFailureListener {
                subject.onError(it)
            }.addOnSuccessListener {
                if (it.user == null) {
                    subject.onError(Throwable("L56: FirebaseUser is null!!"))
                } else {
                    // Retrieve the user's ID token
                    it.user!!.getIdToken(false).addOnSuccessListener { tokenResult ->
                        tokenResult.token?.run {
                            // Preferences are written before the subscriber is signalled here, so
                            // a subscriber can already read the new token through getCacheToken.
                            UserPreferences.INSTANCE.apply {
                                saveAuthToken(context, this@run)
                                saveSignedProvider(context, tokenResult.signInProvider ?: "")
                            }
                            // isNewUser stays null when Firebase returns no additional user info.
                            val userConnectionInfo = UserConnectionInfo(
                                this@run,
                                it.additionalUserInfo?.isNewUser // isNewUser
                            )
                            subject.onSuccess(userConnectionInfo)
                        } ?: subject.onError(Throwable("L54: Firebase Auth ID Token not found!!"))
                    }.addOnFailureListener {
                        subject.onError(Throwable("L55: Cannot fetch Firebase Auth ID Token!!"))
                    }
                }
            }
        }

        /**
         * Verifies a password by reauthenticating the current user with an email credential. Both
         * arguments must be non-null: a null throws NullPointerException on the caller's thread
         * before any Single is returned.
         */
        override fun checkCurrentPassword(login: String?, currentPassword: String?): Single<Boolean> {
            val user = getCurrentUser()
            val credential = EmailAuthProvider.getCredential(login!!, currentPassword!!)
            val subject = SingleSubject.create<Boolean>()
            user?.reauthenticate(credential)
                ?.addOnCompleteListener {
                    if (it.isSuccessful)
                        subject.onSuccess(true)
                    else
                        subject.onError(Throwable("task is  isSuccessful!"))
                }
                ?.addOnFailureListener {
                    // The complete listener and this failure listener can both fire for one failed
                    // task; only the first terminal signal reaches subscribers.
                    subject.onError(Throwable(it.message))
                } ?: subject.onError(Throwable("Current user is null"))
            return subject
        }

        override fun forceRetrieveToken(): Single<String> {
            synchronized(lock) {
                val subject = SingleSubject.create<String>()
                // getIdToken(true) forces a server round trip for a new token, which is saved with
                // its provider and then passed through loginSilently, so Google users also renew
                // their Google session before the Single succeeds. With no current user the Single
                // fails with firebase session not found.
                getCurrentUser()?.getIdToken(true)?.addOnSuccessListener {
                    UserPreferences.INSTANCE.apply {
                        saveAuthToken(context, it.token ?: "")
                        saveSignedProvider(context, it.signInProvider ?: "")
                    }
                    loginSilently(subject, it.token ?: "")
                }
                    ?.addOnFailureListener { subject.onError(Throwable("getIdToken failed!")) }
                    ?: subject.onError(Throwable("firebase session not found"))
                return subject
            }
        }

        override fun forgetPasswordFirebase(email: String): Single<Boolean> {
            synchronized(lock) {
                val subject = SingleSubject.create<Boolean>()
                // Success only means Firebase accepted the request to send the reset email.
                getFirebaseAuth().sendPasswordResetEmail(email)
                    .addOnSuccessListener {
                        subject.onSuccess(true)
                    }
                    .addOnFailureListener {
                        subject.onError(it)
                    }
                return subject
            }
        }

        override fun getCacheToken(): String {
            // Throws NullPointerException when no token has been saved in preferences yet.
            return UserPreferences.INSTANCE.loadAuthToken(context)!!
        }

        override fun getCurrentUser(): FirebaseUser? {
            return getFirebaseAuth().currentUser
        }

        /**
         * Maps the provider id string last saved from a token result back to the enum; an absent
         * or unrecognised value gives UNDEFINED.
         */
        override fun getLoginProvider(): LoginProvider =
            when (UserPreferences.INSTANCE.loadSignedProvider(context)) {
                LoginProvider.EMAIL.providerId -> LoginProvider.EMAIL
                LoginProvider.FACEBOOK.providerId -> LoginProvider.FACEBOOK
                LoginProvider.GOOGLE.providerId -> LoginProvider.GOOGLE
                LoginProvider.PHONE.providerId -> LoginProvider.PHONE
                else -> LoginProvider.UNDEFINED
            }

        /**
         * Connection is judged by the presence of an email on the Firebase user, so a signed-in
         * user whose email is null counts as not connected.
         */
        override fun isConnected(): Boolean =
            getCurrentUser()?.email != null

        /**
         * Reports whether email/password was added as an extra provider: Firebase's provider id
         * "password" must appear in the user's provider data, and the answer is false when EMAIL
         * is itself the saved sign-in provider.
         */
        override fun isEmailAccountLinked(): Boolean =
            if (getLoginProvider() != LoginProvider.EMAIL) getCurrentUser()?.providerData?.any { it.providerId == "password" } == true
            else false

        /**
         * Same rule for the "phone" provider id, answering false when PHONE is the saved sign-in
         * provider.
         */
        override fun isPhoneAccountLinked(): Boolean =
            if (getLoginProvider() != LoginProvider.PHONE) getCurrentUser()?.providerData?.any { it.providerId == "phone" } == true
            else false

        /**
         * Adds email/password sign-in to the current account in three chained steps; each step
         * starts only after the previous one succeeds, and a failure ends the Single with that
         * task's exception. For a third-party provider the first credential is that provider's
         * token; with an EMAIL provider createCredential builds it from the same email and
         * password being linked.
         */
        override fun linkPasswordFirebase(email: String, password: String): Single<Boolean> {
            val subject = SingleSubject.create<Boolean>()
            val currentUser = getCurrentUser()
            if (currentUser != null) {
                // 1. Reauthenticate user with the current credential
                val currentCredential: AuthCredential = createCredential(email, password)
                    ?: return Single.error(Throwable("L341: Link password with missing third party provider"))

                currentUser.reauthenticate(currentCredential).addOnCompleteListener { task: Task<Void?> ->
                    if (task.isSuccessful) {
                        // 2. Link Email/password account to the user!
                        val linkCredential = EmailAuthProvider.getCredential(email, password)
                        currentUser.linkWithCredential(linkCredential).addOnCompleteListener {
                            if (it.isSuccessful) {
                                // 3. Reauthenticate user with the current credential
                                currentUser.reauthenticate(currentCredential)
                                    .addOnSuccessListener { subject.onSuccess(true) }
                                    .addOnFailureListener { fail -> subject.onError(fail) }
                            } else {
                                subject.onError(Throwable(it.exception))
                            }
                        }
                    } else {
                        subject.onError(Throwable(task.exception))
                    }
                }
                return subject
            } else {
                // Fails without touching Firebase when no user is signed in.
                return Single.error(Throwable("L337: User is not connected"))
            }
        }

        override fun loginFirebase(email: String, pwd: String): Single<String> {
            synchronized(lock) {
                val subject = SingleSubject.create<String>()
                // Token storage and error mapping happen in handleFirebaseResult.
                handleFirebaseResult(
                    getFirebaseAuth().signInWithEmailAndPassword(email, pwd),
                    subject
                )
                return subject
            }
        }

        override fun loginFirebase(credential: AuthCredential): Single<UserConnectionInfo> {
            synchronized(lock) {
                val subject = SingleSubject.create<UserConnectionInfo>()
                // The caller builds the credential; the result also tells whether Firebase created
                // a new account.
                handleFirebaseResultWithInfo(
                    getFirebaseAuth().signInWithCredential(credential),
                    subject
                )
                return subject
            }
        }

        override fun shouldRefreshToken(): Boolean {

            // Both the app session and the Firebase user must be present, otherwise no refresh is
            // asked for. isConnected is called on the instance currently held by
            // TorrolixPassAuthHolder, which is this one unless init has run again.
            if (UserSession.INSTANCE.isLogged() && getTorrolixPassAuth().isConnected()) {
                val isGoogleLogoutDone: Boolean = if (getLoginProvider() == LoginProvider.GOOGLE) {
                    GoogleSignInHelper.isLogoutDone(context)
                } else {
                    false
                }

                // A timestamp of 0 forces a refresh. Example: a last login at 1,000,000 ms asks
                // for a refresh from 4,600,000 ms onwards; at 4,599,999 the answer is still false
                // unless Google reports its logout done.
                val lastLoginTimestamp = UserSession.INSTANCE.getLastLoginTimestamp(context)

                // Refresh once the last login is older than one hour
                return isGoogleLogoutDone || lastLoginTimestamp == 0L || lastLoginTimestamp + 3600000L <= System.currentTimeMillis()
            }

            return false
        }

        override fun signOut(): Single<Boolean> {
            // Sign out from Firebase and, depending on the provider, from Facebook or Google
            val result = SingleSubject.create<Boolean>()
            // Firebase is signed out first and unconditionally; the provider comes from
            // preferences, not from the Firebase user, so it is still readable afterwards.
            getFirebaseAuth().signOut()
            // With an UNDEFINED provider the Single fails, but the Firebase sign-out above has
            // already happened.
            when (getLoginProvider()) {
                LoginProvider.FACEBOOK -> {
                    LoginManager.getInstance().logOut()
                    result.onSuccess(true)
                }
                LoginProvider.GOOGLE -> {
                    GoogleSignInHelper.signOut()
                    result.onSuccess(true)
                }
                LoginProvider.EMAIL, LoginProvider.PHONE -> {
                    result.onSuccess(true)
                }
                else -> result.onError(Throwable("F213: undefined provider"))
            }
            return result
        }

        override fun signUpFirebase(email: String, pwd: String): Single<String> {
            synchronized(lock) {
                val subject = SingleSubject.create<String>()
                // Creating an email account also signs the new user in, so the same token handling
                // as email login applies.
                handleFirebaseResult(getFirebaseAuth().createUserWithEmailAndPassword(email, pwd), subject)
                return subject
            }
        }

        /**
         * Reauthenticates with the credential createCredential builds from the user's current
         * email and the given password, then changes the email. For Google, Facebook or phone
         * sessions the provider token is tried first, so password may be null there; with an EMAIL
         * provider a null password or email leaves no credential and the Single fails with L240.
         */
        override fun updateEmailFirebase(newEmail: String, password: String?): Single<Boolean> {
            val currentUser = getCurrentUser()
            if (currentUser != null) {
                val subject = SingleSubject.create<Boolean>()

                // 1. Reauthenticate user with old email + password
                val currentCredential: AuthCredential = createCredential(currentUser.email, password)
                    ?: return Single.error(Throwable("L240: Linked email/Password not found or Login provider not found"))

                currentUser.reauthenticate(currentCredential).addOnCompleteListener { task: Task<Void?> ->
                    if (task.isSuccessful) {
                        // 2. Update linked Email account with new email
                        currentUser.updateEmail(newEmail).addOnCompleteListener {
                            if (it.isSuccessful) {
                                subject.onSuccess(true)
                            } else {
                                subject.onError(Throwable(it.exception))
                            }
                        }
                    } else {
                        subject.onError(Throwable(task.exception))
                    }
                }
                return subject
            } else {
                return Single.error(Throwable("L200: User is not connected"))
            }
        }

        override fun updatePasswordFirebase(oldEmail: String?, oldPassword: String?, newPassword: String?): Single<Boolean> {
            synchronized(lock) {
                val subject = SingleSubject.create<Boolean>()

                // Empty strings are rejected as well as nulls; past this check the compiler treats
                // all three values as non-null.
                if ((oldEmail.isNullOrEmpty()) || (oldPassword.isNullOrEmpty()) || (newPassword.isNullOrEmpty())) {
                    subject.onError(Throwable("There is a null parameter!!"))
                } else {
                    val currentUser = getCurrentUser()
                    if (currentUser != null) {
                        // 1. Reauthenticate user with old email + password
                        val reAuthCredential: AuthCredential = createCredential(oldEmail, oldPassword)
                            ?: return Single.error(Throwable("L240: Linked email/Password not found or Login provider not found"))

                        // Steps run strictly in order: reauthenticate with the old password, set
                        // the trimmed new password, then reauthenticate with it. Example:
                        // newPassword "secret1 " is stored as "secret1", and that trimmed value is
                        // what the last reauthentication uses.
                        currentUser.reauthenticate(reAuthCredential)
                            .addOnSuccessListener {
                                //2. Change password and reauthenticate with the new password
                                currentUser.updatePassword(newPassword.trim())
                                    .addOnSuccessListener {
                                        val updatePassCredential: AuthCredential = createCredential(oldEmail, newPassword.trim())
                                            ?: return@addOnSuccessListener

                                        currentUser.reauthenticate(updatePassCredential)
                                            .addOnSuccessListener {
                                                // Password updated!
                                                subject.onSuccess(true)
                                            }
                                            .addOnFailureListener {
                                                subject.onError(it)
                                            }
                                    }
                                    .addOnFailureListener {
                                        subject.onError(it)
                                    }
                            }
                            .addOnFailureListener {
                                subject.onError(it)
                            }
                    } else {
                        subject.onError(Throwable("User is not connected"))
                    }
                }
                return subject
            }
        }

        /**
         * Reauthenticates like updateEmailFirebase, then swaps the phone number using the verified
         * phone credential the caller passes in. The reauthentication credential is built before
         * the subject exists, so a missing one returns an already-failed Single.
         */
        override fun updatePhoneNumberFirebase(phoneAuthCredential: PhoneAuthCredential, password: String?): Single<Boolean> {
            val currentUser = getCurrentUser()
            if (currentUser != null) {
                // 0. Retrieve credential
                val currentCredential: AuthCredential = createCredential(currentUser.email, password)
                    ?: return Single.error(Throwable("L436: Current credential is null"))

                val subject = SingleSubject.create<Boolean>()
                // 1. Reauthenticate user with currentCredential
                currentUser.reauthenticate(currentCredential).addOnCompleteListener { task: Task<Void?> ->
                    if (task.isSuccessful) {
                        // 2. Update linked Phone account phone number
                        currentUser.updatePhoneNumber(phoneAuthCredential).addOnCompleteListener {
                            if (it.isSuccessful) {
                                subject.onSuccess(true)
                            } else {
                                subject.onError(Throwable(it.exception))
                            }
                        }
                    } else {
                        subject.onError(Throwable(task.exception))
                    }
                }
                return subject
            } else {
                return Single.error(Throwable("L433: User is not connected"))
            }
        }
    }
}
