/*
 * Maps animation keywords to repeat counts and to cubic Bezier interpolators from (0,0) to (1,1).
 * Unknown keywords fall back to 0 repeats and linear easing.
 */
package com.raltalor.purple.storytellingengine.android.util;

import android.view.animation.Interpolator;

public final class EasingInterpolators {

    /**
     * Arguments are the two control points x1, y1, x2, y2, and placing them on the diagonal makes
     * output equal input.
     */
    public static final Interpolator linear = androidx.core.view.animation.PathInterpolatorCompat.create(0.0f, 0.0f, 1.0f, 1.0f);

    public static final Interpolator easeIn = androidx.core.view.animation.PathInterpolatorCompat.create(0.42f, 0.0f, 1.0f, 1.0f);

    public static final Interpolator easeOut = androidx.core.view.animation.PathInterpolatorCompat.create(0.0f, 0.0f, 0.58f, 1.0f);

    public static final Interpolator easeInOut = androidx.core.view.animation.PathInterpolatorCompat.create(0.42f, 0.0f, 0.58f, 1.0f);

    private EasingInterpolators() {
    }

    /**
     * Calling equals on the literal lets null input reach the default branch instead of throwing;
     * any other value yields 0.
     */
    public static int parseRepeatCount(String iterationCounts) {
        int result;
        if ("endless".equals(iterationCounts)) {
            result = -1;
        } else if ("pingpong".equals(iterationCounts)) {
            result = 2;
        } else {
            result = 0;
        }
        return result;
    }

    /**
     * Unrecognised or null easing names return the linear interpolator.
     */
    public static Interpolator parseEasing(String easing) {
        Interpolator result;
        if ("linear".equals(easing)) {
            result = linear;
        } else if ("ease-in".equals(easing)) {
            result = easeIn;
        } else if ("ease-out".equals(easing)) {
            result = easeOut;
        } else if ("ease-in-out".equals(easing)) {
            result = easeInOut;
        } else {
            result = linear;
        }
        return result;
    }
}
