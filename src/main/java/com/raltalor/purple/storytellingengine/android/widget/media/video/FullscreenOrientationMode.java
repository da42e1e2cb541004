/*
 * Orientation modes for fullscreen video, each tied to a string key such as "match_app" that
 * fromValue maps back to its constant.
 */
package com.raltalor.purple.storytellingengine.android.widget.media.video;

public enum FullscreenOrientationMode {
    DYNAMIC("dynamic"),
    PORTRAIT("portrait"),
    LANDSCAPE("landscape"),
    MATCH_APP("match_app");

    private final String value;

    private FullscreenOrientationMode(String value) {
        this.value = value;
    }

    /**
     * Exact, case-sensitive match; null or unknown keys throw IllegalArgumentException.
     */
    public static FullscreenOrientationMode fromValue(String value) {
        for(FullscreenOrientationMode v : values()) {
            if(v.value.equals(value)) {
                return v;
            }
        }
        throw new IllegalArgumentException("Unknown value " + value);
    }
}
