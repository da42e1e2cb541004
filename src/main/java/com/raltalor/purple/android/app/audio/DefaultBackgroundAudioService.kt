/*
 * Runs audio playback as a bound Android service that implements AudioPlayer over an ExoPlayer
 * wrapped in an AudioFocusPlayer. Player callbacks turn engine states and errors into
 * PlaybackStatus values, which setCurrentStatus stores and pushes through a BehaviorSubject that
 * getStatus exposes, while getProgress polls the player on a timer. onCreate builds a media
 * session, connects it to the player, and registers a controller callback that reacts to session
 * playback states. That callback moves the service into or out of the foreground with a
 * notification and toggles a receiver that pauses on noisy audio output. Clients reach the service
 * object through LocalBinder and must call load before play has anything to play.
 */
package com.raltalor.purple.android.app.audio

import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Uri
import android.os.Binder
import android.os.IBinder
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.app.NotificationManagerCompat
import androidx.media.AudioAttributesCompat
import androidx.media.session.MediaButtonReceiver

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.raltalor.purple.android.h.util.Logging.BaseCompanion
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import com.raltalor.purple.android.app.audio.AudioPlayer.PlaybackError
import com.raltalor.purple.android.app.audio.AudioPlayer.PlaybackStatus
import com.raltalor.purple.android.app.audio.AudioPlayer.Progress

import io.reactivex.Observable

import java.util.concurrent.TimeUnit


import okhttp3.OkHttpClient

class DefaultBackgroundAudioService : Service(), AudioPlayer {

    /**
     * Set after startForeground in SessionCallback and checked so that leaving an active state
     * detaches from the foreground and updates the notification only once.
     */
    private var foreground = false

    private lateinit var mediaSession: MediaSessionCompat

    /** Held here: the session keeps the controller's callback only by a weak reference. */
    private lateinit var mediaController: MediaControllerCompat

    /**
     * Returned by getPlaybackSpeed; it always holds the clamped speed last applied, starting at
     * normal speed.
     */
    private var playbackSpeed = 1f

    private val audioAttributes: AudioAttributesCompat = AudioAttributesCompat.Builder().apply {
        setContentType(2)
        setUsage(1)
    }.build()

