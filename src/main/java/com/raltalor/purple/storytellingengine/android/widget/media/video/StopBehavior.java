/*
 * Whether stopping a video keeps fullscreen or leaves it, with each constant keyed by a camel-case
 * string.
 */
package com.raltalor.purple.storytellingengine.android.widget.media.video;

public enum StopBehavior {
    STAY_FULLSCREEN("stayFullscreen"),
    LEAVE_FULLSCREEN("leaveFullscreen");

    private final String value;

    private StopBehavior(String value) {
        this.value = value;
    }

    /**
     * Case-sensitive lookup; unmatched or null input throws IllegalArgumentException.
     */
    public static StopBehavior fromValue(String value) {
        for(StopBehavior v : values()) {
            if(v.value.equals(value)) {
                return v;
            }
        }
        throw new IllegalArgumentException("Unknown value " + value);
    }
}
