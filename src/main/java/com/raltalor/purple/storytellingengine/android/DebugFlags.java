package com.raltalor.purple.storytellingengine.android;

/**
 * Switches for debugging the engine's drawing; all off in normal use.
 */
public final class DebugFlags {

    /**
     * Master switch for the flags below.
     */
    public static boolean enabled = false;

    /**
     * Draws widgets clipped to their visible rect in screen coordinates.
     */
    public static boolean clipping = false;

    /**
     * Never instantiated, because the class only holds static switches.
     */
    private DebugFlags() {
    }
}
