package com.raltalor.purple.storytellingengine.android.widget.text;

/**
 * Patterns applied to the markup of a text frame before it is parsed.
 */
public final class TextPatterns {

    /**
     * Line breaks and tabs of the XML source; line breaks in the text come from its tags.
     */
    public static final String REMOVAL_REGEX = "[\\r\\n\\t]+";

    /**
     * Constants only; the private constructor keeps the class from being created.
     */
    private TextPatterns() {
    }
}
