/*
 * Computes a width and height for a view from Android measure specs while keeping a
 * width-to-height ratio. Every overload ends in the six-argument measure(), which stores its
 * results in two fields that the getters then read. The getters throw IllegalStateException until
 * measure() has run at least once, so call order matters. The ratio given to the constructor is
 * only the default for the two-argument overload.
 */
package com.raltalor.purple.android.commons.view;

import android.view.View;

public class AspectRatioMeasurer {

    private final float aspectRatio;

    /**
     * Both dimensions stay null until the first measure() call, and the getters use that null as
     * the "not yet measured" signal.
     */
    private Integer measuredWidth = null;

    private Integer measuredHeight = null;

    public AspectRatioMeasurer(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public int getMeasuredHeight() {
        if (measuredHeight == null) {
            throw new IllegalStateException("You need to run measure() before trying to get measured dimensions");
        }
        return measuredHeight;
    }

    public int getMeasuredWidth() {
        if (measuredWidth == null) {
            throw new IllegalStateException("You need to run measure() before trying to get measured dimensions");
        }
        return measuredWidth;
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec, aspectRatio);
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec, float aspectRatio) {
        // Passes a maximum of 1x1 with fitting disabled, so the fit-to-maximum branch is never
        // reached through this overload.
        measure(widthMeasureSpec, heightMeasureSpec, aspectRatio, 1, 1, false);
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec, float aspectRatio, int maxWidth, int maxHeight, boolean changeDimensionsToFitIfNeeeded) {

        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED mode is treated as unbounded (Integer.MAX_VALUE), so that side never
        // limits the result.
        int widthSize = widthMode == View.MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : View.MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = heightMode == View.MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : View.MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode == View.MeasureSpec.EXACTLY && widthMode == View.MeasureSpec.EXACTLY) {
            //If both are exact use them whatever the aspectRatio is
            measuredWidth = widthSize;
            measuredHeight = heightSize;
        } else if (heightMode == View.MeasureSpec.EXACTLY) {
            //If height is exact then measure width
            measuredWidth = Math.round(Math.min(widthSize, heightSize * aspectRatio));
            measuredHeight = Math.round(measuredWidth / aspectRatio);
        } else if (widthMode == View.MeasureSpec.EXACTLY) {
            //If width is exact then measure height
            measuredHeight = Math.round(Math.min(heightSize, widthSize / aspectRatio));
            measuredWidth = Math.round(measuredHeight * aspectRatio);
        } else {
            // When neither side is exact and fitting is enabled, each side is first clamped to its
            // maximum. The side that is too large for the ratio is then shrunk. For example, a
            // 400x400 maximum with ratio 2 fails 400 > 800, so the height becomes 200.
            if (changeDimensionsToFitIfNeeeded) {
                //Fit into the given maximum dimensions
                measuredWidth = Math.min(maxWidth, widthSize);
                measuredHeight = Math.min(maxHeight, heightSize);

                if (measuredWidth > measuredHeight * aspectRatio) {
                    measuredWidth = Math.round(measuredHeight * aspectRatio);
                } else {
                    measuredHeight = Math.round(measuredWidth / aspectRatio);
                }
            } else if (widthSize > heightSize * aspectRatio) {
                measuredHeight = heightSize;
                measuredWidth = Math.round(measuredHeight * aspectRatio);
            } else {
                measuredWidth = widthSize;
                measuredHeight = Math.round(measuredWidth / aspectRatio);
            }
        }
    }
}
