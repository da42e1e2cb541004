/*
 * Lowercases text in the default locale. When that changes the length, as when one character maps
 * to two, it lowercases char by char instead, so the result always keeps the input's length.
 */
package com.raltalor.purple.storytellingengine.android.widget.text.span;

import java.util.Locale;

/**
 * CSS {@code text-transform: lowercase}.
 */
public class LowercaseSpan implements TextTransformSpan {

    @Override
    public CharSequence transform(CharSequence text) {
        String s = text.toString();
        String lower = s.toLowerCase(Locale.getDefault());
        if (lower.length() == s.length()) {
            return lower;
        }
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }
}
