/*
 * Holds the settings ColorTransition reads: a color string it passes to ColorParser.parseColor,
 * and fade-in and fade-out durations in seconds, which it multiplies by 1000 and truncates to
 * milliseconds.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

import org.slf4j.LoggerFactory;

public class ColorOptions extends WaitingTransitionOptions {

    /**
     * Stays null until setColor is called.
     */
    private String color;

    /**
     * The duration in seconds for fading in
     */
    private float fadeInDuration;

    /**
     * The duration in seconds for fading out
     */
    private float fadeOutDuration;

    static {
        LoggerFactory.getLogger(ColorOptions.class);
    }

    public String getColor() {
        return color;
    }

    public float getFadeInDuration() {
        return fadeInDuration;
    }

    public float getFadeOutDuration() {
        return fadeOutDuration;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setFadeInDuration(float duration) {
        this.fadeInDuration = duration;
    }

    public void setFadeOutDuration(float duration) {
        this.fadeOutDuration = duration;
    }
}
