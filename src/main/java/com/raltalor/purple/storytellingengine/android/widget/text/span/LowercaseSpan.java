package com.raltalor.purple.storytellingengine.android.widget.text.span;

import java.util.Locale;

/**
 * CSS {@code text-transform: lowercase}.
 */
public class LowercaseSpan implements TextTransformSpan {

    @Override
    public CharSequence transform(CharSequence text) {
        // Case mapping follows the device's default locale.
        return text.toString().toLowerCase(Locale.getDefault());
    }
}
