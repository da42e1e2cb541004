/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), which Maven Central does not serve.
 * Only the members the app calls; playback hands on to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A player for one item at a time on top of MediaPlayer: prepare opens the URI of the source
 * (buffering until MediaPlayer is prepared, then ready), playWhenReady starts and pauses it, the end
 * of the item makes it ended, and a MediaPlayer error is reported as a source error and leaves it
 * idle.
 */
public class SimpleExoPlayer implements ExoPlayer, Player.AudioComponent, Player.VideoComponent {

    private final Context context;

    private final Looper applicationLooper;

    private final Handler handler;

    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    private MediaPlayer mediaPlayer;

    private boolean prepared;

    private int playbackState = STATE_IDLE;

    private boolean playWhenReady;

    private boolean isPlaying;

    private int repeatMode = REPEAT_MODE_OFF;

    private boolean shuffleModeEnabled;

    private long pendingSeekPositionMs;

    private int bufferedPercent;

    private float volume = 1f;

    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;

    private ExoPlaybackException playbackError;

    SimpleExoPlayer(final Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.applicationLooper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.handler = new Handler(applicationLooper);
    }

    @Override
    public void prepare(final MediaSource mediaSource) {
        releaseMediaPlayer();
        playbackError = null;
        bufferedPercent = 0;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        player.setOnPreparedListener(mp -> handler.post(() -> onPrepared(mp)));
        player.setOnCompletionListener(mp -> handler.post(() -> onCompletion(mp)));
        player.setOnBufferingUpdateListener((mp, percent) -> bufferedPercent = percent);
        player.setOnErrorListener((mp, what, extra) -> {
            handler.post(() -> onError(mp, what, extra));
            return true;
        });
        setPlaybackState(STATE_BUFFERING);
        try {
            player.setDataSource(context, mediaSource.getUri());
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            failWith(ExoPlaybackException.createForSource(e instanceof IOException ? (IOException) e : new IOException(e)));
        }
    }

    private void onPrepared(final MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        prepared = true;
        mp.setVolume(volume, volume);
        applyPlaybackParameters();
        if (pendingSeekPositionMs > 0) {
            mp.seekTo((int) pendingSeekPositionMs);
        }
        setPlaybackState(STATE_READY);
        updatePlaying();
    }

    private void onCompletion(final MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        setPlaybackState(STATE_ENDED);
        updatePlaying();
    }

    private void onError(final MediaPlayer mp, final int what, final int extra) {
        if (mp != mediaPlayer) {
            return;
        }
        failWith(ExoPlaybackException.createForSource(new IOException("MediaPlayer error " + what + "/" + extra)));
    }

