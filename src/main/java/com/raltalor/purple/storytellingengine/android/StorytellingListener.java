/*
 * Callbacks through which a dispatcher reports loading, readiness, load failure, destruction, and
 * the start and stop of playback for one document.
 */
package com.raltalor.purple.storytellingengine.android;

public interface StorytellingListener {
    void onPlaybackStarted(StorytellingContext engine);

    void onLoading(String filename, StorytellingContext engine);

    void onReady(StorytellingContext engine);

    void onLoadError(String filename, Throwable e);

    void onDestroyed(StorytellingContext engine);

    void onPlaybackStopped(StorytellingContext engine);
}
