/*
 * Turns each incoming push message into a system notification and subscribes to pushes again when
 * the messaging token changes. onMessageReceived reads the "message" field as the notification
 * text and picks what a tap opens. When the data carries the document target's key, it records
 * that target in the shared AppState and brings an existing MainActivity forward; otherwise it
 * uses a plain MainActivity intent. showNotification wraps that intent in a PendingIntent, creates
 * the notification channel on Android O and later, and posts the notification. onNewToken acts
 * only when pushes are enabled in the app configuration.
 */
package fr.torrolix.grandlac.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.session.AppState
import app.session.PushHelper
import app.session.AppConfig
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import fr.torrolix.larochesuryon.R
import fr.torrolix.grandlac.ui.main.MainActivity

class MessagingHandlerService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Only the data payload is read; a missing "message" key gives a notification with a title
        // and no body text.
        val data = remoteMessage.data
        val popupMessage: String? = data["message"]
        // Only the presence of the key matters, never its value. AppState.pushState is set as soon
        // as the message arrives, not when the notification is tapped.
        val intent: Intent = if (data.containsKey(PushTarget.DOCUMENT.code)) {
            // Transmits information with the application
            AppState.pushState = PushTarget.DOCUMENT

            // Open the application, without activating new instance of application
            Intent(this, MainActivity::class.java).apply {
                // CLEAR_TOP closes any activities sitting above an existing MainActivity in its
                // task instead of adding another copy on top, and MAIN with LAUNCHER matches the
                // launcher's own entry intent.
                this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                this.action = Intent.ACTION_MAIN
                this.addCategory(Intent.CATEGORY_LAUNCHER)
            }
        } else {
            createMainIntent()
        }

        showNotification(popupMessage, intent)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // The selected alerts are cleared first, then the subscription is made; both steps are
        // skipped when pushes are disabled.
        if (AppConfig.isPushEnabled()) {
            PushHelper.clearAlertSelected()
            PushHelper.subscribe()
        }
    }

    private fun createMainIntent(): Intent {
        val intent = Intent(this, MainActivity::class.java)

        return intent
    }

    private fun showNotification(msg: String?, intent: Intent) {
        // Seconds since the epoch, cut to Int, serve as both the notification id and the
        // PendingIntent request code; for example, 12,345,678 ms gives 12,345.
        val notificationId = (System.currentTimeMillis() / 1000).toInt()

        // From R onward the PendingIntent is created immutable; older releases pass no flags.
        val pendingIntent = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R)
            PendingIntent.getActivity(
                this, notificationId, intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        else
            PendingIntent.getActivity(this, notificationId, intent, 0)

        val circleSound: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val mBuilder: NotificationCompat.Builder

        val notifManager: NotificationManager =
            this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // From O onward every notification needs a channel, and the app name doubles as its id.
        // Creating a channel that already exists does not add another, so this can run on every
        // message.
        mBuilder = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            // Create the notification channel
            val channelId = resources.getString(R.string.app_name)
            val channelName = channelId + "notification channel"
            val channelDescription = channelId + "notification"
            // Default importance lets the channel make a sound, as the builder's sound and
            // vibration do before O.
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val notificationChannel = NotificationChannel(channelId, channelName, importance)
            notificationChannel.description = channelDescription
            notificationChannel.enableLights(true)
            notificationChannel.lightColor =
                ContextCompat.getColor(this, fr.torrolix.larochesuryon.R.color.tickets_colorPrimary)
            notifManager.createNotificationChannel(notificationChannel)
            NotificationCompat.Builder(this, channelId)
        } else {
            NotificationCompat.Builder(this)
        }

        // Auto-cancel removes the notification once it is tapped. The vibration pattern waits 500
        // ms and then vibrates for 1000 ms; the sound and vibration set here apply directly before
        // O, while from O onward the channel's settings govern them.
        mBuilder.setContentTitle(getString(R.string.app_name))
            .setContentText(msg)
            .setSmallIcon(fr.torrolix.larochesuryon.R.mipmap.launcher)
            .setSound(circleSound)
            .setVibrate(longArrayOf(500, 1000))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        notifManager.notify(notificationId, mBuilder.build())
    }

    companion object

}
