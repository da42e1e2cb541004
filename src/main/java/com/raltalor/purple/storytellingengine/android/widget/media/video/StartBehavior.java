/*
 * Whether starting a video enters fullscreen or stays minimized, with each constant keyed by a
 * camel-case string.
 */
package com.raltalor.purple.storytellingengine.android.widget.media.video;

public enum StartBehavior {
    ENTER_FULLSCREEN("enterFullscreen"),
    STAY_MINIMIZED("stayMinimized");

    private final String value;

    private StartBehavior(String value) {
        this.value = value;
    }

    /**
     * Linear exact match over the keys, so "enterfullscreen" or null throws
     * IllegalArgumentException.
     */
    public static StartBehavior fromValue(String value) {
        for(StartBehavior v : values()) {
            if(v.value.equals(value)) {
                return v;
            }
        }
        throw new IllegalArgumentException("Unknown value " + value);
    }
}
