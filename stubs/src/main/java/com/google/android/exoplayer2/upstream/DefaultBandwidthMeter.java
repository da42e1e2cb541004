/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), which Maven Central does not serve.
 * Only the members the app calls; playback hands on to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Measures no bandwidth here.
 */
public final class DefaultBandwidthMeter implements TransferListener {

    private DefaultBandwidthMeter() {
    }

    public static final class Builder {

        public Builder(final Context context) {
        }

        public DefaultBandwidthMeter build() {
            return new DefaultBandwidthMeter();
        }
    }
}
