/*
 * Stand-in for com.bluejamesbond:textjustify-android (IDocumentLayout), which no registry serves.
 * Only the members the app calls; the layout is the platform's text layout of DocumentView's
 * TextView.
 */
package com.bluejamesbond.text;

import android.widget.TextView;

/**
 * The laid-out text of a {@link DocumentView}.
 */
public class IDocumentLayout {

    private final TextView textView;

    IDocumentLayout(TextView textView) {
        this.textView = textView;
    }

    /**
     * The height of the laid-out text in pixels.
     */
    public int getMeasuredHeight() {
        return textView.getMeasuredHeight();
    }

    /**
     * How the text is drawn; each setter goes to the TextView's paint or layout.
     */
    public static class LayoutParams {

        private final TextView textView;

        private float wordSpacingMultiplier = 1f;

        private boolean hyphenated;

        LayoutParams(TextView textView) {
            this.textView = textView;
        }

        public void setAntialias(boolean antialias) {
            textView.getPaint().setAntiAlias(antialias);
        }

        public void setTextSubPixel(boolean subPixel) {
            textView.getPaint().setSubpixelText(subPixel);
        }

        public float getWordSpacingMultiplier() {
            return wordSpacingMultiplier;
        }

        public void setWordSpacingMultiplier(float wordSpacingMultiplier) {
            // Only stored here, so word spacing never reaches the TextView, unlike the library,
            // which spaces words by it.
            this.wordSpacingMultiplier = wordSpacingMultiplier;
        }

        public boolean isHyphenated() {
            return hyphenated;
        }

        public void setHyphenated(boolean hyphenated) {
            this.hyphenated = hyphenated;
            textView.setHyphenationFrequency(hyphenated ? android.text.Layout.HYPHENATION_FREQUENCY_NORMAL : android.text.Layout.HYPHENATION_FREQUENCY_NONE);
        }

        public void setShadowLayer(float radius, float dx, float dy, int color) {
            textView.setShadowLayer(radius, dx, dy, color);
        }
    }
}
