package com.raltalor.purple.storytellingengine.android.widget.text.span;

/**
 * A span that replaces its text (e.g. upper case) instead of being set on it; the replacement
 * must keep the text's length.
 */
public interface TextTransformSpan {

    /**
     * Returns the replacement for text, which must be as long as text.
     */
    CharSequence transform(CharSequence text);
}
