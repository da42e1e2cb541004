/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), which Maven Central does not serve.
 * Only the members the app calls; playback hands on to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.ext.mediasession;

import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.Player;

/**
 * Connects a media session to a player: the session's transport controls (play, pause, stop, seek)
 * drive the player, and the player's state is published as the session's playback state.
 */
public final class MediaSessionConnector {

    /**
     * A fixed set, offered whenever a player is attached; ExoPlayer's connector works out its
     * actions from the player's state and options, adding fast forward, rewind and others where
     * they apply.
     */
    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SEEK_TO;

    public final MediaSessionCompat mediaSession;

    private final Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
            invalidateMediaSessionPlaybackState();
        }

        @Override
        public void onPlayerError(final com.google.android.exoplayer2.ExoPlaybackException error) {
            invalidateMediaSessionPlaybackState();
        }

        @Override
        public void onPositionDiscontinuity(final int reason) {
            invalidateMediaSessionPlaybackState();
        }

        @Override
        public void onPlaybackParametersChanged(final com.google.android.exoplayer2.PlaybackParameters playbackParameters) {
            invalidateMediaSessionPlaybackState();
        }
    };

    private Player player;

    public MediaSessionConnector(final MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                if (player != null) {
                    player.setPlayWhenReady(true);
                }
            }

            @Override
            public void onPause() {
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
            }

            @Override
            public void onStop() {
                if (player != null) {
                    player.stop();
                }
            }

            @Override
            public void onSeekTo(final long pos) {
                if (player != null) {
                    player.seekTo(pos);
                }
            }
        });
        invalidateMediaSessionPlaybackState();
    }

    public void setPlayer(final Player player) {
        if (this.player != null) {
            this.player.removeListener(playerListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(playerListener);
        }
        invalidateMediaSessionPlaybackState();
    }

    public void invalidateMediaSessionPlaybackState() {
        final PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
        if (player == null) {
            builder.setActions(0).setState(PlaybackStateCompat.STATE_NONE, 0, 0f);
        } else {
            // Only state, position and speed are published here; ExoPlayer's connector also sets
            // the buffered position.
            builder.setActions(ACTIONS).setState(toSessionState(player), player.getCurrentPosition(),
                    player.getPlaybackParameters().speed);
        }
        mediaSession.setPlaybackState(builder.build());
    }

    private static int toSessionState(final Player player) {
        switch (player.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                return player.getPlayWhenReady() ? PlaybackStateCompat.STATE_BUFFERING : PlaybackStateCompat.STATE_PAUSED;
            case Player.STATE_READY:
                return player.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
            case Player.STATE_ENDED:
                return PlaybackStateCompat.STATE_STOPPED;
            default:
                return player.getPlaybackError() != null ? PlaybackStateCompat.STATE_ERROR : PlaybackStateCompat.STATE_NONE;
        }
    }
}
