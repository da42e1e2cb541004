/*
 * Returns the spans of one type that touch a range, sorted by start ascending and, for equal
 * starts, by end descending. Enclosing spans therefore come before the spans nested in them.
 */
package com.raltalor.purple.storytellingengine.android.util;

import android.text.Spanned;

import java.util.Arrays;

public final class SpanUtils {

    private SpanUtils() {}

    public static <T> T[] getSortedSpans(Spanned spanned, int start, int end, Class<T> spanType) {
        T[] spans = spanned.getSpans(start, end, spanType);
        Arrays.sort(spans, (o1, o2) -> {
            int start1 = spanned.getSpanStart(o1);
            int start2 = spanned.getSpanStart(o2);
            int startComparison = Integer.valueOf(start1).compareTo(start2);
            if (startComparison != 0) {
                return startComparison;
            }
            int end1 = spanned.getSpanEnd(o1);
            int end2 = spanned.getSpanEnd(o2);
            // Arguments are reversed to sort by end descending: spans [2,8) and [2,5) sort with
            // [2,8) first.
            int endComparison = Integer.valueOf(end2).compareTo(end1);
            if (endComparison != 0) {
                return endComparison;
            } else {
                return 0;
            }
        });
        return spans;
    }
}
