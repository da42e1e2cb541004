/*
 * Applies the same letter spacing when measuring and drawing; the paint takes it in em, so 0.1
 * adds a tenth of the text size between letters.
 */
package com.raltalor.purple.storytellingengine.android.widget.text.span;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * CSS {@code letter-spacing} in em.
 */
public class LetterSpacingSpan extends MetricAffectingSpan {

    private final float em;

    public LetterSpacingSpan(float em) {
        this.em = em;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setLetterSpacing(em);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setLetterSpacing(em);
    }
}
