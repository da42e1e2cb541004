/*
 * Reducer for the share pipeline that joins two sharing texts with a newline. Applied pairwise,
 * pages A, B and C give "A\nB\nC" in list order.
 */
package com.raltalor.purple.android.presenter.storytelling.url;

import kotlin.jvm.internal.Intrinsics;

final class TextJoiner<T1, T2, R> implements io.reactivex.functions.BiFunction<String, String, String> {

    public static final TextJoiner INSTANCE = new TextJoiner<>();

    @Override
    public final String apply(
            final String textA,
            final String textB) {
        Intrinsics.checkNotNullParameter(textA, "text1");
        Intrinsics.checkNotNullParameter(textB, "text2");
        return textA + "\n" + textB;
    }
}
