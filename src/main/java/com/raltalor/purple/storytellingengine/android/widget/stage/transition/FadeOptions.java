package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

/**
 * Options for the {@link FadeTransition}
 */
public class FadeOptions extends WaitingTransitionOptions {

    /**
     * The duration in seconds
     */
    private float duration;
    /**
     * The mid point of the transition: the fraction where half the transition should play.
     */
    private float midpoint;

    /**
     * The duration in seconds
     */
    public float getDuration() {
        // Seconds; converted to milliseconds by the transition.
        return duration;
    }

    /**
     * The mid point of the transition: the fraction where half the transition should play.
     */
    public float getMidpoint() {
        // A fraction of the duration, expected between 0 and 1, used as a keyframe position.
        return midpoint;
    }

    /**
     * The duration in seconds
     */
    public void setDuration(float duration) {
        this.duration = duration;
    }

    /**
     * The mid point of the transition: the fraction where half the transition should play.
     */
    public void setMidpoint(float midpoint) {
        this.midpoint = midpoint;
    }
}
