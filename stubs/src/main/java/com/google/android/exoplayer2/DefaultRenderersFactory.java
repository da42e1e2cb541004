/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), which Maven Central does not serve.
 * Only the members the app calls; playback hands on to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2;

import android.content.Context;

/** MediaPlayer renders by itself; the factory only keeps the context. */
public class DefaultRenderersFactory implements RenderersFactory {

    private final Context context;

    public DefaultRenderersFactory(final Context context) {
        this.context = context;
    }

    Context getContext() {
        return context;
    }
}
