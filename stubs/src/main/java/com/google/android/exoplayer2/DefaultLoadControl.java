/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), which Maven Central does not serve.
 * Only the members the app calls; playback hands on to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2;

/** MediaPlayer buffers by itself; nothing to control. */
public class DefaultLoadControl implements LoadControl {
}
