package com.raltalor.purple.android.app.audio

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Looper

import androidx.annotation.RequiresApi
import androidx.media.AudioAttributesCompat

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * Wrapper for a `z0` player that takes care of requesting and handling audio fo-
 * cus and handling of any audio focus changes.
 */
class AudioFocusPlayer(
    private val audioAttributes: AudioAttributesCompat,
    private val audioManager: AudioManager,
    private val player: SimpleExoPlayer
) : ExoPlayer {

    /**
     * States whether the player currently has audio focus.
     */
    private var hasAudioFocus = false

    /**
     * List of references to registered listeners.
     */
    private val listeners = arrayListOf<Player.EventListener>()

    /**
     * Listener implementation that passes every playback event to all regis-
     * tered listeners. `AudioFocusPlayer` modifies and checks the paused
     * state of the actual player, so the reported play-when-ready state is
     * replaced by the one of this wrapper.
     */
    private val playerListener = object : Player.EventListener {

        /**
         * Passes state to registered listeners
         */
        override fun onLoadingChanged(isLoading: Boolean) {
            listeners.forEach { it.onLoadingChanged(isLoading) }
        }

        /**
         * Translates the eventual paused state to represent the player's re-
         * sponse to audio focus changes.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, reason: Int) {
            // The incoming flag is ignored: the wrapper's own getPlayWhenReady() also counts as playing while
            // focus is held or a transient loss paused the player, so listeners never see a pause
            // that focus handling will undo.
            val consistentPlayWhenReady = getPlayWhenReady()
            listeners.forEach { it.onPlayerStateChanged(consistentPlayWhenReady, reason) }
        }

        /**
         * Passes state to registered listeners
         */
        override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
            listeners.forEach { it.onTimelineChanged(timeline, manifest, reason) }
        }

        /**
         * Passes state to registered listeners
         */
        override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
            listeners.forEach { it.onTracksChanged(trackGroups, trackSelections) }
        }

        /**
         * Passes state to registered listeners
         */
        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            listeners.forEach { it.onPlaybackParametersChanged(playbackParameters) }
        }

        /**
         * Passes state to registered listeners
         */
        override fun onIsPlayingChanged(enabled: Boolean) {
            listeners.forEach { it.onIsPlayingChanged(enabled) }
        }

        /**
         * Passes state to registered listeners
         */
        override fun onPlaybackSuppressionReasonChanged(playbackState: Int) {
            listeners.forEach { it.onPlaybackSuppressionReasonChanged(playbackState) }
        }

        /**
         * Passes state to registered listeners
         */
        override fun onRepeatModeChanged(repeatMode: Int) {
            listeners.forEach { it.onRepeatModeChanged(repeatMode) }
        }

        /**
         * Passes state to registered listeners
         */
        override fun onPlayerError(error: ExoPlaybackException) {
            listeners.forEach { it.onPlayerError(error) }
        }

        /**
         * Passes state to registered listeners
         */
        override fun onSeekProcessed() {
            listeners.forEach { it.onSeekProcessed() }
        }
    }

    /**
     * Listener for audio focus change events
     */
    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> {
                // Lost focus for an unbounded amount of time: Stop playback.
                setPlayWhenReady(false)
            }
            // hasAudioFocus is reused here as "resume on regain": it is true only if the player
            // was playing when the transient loss arrived, so a paused player stays paused when
            // focus returns.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // Lost focus for a short time: Pause playback and remember whether it was playing.
                hasAudioFocus = player.getPlayWhenReady()
                player.setPlayWhenReady(false)
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // Lost focus for a short time, but it's ok to keep playing at an attenuated
                // level
                if (player.getPlayWhenReady()) {
                    // Ducks to 20% volume only while playing; AUDIOFOCUS_GAIN restores 1.0.
                    player.setVolume(0.2f)
                }
            }
            AudioManager.AUDIOFOCUS_GAIN -> {
                // Gained audio focus. Could be anything. Reset the player volume to max gain.
                if (hasAudioFocus || player.getPlayWhenReady()) {
                    player.setPlayWhenReady(true)
                    player.setVolume(1.0f)
                }
                hasAudioFocus = false
            }
        }
    }

    /**
     * `AudioFocusRequest` for sdk versions >= 26 that bundles related
     * request parameters together.
     */
    @get:RequiresApi(Build.VERSION_CODES.O)
    private val focusRequest: AudioFocusRequest by lazy {
        // Built lazily because AudioFocusRequest exists only on API 26+; the same instance must be
        // used for request and abandon so the system matches them.
        buildFocusRequest()
    }

    init {
        // Registers the forwarding listener once; it stays on the wrapped player for the life of
        // this wrapper.
        player.addListener(playerListener)
    }

    /**
     * Acquires and internalizes audio focus. On adroid api 26+ (o) we have to
     * do some work.
     */
    private fun requestAudioFocus() {

        // The pre-26 overload uses the legacy stream type taken from audioAttributes.getLegacyStreamType() instead
        // of a focus request.
        @Suppress("DEPRECATION")
        val result: Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                requestAudioFocusRequest()
            } else {
                audioManager.requestAudioFocus(
                    focusChangeListener,
                    audioAttributes.getLegacyStreamType(),
                    AudioManager.AUDIOFOCUS_GAIN
                )
            }

        when (result) {
            // Setting hasAudioFocus first makes the synthetic GAIN below start the player, because
            // the GAIN branch checks that flag before clearing it.
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                // The incoming audio focus request could be granted.
                hasAudioFocus = true
                // Apply the audio focus gain handling right away.
                focusChangeListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
            }
            else -> {
                // The incoming audio focus request could not be granted.
                Companion.logger.info { "Playback not started: Audio focus request denied" }
            }
        }
    }

    /**
     * Requests audio focus.
     *
     * @return result of the request
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun requestAudioFocusRequest(): Int {
        return audioManager.requestAudioFocus(focusRequest)
    }

    /**
     * Relinquishes audio focus.
     */
    private fun abandonAudioFocus() {

        @Suppress("DEPRECATION")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            abandonAudioFocusRequest()
        } else {
            audioManager.abandonAudioFocus(focusChangeListener)
        }
    }

    /**
     * Relinquishes audio focus
     *
     * @see .requestAudioFocusRequest
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun abandonAudioFocusRequest(): Int {
        return audioManager.abandonAudioFocusRequest(focusRequest)
    }

    /**
     * Creates the audio focus request
     *
     * @return `AudioFocusRequest`
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun buildFocusRequest(): AudioFocusRequest {
        return AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(audioAttributes.unwrap() as AudioAttributes)
            .setOnAudioFocusChangeListener(focusChangeListener).build()
    }

    companion object : mu.KLogging()

    // override b0 interface
    override fun setPlayWhenReady(playWhenReady: Boolean) {
        /**
         * Playing never starts the player directly: it only asks for focus, and the GAIN handling
         * starts it if the request is granted. If focus is denied, nothing plays and only a log
         * entry is written.
         */
        if (playWhenReady) {
            requestAudioFocus()
        } else {
            // While hasAudioFocus is true, getPlayWhenReady() reports true even if the player is already paused,
            // so the player will not report a change. Listeners are told of the pause here
            // instead. The playback state is passed as the reason argument.
            if (hasAudioFocus) {
                hasAudioFocus = false
                // Since audio focus delays setting the play when ready state,
                // notify listeners if losing audio focus naturally.
                playerListener.onPlayerStateChanged(false, player.getPlaybackState())
            }
            // The player is paused before focus is abandoned, so playback never runs without
            // focus.
            player.setPlayWhenReady(false)
            abandonAudioFocus()
        }
    }

    override fun getPlayWhenReady(): Boolean {
        // Also true while a transient focus loss has paused the player and playback is expected to
        // resume on regain.
        return player.getPlayWhenReady() || hasAudioFocus
    }

    override fun addListener(listener: Player.EventListener) {
        // Duplicates are ignored so each listener gets every event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun removeListener(listener: Player.EventListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    override fun getAudioComponent(): Player.AudioComponent {
        // Returns the wrapped player rather than the component, so callers talk to the underlying
        // player directly and bypass focus handling.
        player.getAudioComponent()
        return player
    }

    override fun getContentPosition(): Long {
        return player.getContentPosition()
    }

    override fun getCurrentWindowIndex(): Int {
        return player.getCurrentWindowIndex()
    }

    override fun getBufferedPosition(): Long {
        return player.getBufferedPosition()
    }

    override fun getCurrentPeriodIndex(): Int {
        return player.getCurrentPeriodIndex()
    }

    override fun prepare(mediaSource: MediaSource) {
        player.prepare(mediaSource)
    }

    override fun getCurrentAdGroupIndex(): Int {
        return player.getCurrentAdGroupIndex()
    }

    override fun getCurrentAdIndexInAdGroup(): Int {
        return player.getCurrentAdIndexInAdGroup()
    }

    override fun getCurrentTrackGroups(): TrackGroupArray {
        return player.getCurrentTrackGroups()
    }

    override fun getCurrentTimeline(): Timeline {
        return player.getCurrentTimeline()
    }

    override fun getApplicationLooper(): Looper {
        return player.getApplicationLooper()
    }

    override fun getShuffleModeEnabled(): Boolean {
        return player.getShuffleModeEnabled()
    }

    override fun getContentBufferedPosition(): Long {
        return player.getContentBufferedPosition()
    }

    override fun getCurrentTrackSelections(): TrackSelectionArray {
        return player.getCurrentTrackSelections()
    }

    override fun getRendererType(index: Int): Int {
        return player.getRendererType(index)
    }

    /**
     * Like getAudioComponent(), this hands out the wrapped player.
     */
    override fun getVideoComponent(): Player.VideoComponent {
        player.getVideoComponent()
        return player
    }

    override fun getPlaybackParameters(): PlaybackParameters {
        return player.getPlaybackParameters()
    }

    override fun setPlaybackParameters(playbackParameters: PlaybackParameters?) {
        player.setPlaybackParameters(playbackParameters)
    }

    override fun isPlayingAd(): Boolean {
        return player.isPlayingAd()
    }

    override fun getCurrentPosition(): Long {
        return player.getCurrentPosition()
    }

    override fun getDuration(): Long {
        return player.getDuration()
    }

    override fun getPlaybackState(): Int {
        return player.getPlaybackState()
    }

    override fun getRepeatMode(): Int {
        return player.getRepeatMode()
    }

    override fun hasNext(): Boolean {
        return player.hasNext()
    }

    override fun hasPrevious(): Boolean {
        return player.hasPrevious()
    }

    override fun isPlaying(): Boolean {
        return player.isPlaying()
    }

    override fun setShuffleModeEnabled(enabled: Boolean) {
        player.setShuffleModeEnabled(enabled)
    }

    override fun stop(enabled: Boolean) {
        player.stop(enabled)
    }

    override fun getPlaybackError(): ExoPlaybackException? {
        return player.getPlaybackError()
    }

    override fun getPlaybackSuppressionReason(): Int {
        return player.getPlaybackSuppressionReason()
    }

    override fun isLoading(): Boolean {
        return player.isLoading()
    }

    override fun seekTo(positionMs: Long) {
        player.seekTo(positionMs)
    }

    override fun setRepeatMode(repeatMode: Int) {
        player.setRepeatMode(repeatMode)
    }

    override fun stop() {
        player.stop()
    }

    override fun release() {
        player.release()
    }

    override fun getNextWindowIndex(): Int {
        return player.getNextWindowIndex()
    }

    override fun isCurrentWindowSeekable(): Boolean {
        return player.isCurrentWindowSeekable()
    }

    override fun getPreviousWindowIndex(): Int {
        return player.getPreviousWindowIndex()
    }

    override fun getTotalBufferedDuration(): Long {
        return player.getTotalBufferedDuration()
    }

    override fun seekTo(windowIndex: Int, positionMs: Long) {
        player.seekTo(windowIndex, positionMs)
    }
}
