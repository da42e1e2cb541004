/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), which Maven Central does not serve.
 * Only the members the app calls; playback hands on to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(final Context context, final RenderersFactory renderersFactory,
                                                    final TrackSelector trackSelector, final LoadControl loadControl) {
        // Only the context is used and the other three arguments are ignored; the library builds
        // the player from them.
        return new SimpleExoPlayer(context);
    }
}
