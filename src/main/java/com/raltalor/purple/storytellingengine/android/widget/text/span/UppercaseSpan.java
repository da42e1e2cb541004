/*
 * Uppercases text in the default locale. When that changes the length, as "ß" becoming "SS" does,
 * it maps each char on its own, so the output is always as long as the input.
 */
package com.raltalor.purple.storytellingengine.android.widget.text.span;

import java.util.Locale;

/**
 * CSS {@code text-transform: uppercase}.
 */
public class UppercaseSpan implements TextTransformSpan {

    @Override
    public CharSequence transform(CharSequence text) {
        String s = text.toString();
        String upper = s.toUpperCase(Locale.getDefault());
        if (upper.length() == s.length()) {
            return upper;
        }
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = Character.toUpperCase(chars[i]);
        }
        return new String(chars);
    }
}
