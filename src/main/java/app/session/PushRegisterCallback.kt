/*
 * Ends the Maybe from PushHelper.sendTokenToServer when the registration call returns. A cancelled
 * call completes empty, and a network failure is logged and emitted as an error. A successful
 * response updates the subscription and alert flags, stores the email if there is one, and emits
 * the body. Any other response completes with neither a value nor an error.
 */
package app.session

import fr.torrolix.grandlac.App
import io.reactivex.MaybeEmitter
import logging.Logger
import model.PushResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PushRegisterCallback(private val emitter: MaybeEmitter<PushResponse>,
                           private val app: App,
                           private val userEmail: String?) : Callback<PushResponse> {

    override fun onFailure(call: Call<PushResponse>, t: Throwable) {
        if (call.isCanceled) {
            emitter.onComplete()
        } else {
            Logger.e(PushHelper.tag, t)
            emitter.onError(t)
            emitter.onComplete()
        }
    }

    override fun onResponse(call: Call<PushResponse>, response: Response<PushResponse>) {
        if (call.isCanceled) {
            emitter.onComplete()
        } else {
            val body = response.body()
            // Retrofit gives a null body for error statuses, so those count as not successful.
            if (body != null && body.isSuccess()) {
                PushHelper.setShouldSubscribe()
                PushHelper.setAlertSelected()
                // Records that a token has been registered, in the preferences file shared with
                // PushHelper.
                PushHelper.saveTokenFirstFlag(app, true)
                if (!userEmail.isNullOrEmpty()) {
                    PushHelper.saveSubscribedMail(userEmail!!)
                    Logger.i(PushHelper.tag, "ticket subscribed with email associated")
                }  else {
                    Logger.i(PushHelper.tag, "ticket subscribed without email")
                }
                emitter.onSuccess(body)
            }
            // After onSuccess this completion is ignored; otherwise it ends the Maybe empty, so a
            // rejected registration is not reported as an error.
            emitter.onComplete()
        }
    }

}
