package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

public class SlideOptions extends WaitingTransitionOptions {

    /**
     * The duration in seconds
     */
    private float duration;

    /**
     * The duration in seconds
     */
    public float getDuration() {
        // Seconds; both slide animators use the same duration.
        return duration;
    }

    /**
     * The duration in seconds
     */
    public void setDuration(float duration) {
        this.duration = duration;
    }
}
