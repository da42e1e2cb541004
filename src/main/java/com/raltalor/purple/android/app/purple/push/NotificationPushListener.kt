/*
 * Turns push messages into Android system notifications. Construction creates the notification
 * channel on Android O and later if it is missing. onMessageReceived picks the text from the
 * notification payload or from data of type "1". showNotification then posts a notification that
 * opens RoutingActivity, optionally carrying a deep link URI. Token changes are ignored.
 */
package com.raltalor.purple.android.app.purple.push

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.raltalor.purple.android.app.purple.R
import com.raltalor.purple.android.app.purple.RoutingActivity
import com.raltalor.purple.android.app.push.PushManager
import com.raltalor.purple.android.app.push.PushMessage
import mu.KLogging

class NotificationPushListener(private val application: Application) : PushManager.Listener {
    init {
        // Channels exist only from API 26. showNotification reads the same string resource for the
        // channel id, so both places must keep using it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = application.getString(R.string.app_push_notification_channel)
            val notificationManager = application
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (notificationManager.getNotificationChannel(channelId) == null) {
                val channel = NotificationChannel(
                    channelId,
                    application.getString(R.string.notification_channels_push_android),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    private fun showNotification(title: String?, text: String, uri: Uri?) {
        val channelId = application.getString(R.string.app_push_notification_channel)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(application, channelId).apply {
            // Falls back to the app name when the payload has no title.
            setContentTitle(title ?: application.getString(R.string.app_name))
            setContentText(text)
            setSmallIcon(R.drawable.ic_stat_push_notification)
            setSound(defaultSoundUri)
            setAutoCancel(true)
            setColor(ContextCompat.getColor(application, R.color.app_push_notification_accent_color_android))
            setColorized(true)
            setStyle(NotificationCompat.BigTextStyle().bigText(text))
            // A deep link, if present, travels as the intent data of the RoutingActivity launch;
            // otherwise the intent has no data.
            val intent = Intent(application, RoutingActivity::class.java).apply {
                if (uri != null) {
                    data = uri
                }
            }
            // The text hash is both the PendingIntent request code and the notification id. Two
            // messages with identical text therefore replace one another, and FLAG_UPDATE_CURRENT
            // refreshes the shared intent. Different texts give separate notifications unless
            // their hashes collide.
            setContentIntent(PendingIntent.getActivity(application, text.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT))
        }
        val notificationManager = NotificationManagerCompat.from(application)
        notificationManager.notify(text.hashCode(), notificationBuilder.build())
    }

    override fun onMessageReceived(pushMessage: PushMessage) {
        val data = pushMessage.data
        val notification = pushMessage.notification
        val title = notification?.title
        // The notification payload wins. Otherwise only data with type "1" supplies text from
        // "msg". For example, data {type: "2", msg: "hi"} with no notification yields null, logs a
        // warning and shows nothing. Bodies built by FcmIntentService are never null, so an empty
        // body is still shown.
        val text = when {
            notification != null -> notification.body
            data["type"] == "1" -> data["msg"]
            else -> null
        }
        if (text == null) {
            logger.warn { "Invalid push message, no message provided" }
            return
        }
        val uri = data["deep_link"]?.let { Uri.parse(it) }
        showNotification(title, text, uri)
    }

    override fun onNewToken(token: String) {
        // nothing to do here
    }

    // Logging companion; logger yields the logger.
    companion object : KLogging()
}
