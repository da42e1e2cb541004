/*
 * Receives Firebase Cloud Messaging callbacks and hands them to PushManagerImpl. Incoming messages
 * are converted into PushMessage values, and new registration tokens are passed on unchanged. The
 * pushManager field is injected in onCreate, which must run before any callback uses it.
 */
package com.raltalor.purple.android.app.purple.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.raltalor.purple.android.app.purple.PurpleAppComponent
import com.raltalor.purple.android.app.push.PushMessage
import mu.KLogging

class FcmIntentService : FirebaseMessagingService() {

    /**
     * Set by injectFcmService in onCreate; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pushManager: PushManagerImpl

    override fun onCreate() {
        super.onCreate()

        (application as PurpleAppComponent)
            .mainComponent
            .injectFcmService(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        logger.debug { "onMessageReceived[message=$remoteMessage]" }

        // A missing body becomes an empty string while a missing title stays null, so listeners
        // always get a non-null body.
        val notification = remoteMessage.notification?.let {
            PushMessage.Notification(it.title, it.body ?: "")
        }

        pushManager.onMessageReceived(
            PushMessage(
                remoteMessage.from,
                remoteMessage.data,
                notification
            )
        )
    }

    override fun onNewToken(token: String) {
        logger.debug { "onTokenRefresh" }
        pushManager.onTokenRefreshed(token)
    }

    // Logging companion; logger yields the logger.
    companion object : KLogging()
}
