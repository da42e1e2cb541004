package com.raltalor.purple.storytellingengine.android;

/**
 * Told when a widget starts and stops playing (its scene is shown and the document is played).
 */
public interface PlaybackListener {

    void onPlaybackStarted();

    void onPlaybackStopped();
}
