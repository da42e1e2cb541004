/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), which Maven Central does not serve.
 * Only the members the app calls; playback hands on to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f);

    public final float speed;

    public final float pitch;

    public PlaybackParameters(final float speed) {
        this(speed, 1f);
    }

    public PlaybackParameters(final float speed, final float pitch) {
        // Zero or negative values are kept here; the library rejects them.
        this.speed = speed;
        this.pitch = pitch;
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof PlaybackParameters && ((PlaybackParameters) obj).speed == speed
                && ((PlaybackParameters) obj).pitch == pitch;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(speed) + Float.floatToIntBits(pitch);
    }
}
