/*
 * Plays one video at a time on a TextureView through a MediaPlayer that exists only while both a
 * path and a surface are set. setVideoPath and onSurfaceTextureAvailable both call openVideo, so
 * whichever comes second creates the player and prepares it asynchronously. The prepared flag
 * guards the playback methods: until preparation finishes they do nothing or return fallback
 * values. stopPlayback releases the player, and losing the surface also releases the Surface; path
 * is kept, so a new surface reopens the same video.
 */
package com.raltalor.android.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plays a video on a {@link TextureView}, so it can be moved, faded and scaled like any view.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private MediaPlayer mediaPlayer;

    private Surface surface;

    private String path;

    /**
     * Only the prepared callback sets this, and stopPlayback clears it. start, pause, seekTo and
     * the getters check it because those MediaPlayer calls are not valid before preparation.
     */
    private boolean prepared;

    private MediaPlayer.OnPreparedListener onPreparedListener;

    private MediaPlayer.OnErrorListener onErrorListener;

    public TextureVideoView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * Sets the video to play; it is prepared as soon as the view has a surface.
     */
    public void setVideoPath(String path) {
        // Releases any earlier player first, so changing the path never leaves two players alive.
        stopPlayback();
        this.path = path;
        openVideo();
    }

    private void openVideo() {
        // Either piece may still be missing; the other trigger calls this again once it arrives.
        if (path == null || surface == null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        // Stored before preparation so that stopPlayback can release a player that is still
        // preparing.
        mediaPlayer = player;
        player.setSurface(surface);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
        });
        // Returns false when no listener is set, which tells MediaPlayer the error was not
        // handled.
        player.setOnErrorListener((mp, what, extra) -> onErrorListener != null && onErrorListener.onError(mp, what, extra));
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            if (onErrorListener != null) {
                onErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(int positionMillis) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(positionMillis);
        }
    }

    public int getCurrentPosition() {
        // Reads 0 before preparation, while getDuration reports -1 in the same case.
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : -1;
    }

    /**
     * Stops and releases the player; a later {@link #setVideoPath(String)} starts over.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Releases the player before the Surface it draws into.
        stopPlayback();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets TextureView release the SurfaceTexture itself, which is valid
        // because nothing here renders to it any more.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
