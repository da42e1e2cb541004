package com.raltalor.purple.android.app.audio

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Looper

import androidx.annotation.RequiresApi
import androidx.media.AudioAttributesCompat

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.a1
import com.google.android.exoplayer2.b0
import com.google.android.exoplayer2.i1.h_2
import com.google.android.exoplayer2.n0
import com.google.android.exoplayer2.q0
import com.google.android.exoplayer2.source.h0
import com.google.android.exoplayer2.source.w
import com.google.android.exoplayer2.z0

/**
 * Wrapper for a `z0` player that takes care of requesting and handling audio fo-
 * cus and handling of any audio focus changes.
 */
class AudioFocusPlayer(
    private val audioAttributes: AudioAttributesCompat,
    private val audioManager: AudioManager,
    private val player: z0
) : b0 {

    /**
     * States whether the player currently has audio focus.
     */
    private var hasAudioFocus = false

    /**
     * List of references to registered listeners.
     */
    private val listeners = arrayListOf<q0.a>()

    /**
     * Listener implementation that passes every playback event to all regis-
     * tered listeners. `AudioFocusPlayer` modifies and checks the paused
     * state of the actual player, so the reported play-when-ready state is
     * replaced by the one of this wrapper.
     */
    private val playerListener = object : q0.a {

        /**
         * Passes state to registered listeners
         */
        override fun D(isLoading: Boolean) {
            listeners.forEach { it.D(isLoading) }
        }

        /**
         * Translates the eventual paused state to represent the player's re-
         * sponse to audio focus changes.
         */
        override fun L(playWhenReady: Boolean, reason: Int) {
            // The incoming flag is ignored: the wrapper's own j() also counts as playing while
            // focus is held or a transient loss paused the player, so listeners never see a pause
            // that focus handling will undo.
            val consistentPlayWhenReady = j()
            listeners.forEach { it.L(consistentPlayWhenReady, reason) }
        }

        /**
         * Passes state to registered listeners
         */
        override fun P(timeline: a1, manifest: Any?, reason: Int) {
            listeners.forEach { it.P(timeline, manifest, reason) }
        }

        /**
         * Passes state to registered listeners
         */
        override fun Y(trackGroups: h0, trackSelections: h_2) {
            listeners.forEach { it.Y(trackGroups, trackSelections) }
        }

        /**
         * Passes state to registered listeners
         */
        override fun e(playbackParameters: n0) {
            listeners.forEach { it.e(playbackParameters) }
        }

        /**
         * Passes state to registered listeners
         */
        override fun j(enabled: Boolean) {
            listeners.forEach { it.j(enabled) }
        }

        /**
         * Passes state to registered listeners
         */
        override fun l(playbackState: Int) {
            listeners.forEach { it.l(playbackState) }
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
        override fun p(error: ExoPlaybackException) {
            listeners.forEach { it.p(error) }
        }

        /**
         * Passes state to registered listeners
         */
        override fun r() {
            listeners.forEach { it.r() }
        }
    }

    /**
     * Listener for audio focus change events
     */
    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> {
                // Lost focus for an unbounded amount of time: Stop playback.
                f(false)
            }
            // hasAudioFocus is reused here as "resume on regain": it is true only if the player
            // was playing when the transient loss arrived, so a paused player stays paused when
            // focus returns.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // Lost focus for a short time: Pause playback and remember whether it was playing.
                hasAudioFocus = player.j()
                player.f(false)
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // Lost focus for a short time, but it's ok to keep playing at an attenuated
                // level
                if (player.j()) {
                    // Ducks to 20% volume only while playing; AUDIOFOCUS_GAIN restores 1.0.
                    player.I0(0.2f)
                }
            }
            AudioManager.AUDIOFOCUS_GAIN -> {
                // Gained audio focus. Could be anything. Reset the player volume to max gain.
                if (hasAudioFocus || player.j()) {
                    player.f(true)
                    player.I0(1.0f)
                }
                hasAudioFocus = false
            }
        }
    }

    /**
     * `AudioFocusRequest` for sdk versions >= 26 that bundles related
     * request parameters together.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private val focusRequest: AudioFocusRequest by lazy {
        // Built lazily because AudioFocusRequest exists only on API 26+; the same instance must be
        // used for request and abandon so the system matches them.
        buildFocusRequest()
    }

    init {
        // Registers the forwarding listener once; it stays on the wrapped player for the life of
        // this wrapper.
        player.s(playerListener)
    }

    /**
     * Acquires and internalizes audio focus. On adroid api 26+ (o) we have to
     * do some work.
     */
    private fun requestAudioFocus() {

        // The pre-26 overload uses the legacy stream type taken from audioAttributes.a() instead
        // of a focus request.
        @Suppress("DEPRECATION")
        val result: Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                requestAudioFocusRequest()
            } else {
                audioManager.requestAudioFocus(
                    focusChangeListener,
                    audioAttributes.a(),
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
                Companion.a().b { "Playback not started: Audio focus request denied" }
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
            .setAudioAttributes(audioAttributes.g() as AudioAttributes)
            .setOnAudioFocusChangeListener(focusChangeListener).build()
    }

    companion object : m.c()

    // override b0 interface
    override fun f(playWhenReady: Boolean) {
        /**
         * Playing never starts the player directly: it only asks for focus, and the GAIN handling
         * starts it if the request is granted. If focus is denied, nothing plays and only a log
         * entry is written.
         */
        if (playWhenReady) {
            requestAudioFocus()
        } else {
            // While hasAudioFocus is true, j() reports true even if the player is already paused,
            // so the player will not report a change. Listeners are told of the pause here
            // instead. The playback state is passed as the reason argument.
            if (hasAudioFocus) {
                hasAudioFocus = false
                // Since audio focus delays setting the play when ready state,
                // notify listeners if losing audio focus naturally.
                playerListener.L(false, player.getPlaybackState())
            }
            // The player is paused before focus is abandoned, so playback never runs without
            // focus.
            player.f(false)
            abandonAudioFocus()
        }
    }

    override fun j(): Boolean {
        // Also true while a transient focus loss has paused the player and playback is expected to
        // resume on regain.
        return player.j() || hasAudioFocus
    }

    override fun s(listener: q0.a) {
        // Duplicates are ignored so each listener gets every event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun y(listener: q0.a) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    override fun B(): q0.c {
        // Returns the wrapped player rather than the component, so callers talk to the underlying
        // player directly and bypass focus handling.
        player.B()
        return player
    }

    override fun C(): Long {
        return player.C()
    }

    override fun D(): Int {
        return player.D()
    }

    override fun E(): Long {
        return player.E()
    }

    override fun G(): Int {
        return player.G()
    }

    override fun H(mediaSource: w) {
        player.H(mediaSource)
    }

    override fun I(): Int {
        return player.I()
    }

    override fun L(): Int {
        return player.L()
    }

    override fun M(): h0 {
        return player.M()
    }

    override fun N(): a1 {
        return player.N()
    }

    override fun O(): Looper {
        return player.O()
    }

    override fun P(): Boolean {
        return player.P()
    }

    override fun Q(): Long {
        return player.Q()
    }

    override fun S(): h_2 {
        return player.S()
    }

    override fun T(index: Int): Int {
        return player.T(index)
    }

    /**
     * Like B(), this hands out the wrapped player.
     */
    override fun V(): q0.b {
        player.V()
        return player
    }

    override fun d(): n0 {
        return player.d()
    }

    override fun e(playbackParameters: n0?) {
        player.e(playbackParameters)
    }

    override fun g(): Boolean {
        return player.g()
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

    override fun l(enabled: Boolean) {
        player.l(enabled)
    }

    override fun m(enabled: Boolean) {
        player.m(enabled)
    }

    override fun n(): ExoPlaybackException? {
        return player.n()
    }

    override fun p(): Int {
        return player.p()
    }

    override fun q(): Boolean {
        return player.q()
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

    override fun u(): Int {
        return player.u()
    }

    override fun w(): Boolean {
        return player.w()
    }

    override fun z(): Int {
        return player.z()
    }

    override fun h(): Long {
        return player.h()
    }

    override fun i(windowIndex: Int, positionMs: Long) {
        player.i(windowIndex, positionMs)
    }
}
