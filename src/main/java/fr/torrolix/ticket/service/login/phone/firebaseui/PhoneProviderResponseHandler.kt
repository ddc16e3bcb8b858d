package fr.torrolix.ticket.service.login.phone.firebaseui

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

import app.auth.FirebasePhoneResponse
import phoneauth.PhoneVerification

import app.res.awf_2

import auth.TorrolixPassAuthFactory

import com.firebase.ui.auth.viewmodel.AuthViewModelBase
import com.google.firebase.FirebaseException
import com.google.firebase.auth.PhoneAuthProvider

import storage.PhoneVerificationStorage

import fr.torrolix.ticket.service.model.UserConnectionInfo

import s5.awe_2

/**
 * RestrictedApi is suppressed because AuthViewModelBase is restricted in FirebaseUI.
 */
@SuppressLint("RestrictedApi")
class PhoneProviderResponseHandler(application: Application) :
    AuthViewModelBase<FirebasePhoneResponse?>(application) {

    private val helper: wd.awb_2 = wd.awb_2()

    /**
     * Disposing the helper when the view model is cleared stops pending subscriptions from
     * emitting into a dead view model.
     */
    override fun onCleared() {
        super.onCleared()
        helper.awe()
    }

    private fun buildResponse(
        idpResponse: awf_2, userConnectionInfo: UserConnectionInfo?,
    ): FirebasePhoneResponse {
        val response1 = idpResponse.o()
            .awc(userConnectionInfo?.isNewUser ?: false)
            .awf(userConnectionInfo?.token)
            .awb()

        return FirebasePhoneResponse(response1, TorrolixPassAuthFactory.torrolixPassAuth.currentUser)
    }

    /**
     * The verification id and resend token are stored only after the server call succeeds, so a
     * failed attempt leaves the earlier values in place.
     */
    private fun storeVerification(context: Context, verification: PhoneVerification) {
        val verificationId = verification.verificationId
        PhoneVerificationStorage.setVerificationId(context, verificationId)
        PhoneVerificationStorage.setResendToken(context, verification.resendToken)
    }

    fun signInWithPhone(
        context: Context,
        verification: PhoneVerification,
        response: awf_2,
    ) {
        // A response that is not successful is reported as a failure with its error and nothing is
        // sent to the server; c() is assumed non-null in that case.
        if (!response.n()) {
            e(awe_2.awb(response.c()!!))
            return
        }
        // Only phone-provider responses are accepted; any other provider throws
        // IllegalStateException instead of emitting a failure.
        check(response.h() == PhoneAuthProvider.PROVIDER_ID) {
            "This handler cannot be used without a phone response."
        }
        e(awe_2.awc())

        pe.awb_2.awb(
            TorrolixPassAuthFactory.torrolixPassAuth.loginFirebase(verification.credential)
                .n(qe.awb_2.awc())
                .i(vd.awb_2.awb()).l(
                    { userInfo ->
                        storeVerification(context, verification)
                        val pair = buildResponse(response, userInfo)
                        e(awe_2.awd(pair))
                    },
                    {
                        // A failure whose cause is a FirebaseException is reported as that cause
                        // rather than the wrapper, so observers see the Firebase error; any other
                        // failure is reported as-is.
                        if (it.cause is FirebaseException) {
                            e(awe_2.awb(it.cause as Exception))
                        } else {
                            e(awe_2.awb(it as Exception))
                        }
                    }
                ),
            helper
        )
    }

    fun updatePhoneNumber(
        context: Context,
        verification: PhoneVerification,
        response: awf_2,
    ) {
        if (!response.n()) {
            e(awe_2.awb(response.c()!!))
            return
        }
        check(response.h() == PhoneAuthProvider.PROVIDER_ID) {
            "This handler cannot be used without a phone response."
        }
        e(awe_2.awc())

        pe.awb_2.awb(
            TorrolixPassAuthFactory.torrolixPassAuth.updatePhoneNumberFirebase(
                verification.credential, verification.phoneNumber,
            )
                .n(qe.awb_2.awc())
                .l(
                    {
                        storeVerification(context, verification)
                        // No connection info comes back from a phone number update, so the
                        // response is built with isNewUser false and a null token.
                        val pair = buildResponse(response, null)
                        e(awe_2.awd(pair))
                    },
                    {
                        if (it.cause is FirebaseException) {
                            e(awe_2.awb(it.cause as Exception))
                        } else {
                            e(awe_2.awb(it as Exception))
                        }
                    }
                ),
            helper
        )
    }

}
