package com.raltalor.purple.storytellingengine.android.widget.text;

import android.text.Spanned;

/**
 * Turns the markup of a text frame into styled text.
 */
public interface TextParser {

    /**
     * The result carries spans, not plain text.
     */
    Spanned parse(String markup);
}
