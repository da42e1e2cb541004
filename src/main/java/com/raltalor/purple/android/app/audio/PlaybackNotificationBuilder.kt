/*
 * Builds the media-style notification that goes with playback. The constructor creates the play,
 * pause and stop actions and a stop intent once. Each createNotification call then makes sure the
 * notification channel exists on API 26+, reads the session's current state through a controller
 * built from the token, and picks the buttons from that state. Every button is a
 * MediaButtonReceiver pending intent, so a tap reaches the media session as a media-button event.
 */
package com.raltalor.purple.android.app.audio

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver

import com.raltalor.purple.android.app.audio.AudioPlayer.PlaybackStatus
import com.raltalor.purple.android.app.purple.DrawableResources
import com.raltalor.purple.android.app.purple.StringResources

/**
 * Encapsulates functionality to create the notification that accompanies media
 * playback and enables interaction of the user.
 */
class PlaybackNotificationBuilder(private val context: Context) {
    private val playAction: NotificationCompat.Action
    private val pauseAction: NotificationCompat.Action
    private val stopAction: NotificationCompat.Action
    private val mediaButtonIntent: PendingIntent
    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Checks if a notification channel is needed and if it
     * has already been created
     *
     * @return true if notification requires channel but channel has not been
     * created
     */
    private val needsNotificationChannel: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !hasNotificationChannel

    /**
     * Creates the notification channel for sdk 26+ (o) with needed parameters,
     * and registers it to the system.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            context.getString(StringResources.notification_channels_audio_android),
            NotificationManager.IMPORTANCE_LOW
        )
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Is a notification channel established with the notification manager?
     *
     * @return true if the channel exists with the notification manager
     */
    @get:RequiresApi(api = Build.VERSION_CODES.O)
    private val hasNotificationChannel: Boolean
        get() = notificationManager.getNotificationChannel(CHANNEL_ID) != null

    /**
     * Creates the playback notification for the given status and media session.
     */
    fun createNotification(playbackStatus: PlaybackStatus, sessionToken: MediaSessionCompat.Token): Notification {
        // The channel is checked on every call, not only the first, so a channel missing from the
        // notification manager is created again before it is used.
        if (needsNotificationChannel) {
            createNotificationChannel()
        }

        val controller = MediaControllerCompat(context, sessionToken)
        val playbackState = controller.playbackState
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
        var hasPlayPauseAction = true

        // Buffering counts as playing, so the user can pause while media is still loading.
        if (playbackState.state == PlaybackStateCompat.STATE_BUFFERING
            || playbackState.state == PlaybackStateCompat.STATE_PLAYING
        ) {
            builder.addAction(pauseAction)
        } else if (playbackState.actions and PlaybackStateCompat.ACTION_PLAY != 0L
            || playbackState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L && playbackState.state == PlaybackStateCompat.STATE_PAUSED
        ) {
            // Play is offered if the state advertises ACTION_PLAY, or ACTION_PLAY_PAUSE while
            // paused. For example, actions = ACTION_PLAY_PAUSE with state STOPPED matches neither
            // test, so only the stop button is shown.
            builder.addAction(playAction)
        } else {
            hasPlayPauseAction = false
        }

        // Stop is added after the optional play/pause button, so its action index is 1 when that
        // button exists and 0 otherwise.
        builder.addAction(stopAction)

        val style = MediaStyle()
        style.setCancelButtonIntent(mediaButtonIntent)
        style.setMediaSession(sessionToken)
        // These indices follow the order in which actions were added: (0, 1) shows play/pause and
        // stop in the compact view, and (0) shows stop alone.
        if (hasPlayPauseAction) style.setShowActionsInCompactView(0, 1) else style.setShowActionsInCompactView(0)
        style.setShowCancelButton(true)

        builder.setContentIntent(controller.sessionActivity)
        builder.setContentTitle(playbackStatus.displayName)
        // Swiping the notification away sends the same ACTION_STOP intent as the cancel button, so
        // dismissing it stops playback.
        builder.setDeleteIntent(mediaButtonIntent)
        // The notification is rebuilt whenever the status changes, so updates after the first one
        // should not sound or vibrate again.
        builder.setOnlyAlertOnce(true)
        builder.setSmallIcon(DrawableResources.ic_launcher)
        builder.setStyle(style)
        // Public visibility shows the full controls on the lock screen.
        builder.setVisibility(Notification.VISIBILITY_PUBLIC)
        return builder.build()
    }

    companion object {
        private const val CHANNEL_ID = "AUDIO"
    }

    init {
        this.playAction = NotificationCompat.Action(
            DrawableResources.exo_notification_play,
            context.getString(StringResources.resume),
            MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY)
        )
        this.pauseAction = NotificationCompat.Action(
            DrawableResources.exo_notification_pause,
            context.getString(StringResources.pause),
            MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PAUSE)
        )
        this.stopAction = NotificationCompat.Action(
            DrawableResources.exo_notification_stop,
            context.getString(StringResources.stop),
            MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP)
        )
        // This is the same kind of ACTION_STOP intent that stopAction uses. It is kept apart for
        // the cancel button and the delete intent, which need a bare PendingIntent rather than an
        // action.
        this.mediaButtonIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP)
    }
}
