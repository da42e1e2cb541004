/*
 * Sets a line's height to a fixed, scaled pixel target by moving the descent and leaving the
 * ascent as it is.
 */
package com.raltalor.purple.storytellingengine.android.widget.text.span;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * CSS {@code line-height} in document pixels, times a scale.
 */
public class LineHeightPxSpan implements LineHeightSpan {

    private final int height;

    private final float scale;

    public LineHeightPxSpan(int height, float scale) {
        this.height = height;
        this.scale = scale;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        int target = Math.round(height * scale);
        int current = fm.descent - fm.ascent;
        if (current <= 0) {
            return;
        }
        // Height 30 with scale 2 gives a target of 60; against a current height of 25 the descent
        // grows by 35, and a target below the current height shrinks it.
        int extra = target - current;
        fm.descent += extra;
        fm.bottom = Math.max(fm.bottom, fm.descent);
    }
}