    private void failWith(final ExoPlaybackException error) {
        playbackError = error;
        for (final EventListener listener : listeners) {
            listener.onPlayerError(error);
        }
        releaseMediaPlayer();
        setPlaybackState(STATE_IDLE);
        updatePlaying();
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    private void setPlaybackState(final int state) {
        if (playbackState != state) {
            playbackState = state;
            for (final EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        }
    }

    // Starts or pauses MediaPlayer to match playWhenReady and tells listeners when playing changes.
    private void updatePlaying() {
        final boolean shouldPlay = playWhenReady && playbackState == STATE_READY;
        if (prepared && mediaPlayer != null) {
            if (shouldPlay && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            } else if (!shouldPlay && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        if (isPlaying != shouldPlay) {
            isPlaying = shouldPlay;
            for (final EventListener listener : listeners) {
                listener.onIsPlayingChanged(shouldPlay);
            }
        }
    }

    private void applyPlaybackParameters() {
        if (prepared && mediaPlayer != null) {
            final boolean wasPlaying = mediaPlayer.isPlaying();
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(playbackParameters.speed).setPitch(playbackParameters.pitch));
            // Setting a speed starts a paused MediaPlayer, so a paused one is paused again.
            if (!wasPlaying && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    @Override
    public void setPlayWhenReady(final boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            for (final EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        }
        updatePlaying();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void stop() {
        stop(false);
    }

    @Override
    public void stop(final boolean reset) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.stop();
        }
        releaseMediaPlayer();
        if (reset) {
            playbackError = null;
            pendingSeekPositionMs = 0;
        }
        setPlaybackState(STATE_IDLE);
        updatePlaying();
    }

    @Override
    public void release() {
        releaseMediaPlayer();
    }

    @Override
    public void seekTo(final long positionMs) {
        pendingSeekPositionMs = Math.max(0, positionMs);
        if (prepared && mediaPlayer != null) {
            mediaPlayer.seekTo((int) pendingSeekPositionMs);
        }
        for (final EventListener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        }
        for (final EventListener listener : listeners) {
            listener.onSeekProcessed();
        }
    }

    @Override
    public void seekTo(final int windowIndex, final long positionMs) {
        // windowIndex is ignored in this stub, unlike ExoPlayer, which seeks within the given
        // window and rejects an index outside the timeline.
        seekTo(positionMs);
    }

    @Override
    public void setPlaybackParameters(final PlaybackParameters playbackParameters) {
        final PlaybackParameters parameters = playbackParameters != null ? playbackParameters : PlaybackParameters.DEFAULT;
        if (!parameters.equals(this.playbackParameters)) {
            this.playbackParameters = parameters;
            applyPlaybackParameters();
            for (final EventListener listener : listeners) {
                listener.onPlaybackParametersChanged(parameters);
            }
        }
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    @Override
    public long getDuration() {
        if (prepared && mediaPlayer != null) {
            final int duration = mediaPlayer.getDuration();
            return duration < 0 ? C.TIME_UNSET : duration;
        }
        return C.TIME_UNSET;
    }

    @Override
    public long getCurrentPosition() {
        if (prepared && mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return pendingSeekPositionMs;
    }

    @Override
    public long getBufferedPosition() {
        final long duration = getDuration();
        if (duration == C.TIME_UNSET) {
            return getCurrentPosition();
        }
        return Math.max(getCurrentPosition(), duration * bufferedPercent / 100);
    }

    @Override
    public long getTotalBufferedDuration() {
        return Math.max(0, getBufferedPosition() - getCurrentPosition());
    }

    @Override
    public long getContentPosition() {
        return getCurrentPosition();
    }

    @Override
    public long getContentBufferedPosition() {
        return getBufferedPosition();
    }

    @Override
    public void setVolume(final float audioVolume) {
        volume = audioVolume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(audioVolume, audioVolume);
        }
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public AudioComponent getAudioComponent() {
        return this;
    }

    @Override
    public VideoComponent getVideoComponent() {
        return this;
    }

    @Override
    public Looper getApplicationLooper() {
        return applicationLooper;
    }

    @Override
    public void addListener(final EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(final EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public int getPlaybackSuppressionReason() {
        // Always NONE in this stub, unlike ExoPlayer, which can report suppression during a
        // transient loss of audio focus.
        return PLAYBACK_SUPPRESSION_REASON_NONE;
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public ExoPlaybackException getPlaybackError() {
        return playbackError;
    }

    @Override
    public void setRepeatMode(final int repeatMode) {
        if (this.repeatMode != repeatMode) {
            this.repeatMode = repeatMode;
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(repeatMode != REPEAT_MODE_OFF);
            }
            for (final EventListener listener : listeners) {
                listener.onRepeatModeChanged(repeatMode);
            }
        }
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void setShuffleModeEnabled(final boolean shuffleModeEnabled) {
        // Only stores the flag in this stub, unlike ExoPlayer, which also calls
        // onShuffleModeEnabledChanged on its listeners.
        this.shuffleModeEnabled = shuffleModeEnabled;
    }

    @Override
    public boolean getShuffleModeEnabled() {
        return shuffleModeEnabled;
    }

    @Override
    public boolean isLoading() {
        // Tied to the buffering state here, unlike ExoPlayer, where loading reports whether the
        // source is still fetching data and can stay true while ready.
        return playbackState == STATE_BUFFERING;
    }

    @Override
    public boolean hasPrevious() {
        return false;
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public int getRendererType(final int index) {
        // Every index gives the audio type in this stub, unlike ExoPlayer, which reports the type
        // of the renderer at that index.
        return C.TRACK_TYPE_AUDIO;
    }

    @Override
    public TrackGroupArray getCurrentTrackGroups() {
        return TrackGroupArray.EMPTY;
    }

    @Override
    public TrackSelectionArray getCurrentTrackSelections() {
        return TrackSelectionArray.EMPTY;
    }

    @Override
    public Timeline getCurrentTimeline() {
        // Always empty in this stub, even after prepare, unlike ExoPlayer, whose timeline holds
        // the prepared source's window.
        return Timeline.EMPTY;
    }

    @Override
    public int getCurrentPeriodIndex() {
        return 0;
    }

    @Override
    public int getCurrentWindowIndex() {
        return 0;
    }

    @Override
    public int getNextWindowIndex() {
        return C.INDEX_UNSET;
    }

    @Override
    public int getPreviousWindowIndex() {
        return C.INDEX_UNSET;
    }

    @Override
    public boolean isCurrentWindowSeekable() {
        return prepared;
    }

    @Override
    public boolean isPlayingAd() {
        return false;
    }

    @Override
    public int getCurrentAdGroupIndex() {
        return C.INDEX_UNSET;
    }

    @Override
    public int getCurrentAdIndexInAdGroup() {
        return C.INDEX_UNSET;
    }
}
