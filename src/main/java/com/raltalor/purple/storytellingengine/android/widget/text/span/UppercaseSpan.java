package com.raltalor.purple.storytellingengine.android.widget.text.span;

import java.util.Locale;

/**
 * CSS {@code text-transform: uppercase}.
 */
public class UppercaseSpan implements TextTransformSpan {

    @Override
    public CharSequence transform(CharSequence text) {
        // Case mapping follows the device's default locale.
        return text.toString().toUpperCase(Locale.getDefault());
    }
}
