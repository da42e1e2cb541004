package com.raltalor.purple.storytellingengine.android;

/**
 * Base type of every object the document parsers build from an element: widgets, actions, event
 * action sets, styles, transitions, markers and key frames.
 */
public abstract class BaseOptions {

    /**
     * Only subclasses create instances, and the base holds no state of its own.
     */
    protected BaseOptions() {
    }
}
