/*
 * Switches the paint to the given typeface for both measuring and drawing, so glyph widths and
 * rendering match.
 */
package com.raltalor.purple.storytellingengine.android.widget.text.span;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws its text in a font of the document (CSS {@code font-family}).
 */
public class NamedTypefaceSpan extends MetricAffectingSpan {

    /**
     * The name is only kept for getName; drawing uses the typeface alone, so two spans with
     * different names but the same typeface render alike.
     */
    private final String name;

    private final Typeface typeface;

    public NamedTypefaceSpan(String name, Typeface typeface) {
        this.name = name;
        this.typeface = typeface;
    }

    public String getName() {
        return name;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
