/*
 * Plays an audio widget's file with a MediaPlayer behind an invisible placeholder view. onPreload
 * resolves the local file; the player is created and prepared on the first play, and play, pause,
 * stop and rewind arrive as AudioActions through onAction. Autoplay posts play to the widget
 * handler after the start delay when the scene starts, and stopping the scene removes that post
 * and stops the track; onUnload stops and releases the player.
 */
package com.raltalor.purple.storytellingengine.android.widget.media.audio;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.raltalor.purple.storytellingengine.android.StateBundle;
import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.resource.LocalFiles;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.action.Action;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controls an audio track: play, pause, stop and rewind actions change its playback; with
 * autoplay it starts when its scene starts playing, and it stops when the scene stops.
 */
public class AudioController extends AbstractWidgetController<AudioWidget, View> {

    private static final Logger logger = LoggerFactory.getLogger(AudioController.class);

    public enum PlaybackState {
        STOPPED,
        PLAYING,
        PAUSED
    }

    /**
     * Kept apart from the player: play sets PLAYING even when no player could be built, so pause
     * and stop still change the state.
     */
    private PlaybackState playbackState = PlaybackState.STOPPED;

    private File file;

    private MediaPlayer player;

    /**
     * One Runnable instance, so removeCallbacks in onStopPlaying can find and cancel the post made
     * in onStartPlaying.
     */
    private final Runnable autoplay = this::play;

    public AudioController(StorytellingContext environment, AudioWidget widget, AbstractWidgetController<? extends Widget, ? extends View> parent) {
        super(environment, widget, parent);
    }

    public PlaybackState getPlaybackState() {
        return playbackState;
    }

    @Override
    protected void onPreload() throws IOException {
        file = LocalFiles.get(environment.getConfig().getContentProvider(), widget.getContentUrl());
    }

    @Override
    protected View createView(ViewGroup container) {
        // Audio has nothing to draw, but the controller still needs a view in the layout.
        View audioView = new View(container.getContext());
        audioView.setVisibility(View.INVISIBLE);
        return audioView;
    }

    @Override
    protected void onLoad(@Nullable StateBundle savedState, ReadyCallback readyCallback) {
        readyCallback.onFinished();
    }

    private MediaPlayer getPlayer() {
        // Builds the player at most once; when building fails, player stays null and the next call
        // tries again.
        if (player == null && file != null) {
            try {
                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(file.getAbsolutePath());
                mediaPlayer.setLooping(widget.isLoop());
                // Synchronous prepare, so the player can start as soon as this returns.
                mediaPlayer.prepare();
                mediaPlayer.setOnCompletionListener(mp -> {
                    // A looping player keeps playing and never completes, so only a non-looping
                    // track moves to STOPPED at its end.
                    if (!widget.isLoop()) {
                        playbackState = PlaybackState.STOPPED;
                    }
                });
                player = mediaPlayer;
            } catch (IOException | RuntimeException e) {
                // Failures are logged, not thrown, so a bad file leaves the widget silent instead
                // of stopping the scene.
                logger.warn("Cannot play {}: {}", widget.getContentUrl(), e.getMessage());
            }
        }
        return player;
    }

    public void play() {
        MediaPlayer mediaPlayer = getPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        playbackState = PlaybackState.PLAYING;
    }

    public void pause() {
        // Pausing while stopped or already paused has no effect.
        if (playbackState == PlaybackState.PLAYING) {
            if (player != null) {
                player.pause();
            }
            playbackState = PlaybackState.PAUSED;
        }
    }

    public void stop() {
        if (player != null && playbackState != PlaybackState.STOPPED) {
            // Pause and seek to 0 instead of MediaPlayer.stop, which would need another prepare
            // before the next start.
            player.pause();
            player.seekTo(0);
        }
        playbackState = PlaybackState.STOPPED;
    }

    public void rewind() {
        // Leaves the state unchanged, so a playing track goes on playing from the start.
        if (player != null) {
            player.seekTo(0);
        }
    }

    @Override
    public boolean onAction(Action action) {
        if (action instanceof AudioAction) {
            switch (((AudioAction) action).getActionType()) {
                case AudioAction.PLAY:
                    play();
                    break;
                case AudioAction.STOP:
                    stop();
                    break;
                case AudioAction.PAUSE:
                    pause();
                    break;
                case AudioAction.REWIND:
                    rewind();
                    break;
                default:
                    // An AudioAction with an unknown type is refused here and not passed to the
                    // parent class.
                    return false;
            }
            return true;
        }
        return super.onAction(action);
    }

    @Override
    protected void onUnload() {
        // Stops before releasing; player is then null, so a later play builds a fresh player.
        stop();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onReady() {
    }

    @Override
    protected void onStartPlaying() {
        if (widget.isAutoplay()) {
            // The start delay is in seconds, so 1.5 posts play 1500 ms later.
            environment.getWidgetHandler().postDelayed(autoplay, (long) (widget.getStartDelay() * 1000));
        }
    }

    @Override
    protected void onStopPlaying() {
        // Removes a pending autoplay first, so a scene stopped during the delay does not start the
        // track afterwards.
        environment.getWidgetHandler().removeCallbacks(autoplay);
        stop();
    }
}
