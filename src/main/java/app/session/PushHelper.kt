/*
 * Registers the device for push notifications with a push server and keeps the related state in
 * shared preferences. subscribe calls registerToken, which fetches a Firebase messaging token on
 * an IO thread and passes it to sendTokenToServer. That method compares the token and the
 * signed-in user's email with the values stored from earlier registrations. If anything changed or
 * alerts are not yet selected, it posts five JSON strings built by the build*Json methods.
 * PushRegisterCallback then ends the Maybe and, on a successful response, records the new state
 * through the setters here.
 */
package app.session

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import api.ApiProvider
import auth.UserSession
import com.google.firebase.iid.FirebaseInstanceId
import fr.torrolix.larochesuryon.R
import fr.torrolix.grandlac.App
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeObserver
import io.reactivex.MaybeSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import logging.Logger
import model.PushResponse
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object PushHelper {

    val tag = "PushHelper"

    val PREFS_NAME = "AlerteSharedPreferenceHelper"
    /**
     * The preference keys append the app_name resource, so they are computed when this object is
     * first used and need App's context to be available at that moment.
     */
    val KEY_ALERT_SELECTION = "keyPrefsAlerteSelectionTCAT" + App.getAppContext().getString(R.string.app_name)
    val KEY_SHOULD_SUBSCRIBE = "keyPrefsAlerteSelectionShouldSubscribeTCAT" + App.getAppContext().getString(R.string.app_name)
    private val KEY_UID_ASSOCIATED = "keyPrefsUIDAssociated" +  App.getAppContext().getString(R.string.app_name)
    val KEY_ALERT_TOKEN = "keyPrefsAlerteTokenTCAT" + App.getAppContext().getString(R.string.app_name)
    val KEY_ALERT_TOKEN_FIRST = "keyPrefsAlerteTokenFirstTCAT" + App.getAppContext().getString(R.string.app_name)

    val KEY_SUBSCRIBED_MAIL = "user.push.subscribed.mail"

    val KEY_APP_ID = "appid"
    val KEY_APP_VERSION = "appversion"
    val KEY_APP_LANG = "applang"

    val KEY_LATITUDE = "latitude"
    val KEY_LONGITUDE = "longitude"
    val KEY_TIMEZONE = "timezone"

    val KEY_TOKEN = "token"

    val KEY_DATE = "date"
    val KEY_USER_ID = "userid"
    val KEY_DEVICE_TOKEN = "token"

    val KEY_OS = "os"
    val KEY_DEVICE_NAME = "devicename"
    val KEY_OS_VERSION = "osversion"
    val KEY_RESOLUTION = "resolution"
    val KEY_DEVICE_ID = "deviceid"
    val KEY_LANG = "lang"

    /**
     * Timestamp format for currentDate; the same string is sent as the date field and mixed into
     * the signature.
     */
    val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRANCE)

    /**
     * Filled by getPreferences on first use and reused afterwards.
     */
    private var preferences: SharedPreferences? = null

    /**
     * Does nothing when shouldSubscribe is false. The outcome is only logged: success when the
     * server accepted, errors otherwise, and a silent empty completion when nothing needed sending
     * or the response was not a success.
     */
    fun subscribe() {
        if (shouldSubscribe()) {
            registerToken().subscribe(object : MaybeObserver<PushResponse> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(t: PushResponse) {
                    Logger.i("Subscribed to push successfully")
                }
                override fun onComplete() {}
                override fun onError(e: Throwable) {
                    Logger.e(e)
                }
            })
        }
    }

    fun buildAppInfoJson(context: Context): String {
        val version = getAppVersion(context)
        // The version may be null when the package lookup fails, and a string template then writes
        // it as the text null.
        val uid = context.getString(fr.torrolix.larochesuryon.R.string.push_torrolix_app_id)
        return "{\"$KEY_APP_ID\":\"$uid\",\"$KEY_APP_VERSION\":\"$version\",\"$KEY_APP_LANG\":\"${language2}\"}"
    }

    fun buildLocationJson(): String {
        // Latitude and longitude are always sent as empty strings; only the time zone id carries a
        // value.
        return "{\"$KEY_LATITUDE\":\"\",\"$KEY_LONGITUDE\":\"\",\"$KEY_TIMEZONE\":\"${timezoneId}\"}"
    }

    fun buildTokenJson(token: String): String {
        return "{\"$KEY_TOKEN\":\"$token\"}"
    }

    fun buildSubscriptionJson(token: String, mail: String?): String {
        // The user id is the email when one is given, otherwise the push token itself, so devices
        // without a signed-in user are identified by their token.
        val userId = if (mail.isNullOrEmpty()) token else mail!!
        // Read once so the date sent and the date signed are identical; reading the getter twice
        // could straddle a second boundary.
        val currentDate = currentDate
        val signature = computeSignature(userId, currentDate)
        // The device token field carries the computed signature, not the raw token.
        return "{\"$KEY_DATE\":\"$currentDate\",\"$KEY_USER_ID\":\"$userId\",\"$KEY_DEVICE_TOKEN\":\"$signature\"}"
    }

    fun buildDeviceJson(context: Context, token: String): String {
        val deviceModel = deviceModel
        val osVersion = osVersion
        val resolution = getResolution(context)
        val lang = language2
        // The raw push token is sent as the device id.
        return "{\"$KEY_OS\":\"android\",\"$KEY_DEVICE_NAME\":\"$deviceModel\",\"$KEY_OS_VERSION\":\"$osVersion\",\"$KEY_RESOLUTION\":\"$resolution\",\"$KEY_LANG\":\"$lang\",\"$KEY_DEVICE_ID\":\"$token\"}"
    }

    private val deviceModel: String
        get() = Build.MODEL

    private val osVersion: String
        get() = Build.VERSION.RELEASE.toString()

    val language2: String
        get() = Locale.getDefault().language

    /**
     * Whether the user has selected alerts
     * @return true if the alert selection flag is set, false by default
     */
    fun isAlertSelected(): Boolean {
        // Missing preferences and a missing key both read as false.
        return getPreferences()?.getBoolean(KEY_ALERT_SELECTION, false) ?: false
    }

    /**
     * Whether a push subscription is needed
     * @return true if push subscription is needed, true by default
     */
    fun shouldSubscribe(): Boolean {
        // Defaults to true, so on a fresh install the first subscribe call goes ahead.
        return getPreferences()?.getBoolean(KEY_SHOULD_SUBSCRIBE, true) ?: true
    }

    /**
     * Notify the app that the user has selected push notifications
     */
    fun setAlertSelected() {
        getPreferences()?.edit()?.putBoolean(KEY_ALERT_SELECTION, true)?.apply()
    }

    /**
     * Notify the app that the user removed all push notifications
     */
    fun clearAlertSelected() {
        getPreferences()?.edit()?.putBoolean(KEY_ALERT_SELECTION, false)?.apply()
    }

    /**
     * Sets the flag telling that a push subscription is needed
     */
    fun setShouldSubscribe() {
        getPreferences()?.edit()?.putBoolean(KEY_SHOULD_SUBSCRIBE, true)?.apply()
    }

    fun saveSubscribedMail(email: String) {
        getPreferences()?.edit()?.putString(KEY_SUBSCRIBED_MAIL, email)?.apply()
    }

    /**
     * Null when preferences are unavailable or no email has been saved yet.
     */
    val subscribedMail: String?
        get() = if (getPreferences() == null) null else getPreferences()!!.getString(KEY_SUBSCRIBED_MAIL, null)

    fun saveTokenFirstFlag(aContext: Context, isTokenFirst: Boolean) {
        // Writes to the same preferences file that getPreferences opens, but through the given
        // context instead of the cached instance.
        val editor = aContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
        editor.putBoolean(KEY_ALERT_TOKEN_FIRST, isTokenFirst)
        editor.apply()
    }

    fun saveAlertToken(aContext: Context, token: String) {
        getPreferences()?.edit()?.putString(KEY_ALERT_TOKEN, token)?.apply()
    }

    val savedAlertToken: String?
        get() = getPreferences()?.getString(KEY_ALERT_TOKEN, null)

    val timezoneId: String
        get() {
            val calendar = Calendar.getInstance()
            val tz = calendar.timeZone
            // The device's default zone id, for example an id such as Europe/Paris.
            return tz.id
        }

    val currentDate: String
        get() {
            val today = Date()
            return DATE_FORMAT.format(today).toString()
        }

    /**
     * Register the device to push notifications
     * @return Maybe<PushResponse> emitting the server response if registration succeeded
     */
    fun registerToken(): Maybe<PushResponse> {
        // If the token Maybe completes empty, flatMap never calls sendTokenToServer and the result
        // completes empty too; the cast only adapts the type.
        return fcmToken2.flatMap { sendTokenToServer(it) as MaybeSource<PushResponse> }
    }

    /**
     * Decides whether a registration call is needed and, if so, enqueues it, handing the emitter
     * to PushRegisterCallback, which ends it when the call returns.
     */
    fun sendTokenToServer(newToken: String) = Maybe.create<PushResponse> {
        val app = App.getInstance()
        val oldToken = savedAlertToken

        Logger.i("Old Push Token is " + (if (oldToken != null) oldToken else "null"))
        Logger.i("New Push Token is " + newToken)

        val user = UserSession.INSTANCE.getCurrentUser()
        val userEmail = if (null == user) null else user.getEmail()
        val subscribedMail = subscribedMail


        // Uses contains rather than equality: with old token abc and new token abc the result is
        // false, so no new registration; a new token xyz gives true. An empty new token never
        // counts.
        val shouldRegisterToken = !newToken.isEmpty() && (oldToken.isNullOrEmpty()  || !oldToken.contains(newToken))
        // Same test for the email: a signed-in user whose email is not found in the stored
        // subscribed email forces a registration even with an unchanged token; having no user
        // never counts as a change.
        val mailChanged = !userEmail.isNullOrEmpty() && (subscribedMail.isNullOrEmpty() || !subscribedMail.contains(userEmail))


        // The network is skipped only when token, email and alert selection are all unchanged; a
        // cleared alert flag forces a call even with the old token.
        if (!shouldRegisterToken && !mailChanged && isAlertSelected()) {
            it.onComplete()
            return@create
        }

        // post new FCM token to the push server
        if (!newToken.isEmpty()) {
            Logger.d("Old Push Token is " + if (oldToken != null) oldToken else "null")
            Logger.d("New Push Token is " + newToken)
            // Saved before the server answers, so a later call compares against this token
            // whatever the response was.
            saveAlertToken(app, newToken)
            // When pushApi returns null, nothing is enqueued.
            val call = ApiProvider.pushApi()?.register(buildAppInfoJson(app),
                buildDeviceJson(app, newToken),
                buildSubscriptionJson(newToken, userEmail),
                buildLocationJson(),
                buildTokenJson(newToken))
            // The callback receives the same email that was used for the signature, so it can
            // store it on success.
            call?.enqueue(PushRegisterCallback(it, app, userEmail))
        }
    }

    /**
     * Builds a new Maybe on each read; subscribeOn moves the blocking token fetch to an IO thread
     * and results arrive on the main thread.
     */
    private val fcmToken2: Maybe<String>
        get() = Maybe.create<String> {
            fetchFcmToken(it)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    private fun fetchFcmToken(emitter: MaybeEmitter<String>) {
        val packageName = App.getAppContext().getPackageName()
        // getIdentifier returns 0 when the resource does not exist, which leads to the default
        // sender branch below.
        val id = App.getAppContext().getResources().getIdentifier("push_sender_id", "string", packageName)

        val senderId = if (id <= 0) null else App.getAppContext().getString(id)

        var token: String? = null

        if (senderId.isNullOrEmpty()) {
            // Without a sender id the default token is used; it may be null if none has been
            // generated yet.
            token = FirebaseInstanceId.getInstance().token
        } else {
            // With a sender id, the token is requested for that sender with the FCM scope; this
            // call blocks, hence the IO thread.
            token = FirebaseInstanceId.getInstance().getToken(senderId, "FCM")
        }

        if (!token.isNullOrEmpty()) {
            emitter.onSuccess(token)
        }

        // Ends the Maybe empty when no token was obtained; after onSuccess this completion is
        // ignored by the emitter.
        emitter.onComplete()
    }

    /**
     * Returns the hex digest of data's UTF-8 bytes, or null when data is null or hashing throws.
     */
    fun hash(data: String?, algorithm: String): String? {
        var byteDigest: ByteArray? = null
        if (data != null) {
            try {
                val digest = MessageDigest.getInstance(algorithm)
                byteDigest = digest.digest(data.toByteArray())
            } catch (ne: NoSuchAlgorithmException) {
                ne.printStackTrace()
                byteDigest = null
            } catch (e: Exception) {
                e.printStackTrace()
                byteDigest = null
            }

            if (null != byteDigest) {
                return AppUtils.toHex(byteDigest)
            }
        }
        return null
    }

    private fun getAppVersion(context: Context): String? {
        var version: String? = null
        try {
            version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return version
    }

    private fun getResolution(context: Context): String {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        // Height comes first: a portrait screen 1080 pixels wide and 1920 high yields 1920x1080.
        val resolution = metrics.heightPixels.toString() + "x" + metrics.widthPixels
        return resolution
    }

    /**
     * Opens the preferences file once and caches it in preferences for later calls.
     */
    private fun getPreferences(): SharedPreferences? {
        if (null == preferences) {
            preferences = App.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        }

        return preferences
    }

    private fun computeSignature(userId: String, date: String): String? {
        val secretKey = App.getAppContext().getString(fr.torrolix.larochesuryon.R.string.push_torrolix_secret_key)
        // Wraps user id, date and secret in asterisks, so user u, date d and key k give *u*d*k*;
        // the signature is the lowercased SHA-1 hex of that text.
        val clearText = "*" + userId + "*" + date + "*" + secretKey + "*"
        return PushHelper.hash(clearText, "SHA-1")?.lowercase(Locale.getDefault())
    }
}
