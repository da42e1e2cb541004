/*
 * Holds a video widget's settings on top of the media widget's: how it behaves at start and stop,
 * whether the window mode may be toggled, and whether playback follows visibility. Its type name
 * is "video".
 */
package com.raltalor.purple.storytellingengine.android.widget.media.video;

import com.raltalor.purple.storytellingengine.android.widget.media.MediaWidget;

/**
 * {@code <video contentURL="...">}: a video, shown in place or in full screen.
 */
public class VideoWidget extends MediaWidget {

    /**
     * Starts minimized unless the document says otherwise; stopBehavior has no default and stays
     * null until it is set.
     */
    private StartBehavior startBehavior = StartBehavior.STAY_MINIMIZED;

    private StopBehavior stopBehavior;

    private boolean allowWindowModeToggle;

    private boolean playbackMatchesVisibility;

    public StartBehavior getStartBehavior() {
        return startBehavior;
    }

    public void setStartBehavior(StartBehavior startBehavior) {
        this.startBehavior = startBehavior;
    }

    public StopBehavior getStopBehavior() {
        return stopBehavior;
    }

    public void setStopBehavior(StopBehavior stopBehavior) {
        this.stopBehavior = stopBehavior;
    }

    public boolean isAllowWindowModeToggle() {
        return allowWindowModeToggle;
    }

    public void setAllowWindowModeToggle(boolean allowWindowModeToggle) {
        this.allowWindowModeToggle = allowWindowModeToggle;
    }

    public boolean isPlaybackMatchesVisibility() {
        return playbackMatchesVisibility;
    }

    public void setPlaybackMatchesVisibility(boolean playbackMatchesVisibility) {
        this.playbackMatchesVisibility = playbackMatchesVisibility;
    }

    @Override
    public String getTypeName() {
        return "video";
    }
}
