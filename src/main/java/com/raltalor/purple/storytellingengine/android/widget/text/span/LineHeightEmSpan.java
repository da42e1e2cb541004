/*
 * Scales a line's height by em, adding or removing the difference below the text.
 */
package com.raltalor.purple.storytellingengine.android.widget.text.span;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * CSS {@code line-height} in em: a multiple of the font's line height.
 */
public class LineHeightEmSpan implements LineHeightSpan {

    private final float em;

    public LineHeightEmSpan(float em) {
        this.em = em;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        int current = fm.descent - fm.ascent;
        if (current <= 0) {
            return;
        }
        // With ascent -20 and descent 5, current is 25; em 1.5 gives round(37.5) = 38, so the
        // descent grows by 13 to 18 and bottom becomes at least 18.
        int extra = Math.round(current * em) - current;
        fm.descent += extra;
        fm.bottom = Math.max(fm.bottom, fm.descent);
    }
}
