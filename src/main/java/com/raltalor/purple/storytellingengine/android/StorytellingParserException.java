package com.raltalor.purple.storytellingengine.android;

import java.io.IOException;

/**
 * Thrown when a storytelling document cannot be read into a widget tree.
 */
public class StorytellingParserException extends IOException {

    public StorytellingParserException(String message) {
        super(message);
    }

    public StorytellingParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
