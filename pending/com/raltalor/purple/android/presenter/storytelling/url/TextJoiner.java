package com.raltalor.purple.android.presenter.storytelling.url;

import kotlin.z.d.l_2;

/**
 * Reduce step: joins two share texts with a newline, giving "a\nb\nc" for three pages.
 */
final class TextJoiner<T1, T2, R> implements io.reactivex.h0.c<String, String, String> {

    public static final TextJoiner INSTANCE = new TextJoiner<>();

    @Override
    public final String apply(
            final String textA,
            final String textB) {
        l_2.e(textA, "text1");
        l_2.e(textB, "text2");
        return textA + "\n" + textB;
    }
}
