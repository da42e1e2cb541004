/*
 * Sets the paint's text size to size times scale for both measuring and drawing, so layout and
 * rendering use the same size; for example, size 16 with scale 2.5 gives a text size of 40.
 */
package com.raltalor.purple.storytellingengine.android.widget.text.span;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * CSS {@code font-size} in document pixels, times a scale.
 */
public class FontSizeSpan extends MetricAffectingSpan {

    private final float size;

    private final float scale;

    public FontSizeSpan(float size, float scale) {
        this.size = size;
        this.scale = scale;
    }

    public float getSize() {
        return size;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTextSize(size * scale);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTextSize(size * scale);
    }
}
