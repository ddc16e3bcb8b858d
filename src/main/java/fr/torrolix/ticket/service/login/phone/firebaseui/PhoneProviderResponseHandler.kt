/*
 * Turns a phone-provider sign-in result into a view-model result for observers. Each public method
 * checks that the response succeeded and came from the phone provider, then publishes a loading
 * state. It runs a login or phone-number update through the auth holder on an IO thread, and back
 * on the main thread it either stores the verification and publishes a success or publishes the
 * failure. Every subscription goes into one disposable set that is cleared with the view model.
 */
package fr.torrolix.ticket.service.login.phone.firebaseui

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

import app.auth.FirebasePhoneResponse
import phoneauth.PhoneVerification

import com.firebase.ui.auth.IdpResponse

import auth.TorrolixPassAuthHolder

import com.firebase.ui.auth.viewmodel.AuthViewModelBase
import com.google.firebase.FirebaseException
import com.google.firebase.auth.PhoneAuthProvider

import app.auth2.PhoneCredentialStore

import fr.torrolix.ticket.service.model.UserConnectionInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import com.firebase.ui.auth.data.model.Resource

/**
 * Silences lint warnings about calling restricted-scope APIs such as the FirebaseUI base class and
 * its Resource type.
 */
@SuppressLint("RestrictedApi")
class PhoneProviderResponseHandler(application: Application) :
    AuthViewModelBase<FirebasePhoneResponse?>(application) {

    /**
     * Holds the subscriptions started by both public methods so onCleared can dispose of them
     * together.
     */
    private val helper: CompositeDisposable = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        // Disposing pending subscriptions stops their callbacks from calling setResult after the
        // view model is gone; the set itself stays reusable.
        helper.clear()
    }

    private fun buildResponse(
        idpResponse: IdpResponse, userConnectionInfo: UserConnectionInfo?,
    ): FirebasePhoneResponse {
        // With null connection info, the new-user flag falls back to false and the token to null.
        val response1 = idpResponse.mutate()
            .setNewUser(userConnectionInfo?.isNewUser ?: false)
            .setToken(userConnectionInfo?.token)
            .build()

        // The current user is read when this runs, which is after the login or update has
        // succeeded.
        return FirebasePhoneResponse(response1, TorrolixPassAuthHolder.getTorrolixPassAuth().currentUser)
    }

    /**
     * The verification id and SMS code are stored only after the server call succeeds, so a
     * failed attempt leaves the earlier values in place.
     */
    private fun storeVerification(context: Context, verification: PhoneVerification) {
        val verificationId = verification.verificationId
        PhoneCredentialStore.INSTANCE.saveVerificationId(context, verificationId)
        PhoneCredentialStore.INSTANCE.saveSmsCode(context, verification.code)
    }

    fun signInWithPhone(
        context: Context,
        verification: PhoneVerification,
        response: IdpResponse,
    ) {
        // A failed response is expected to carry an error, since the !! throws if it is null.
        if (!response.isSuccessful) {
            setResult(Resource.forFailure(response.error!!))
            return
        }
        // Throws IllegalStateException with this message for any other provider, before a loading
        // state is published.
        check(response.providerType == PhoneAuthProvider.PROVIDER_ID) {
            "This handler cannot be used without a phone response."
        }
        // Published before subscribing so observers see loading while the server call runs.
        setResult(Resource.forLoading())

        (
            TorrolixPassAuthHolder.getTorrolixPassAuth().loginFirebase(verification.credential)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    { userInfo ->
                        storeVerification(context, verification)
                        val pair = buildResponse(response, userInfo)
                        setResult(Resource.forSuccess(pair))
                    },
                    {
                        // A FirebaseException cause is unwrapped so observers get the Firebase
                        // error itself; otherwise the thrown value is reported as is.
                        if (it.cause is FirebaseException) {
                            setResult(Resource.forFailure(it.cause as Exception))
                        } else {
                            setResult(Resource.forFailure(it as Exception))
                        }
                    }
                )).addTo(
            helper
        )
    }

    fun updatePhoneNumber(
        context: Context,
        verification: PhoneVerification,
        response: IdpResponse,
    ) {
        if (!response.isSuccessful) {
            setResult(Resource.forFailure(response.error!!))
            return
        }
        check(response.providerType == PhoneAuthProvider.PROVIDER_ID) {
            "This handler cannot be used without a phone response."
        }
        setResult(Resource.forLoading())

        (
            TorrolixPassAuthHolder.getTorrolixPassAuth().updatePhoneNumberFirebase(
                verification.credential, verification.emailProviderPassword,
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        storeVerification(context, verification)
                        // There is no connection info for an update, so the result has new-user
                        // false and no token.
                        val pair = buildResponse(response, null)
                        setResult(Resource.forSuccess(pair))
                    },
                    {
                        // Same error unwrapping as in signInWithPhone.
                        if (it.cause is FirebaseException) {
                            setResult(Resource.forFailure(it.cause as Exception))
                        } else {
                            setResult(Resource.forFailure(it as Exception))
                        }
                    }
                )).addTo(
            helper
        )
    }

}
