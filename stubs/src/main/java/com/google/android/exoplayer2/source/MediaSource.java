/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), which Maven Central does not serve.
 * Only the members the app calls; playback hands on to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

/** What to play: the stand-in's sources are plain URIs that MediaPlayer opens. */
public interface MediaSource {

    /**
     * ExoPlayer's MediaSource has no getUri.
     */
    Uri getUri();
}