    /**
     * Built on the first read of player, which normally happens in onCreate when the session
     * connector is attached.
     */
    private val playerLazy: Lazy<AudioFocusPlayer> = lazy {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        ExoPlayerFactory.newSimpleInstance(
            this,
            DefaultRenderersFactory(this),
            DefaultTrackSelector(),
            DefaultLoadControl()
        ).let {
            val audioFocusPlayer = AudioFocusPlayer(audioAttributes, audioManager, it)
            audioFocusPlayer.addListener(object : PlayerEventAdapter() {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    logger.debug { "onPlayerStateChanged{playWhenReady=$playWhenReady, playbackState=$playbackState}" }
                    // Each engine state becomes a copy of currentStatus with a new status string.
                    // Idle clears the display name, URL and error, unless an error has been
                    // recorded, in which case it reports ERROR and keeps the error.
                    val status = when (playbackState) {
                        // idle
                        1 -> {
                            if (currentStatus.error == null) {
                                currentStatus.copy(
                                    null,
                                    null,
                                    "NONE",
                                    null
                                )
                            } else {
                                currentStatus.copy(currentStatus.displayName, currentStatus.url, "ERROR", currentStatus.error)
                            }
                        }
                        // buffering
                        2 -> {
                            currentStatus.copy(currentStatus.displayName, currentStatus.url, "LOADING", currentStatus.error)
                        }
                        // ready
                        3 -> {
                            // Ready maps to PLAYING only while playWhenReady is set, so calling
                            // pause() while ready yields READY.
                            if (playWhenReady) {
                                currentStatus.copy(currentStatus.displayName, currentStatus.url, "PLAYING", currentStatus.error)
                            } else {
                                currentStatus.copy(currentStatus.displayName, currentStatus.url, "READY", currentStatus.error)
                            }
                        }
                        // ended
                        4 -> {
                            // The ended state is reported as READY.
                            currentStatus.copy(currentStatus.displayName, currentStatus.url, "READY", currentStatus.error)
                        }
                        else -> currentStatus.copy(
                            null,
                            null,
                            "NONE",
                            null
                        )
                    }
                    // Clearing playWhenReady at the end fires another change with (false, 4),
                    // which maps to READY again and is dropped by setCurrentStatus as unchanged.
                    if (playbackState == 4) {
                        player.setPlayWhenReady(false)
                    }
                    setCurrentStatus(status)
                }

                override fun onPlayerError(error: ExoPlaybackException) {
                    logger.error { "onPlayerError -> $error" }
                    // Takes the underlying exception for the three known error types and falls
                    // back to the ExoPlaybackException itself; a null message becomes an empty
                    // string.
                    val cause = when (error.type) {
                        ExoPlaybackException.TYPE_SOURCE -> error.sourceException
                        ExoPlaybackException.TYPE_RENDERER -> error.rendererException
                        ExoPlaybackException.TYPE_UNEXPECTED -> error.unexpectedException
                        else -> error
                    }
                    // Keeps displayName and url so that the failed item is still identifiable in
                    // the ERROR status.
                    setCurrentStatus(
                        currentStatus.copy(
                            currentStatus.displayName, currentStatus.url, "ERROR",
                            PlaybackError(error.type, cause.message ?: "")
                        )
                    )
                }
            })
            return@let audioFocusPlayer
        }
    }

    private val binder = LocalBinder()

    private lateinit var notificationManager: NotificationManagerCompat

    private lateinit var notificationBuilder: PlaybackNotificationBuilder

    private lateinit var becomingNoisyReceiver: BecomingNoisyReceiver

    private var currentStatus: PlaybackStatus = PlaybackStatus()

    /**
     * Seeded with the initial status, so every new subscriber gets the latest status at once.
     */
    private val playbackStateSubject: BehaviorSubject<PlaybackStatus> = BehaviorSubject.createDefault(currentStatus)

    companion object : BaseCompanion() {

        // Explicit intent used to start or bind this service.
        fun createIntent(context: Context): Intent {
            return Intent(context, DefaultBackgroundAudioService::class.java)
        }
    }

    // an unset duration is reported as Long.MIN_VALUE + 1
    private fun unsetAsMinusOne(duration: Long) = if (duration == C.TIME_UNSET) -1L else duration

    /**
     * Caps the position at a known duration, so position 10200 with duration 10000 gives 10000. An
     * unknown duration passes the position through unchanged.
     */
    private fun coercePosition(position: Long, duration: Long) = if (duration != C.TIME_UNSET) {
        position.coerceAtMost(duration)
    } else position

    /**
     * The true flag also removes the notification, unlike the stopForeground(false) call in
     * SessionCallback, which leaves it shown.
     */
    private fun removeForeground() {
        stopForeground(true)
    }

    /**
     * Emits only when the new status differs by equals, so identical repeated states never reach
     * subscribers.
     */
    private fun setCurrentStatus(status: PlaybackStatus) {
        if (status != currentStatus) {
            currentStatus = status
            playbackStateSubject.onNext(status)
        }
    }

    private val player: ExoPlayer by playerLazy

    override fun play() {
        player.setPlayWhenReady(true)
    }

    override fun setPlaybackSpeed(speed: Float) {
        // Clamps the requested speed before applying it, so 3.0 becomes 2.0 and 0.1 becomes 0.25.
        val actualSpeed = speed.coerceIn(0.25f, 2.0f)
        player.setPlaybackParameters(PlaybackParameters(actualSpeed))
        playbackSpeed = actualSpeed
    }

    /**
     * Clears playWhenReady first, then stops, which sends the player to idle. If no error is
     * recorded, idle maps to NONE and clears the name and URL.
     */
    override fun stop() {
        pause()
        player.stop()
        player.seekTo(0)
    }

    override fun getPlaybackSpeed() = playbackSpeed

    /**
     * Publishes LOADING with the new name and URL and a cleared error before preparing, so a stale
     * error does not carry over to the new item.
     */
    override fun load(displayName: String, url: String) {
        setCurrentStatus(
            currentStatus.copy(
                displayName,
                url,
                "LOADING",
                null
            )
        )
        // Builds a new data-source chain on every call. HTTP requests go through a new
        // OkHttpClient with this user agent.
        val bandwidthMeter = DefaultBandwidthMeter.Builder(applicationContext).build()
        val userAgent = "PK Android/6.2.8 ${System.getProperty("http.agent")}"
        val httpDataSourceFactory = OkHttpDataSourceFactory(OkHttpClient(), userAgent)
        val dataSourceFactory = DefaultDataSourceFactory(this, bandwidthMeter, httpDataSourceFactory)
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url))
        player.prepare(mediaSource)
        // Playback starts on its own once the source is ready.
        player.setPlayWhenReady(true)
    }

    override fun pause() {
        player.setPlayWhenReady(false)
    }

    /**
     * Emits immediately and then every 500 ms on the main thread, and each subscription polls
     * separately. Buffering, ready and ended states report position, duration and buffered
     * position. Any other state reports position 0 and duration -1. distinctUntilChanged
     * suppresses the identical ticks produced while paused.
     */
    override fun getProgress(): Observable<Progress> {
        return Observable
            .interval(0, 500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .map {
                when (player.playbackState) {
                    // buffering, ready or ended
                    2, 3, 4 -> {
                        Progress(
                            coercePosition(player.currentPosition, player.duration),
                            unsetAsMinusOne(player.duration),
                            player.bufferedPosition
                        )
                    }
                    else -> Progress(0, -1, player.bufferedPosition)
                }
            }
            .distinctUntilChanged()
    }

    /**
     * hide() stops callers from casting the result back to the subject and pushing values into it.
     */
    override fun getStatus(): Observable<PlaybackStatus> =
        playbackStateSubject.hide()

    override fun onBind(intent: Intent?): IBinder? = binder

    /**
     * getLaunchIntentForPackage returns null when the package has no launcher entry.
     */
    override fun onCreate() {
        super.onCreate()
        val packageManager: PackageManager? = packageManager
        val launchIntent = packageManager?.getLaunchIntentForPackage(packageName)
        val launchPendingIntent = PendingIntent.getActivity(this, 0, launchIntent, 0)
        mediaSession = MediaSessionCompat(this, "MusicService").apply {
            setSessionActivity(launchPendingIntent)
            isActive = true
        }
        // A controller on this service's own session lets SessionCallback see the playback states
        // that the connector publishes. The field assignment below keeps the controller alive.
        val mediaController = MediaControllerCompat(this, mediaSession)
        mediaController.registerCallback(SessionCallback())
        this.mediaController = mediaController
        notificationBuilder = PlaybackNotificationBuilder(this)
        notificationManager = NotificationManagerCompat.from(this)
        val sessionToken = mediaSession.sessionToken
        // The receiver builds its own controller from this token, so its pause goes through the
        // session's transport controls to the connector.
        becomingNoisyReceiver = BecomingNoisyReceiver(this, sessionToken)

        // lets the media session control the player
        MediaSessionConnector(mediaSession).setPlayer(player)
    }

    /**
     * Deactivates and releases the session before stopping and releasing the player.
     */
    override fun onDestroy() {
        mediaSession.apply {
            isActive = false
            release()
        }
        player.stop()
        player.release()
    }

    /**
     * MediaButtonReceiver.handleIntent forwards a media-button key event in the intent to the
     * session; intents without one have no effect on it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        MediaButtonReceiver.handleIntent(mediaSession, intent)
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Stops the service when the app's task is removed.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        stopSelf()
    }

    override fun seekTo(milliseconds: Long) {
        player.seekTo(milliseconds)
    }

    private inner class SessionCallback : MediaControllerCompat.Callback() {
        /**
         * A null state, or one without a value, is ignored.
         */
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            val updatedState = state?.state ?: return
            when (updatedState) {
                // In active states the noisy receiver is registered and the service goes to the
                // foreground. Each such change calls startForeground again, which refreshes the
                // notification with currentStatus.
                PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_BUFFERING -> {
                    becomingNoisyReceiver.register()
                    startForeground(45881, notificationBuilder.createNotification(currentStatus, mediaSession.sessionToken))
                    foreground = true
                }
                else -> {
                    becomingNoisyReceiver.unregister()
                    if (foreground) {
                        stopForeground(false)
                        when (updatedState) {
                            PlaybackStateCompat.STATE_NONE -> removeForeground()
                            else -> notificationManager.notify(
                                45881,
                                notificationBuilder.createNotification(currentStatus, mediaSession.sessionToken)
                            )
                        }
                        foreground = false
                    }
                }
            }
        }
    }

    /**
     * Hands clients the service instance itself, so it works only for clients in the same process.
     */
    inner class LocalBinder : Binder(), AudioPlayer.PlayerBinder {
        override fun getPlayer(): DefaultBackgroundAudioService =
            this@DefaultBackgroundAudioService
    }

    /**
     * Listens for ACTION_AUDIO_BECOMING_NOISY, which is sent when audio output is about to switch
     * to the speaker, for example when headphones are unplugged.
     */
    private class BecomingNoisyReceiver(
        private val context: Context,
        sessionToken: MediaSessionCompat.Token
    ) : BroadcastReceiver() {

        private val intentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)

        private val mediaController = MediaControllerCompat(context, sessionToken)

        /**
         * Makes register and unregister idempotent, since registering twice would duplicate
         * deliveries and unregisterReceiver throws for a receiver that is not registered.
         */
        private var registered = false

        fun register() {
            if (!registered) {
                context.registerReceiver(this, intentFilter)
                registered = true
            }
        }

        fun unregister() {
            if (registered) {
                context.unregisterReceiver(this)
                registered = false
            }
        }

        /**
         * Pauses through the session's transport controls rather than the player directly, so the
         * session state and SessionCallback follow the change.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
                mediaController.transportControls.pause()
            }
        }
    }
}
