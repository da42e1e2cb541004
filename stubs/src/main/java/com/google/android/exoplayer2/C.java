/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), which Maven Central does not serve.
 * Only the members the app calls; playback hands on to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2;

public final class C {

    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    public static final int INDEX_UNSET = -1;

    public static final int TRACK_TYPE_AUDIO = 1;

    private C() {
    }
}
