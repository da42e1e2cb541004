/*
 * Holds the settings of a popup container: fade-in and fade-out times in seconds, which
 * PopupController multiplies by 1000, a background color string, whether the stage stays
 * interactive, and a fullscreen mode. Its type name is "popup".
 */
package com.raltalor.purple.storytellingengine.android.widget.popup;

import com.raltalor.purple.storytellingengine.android.widget.ContainerWidget;

/**
 * {@code <popup>}: a container shown above the stage, opened and closed by popup actions and
 * faded in and out.
 */
public class PopupWidget extends ContainerWidget {

    /**
     * Zero unless set, which gives a zero-length fade.
     */
    private float fadeInDuration;

    private float fadeOutDuration;

    /**
     * PopupController parses this with ColorParser; a null or empty value keeps the default
     * background.
     */
    private String backgroundColor;

    private boolean enableStageInteraction;

    /**
     * OFF unless set, so a popup does not fill the screen by default.
     */
    private FullscreenMode fullscreenMode = FullscreenMode.OFF;

    public float getFadeInDuration() {
        return fadeInDuration;
    }

    public void setFadeInDuration(float fadeInDuration) {
        this.fadeInDuration = fadeInDuration;
    }

    public float getFadeOutDuration() {
        return fadeOutDuration;
    }

    public void setFadeOutDuration(float fadeOutDuration) {
        this.fadeOutDuration = fadeOutDuration;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public boolean isEnableStageInteraction() {
        return enableStageInteraction;
    }

    public void setEnableStageInteraction(boolean enableStageInteraction) {
        this.enableStageInteraction = enableStageInteraction;
    }

    public FullscreenMode getFullscreenMode() {
        return fullscreenMode;
    }

    public void setFullscreenMode(FullscreenMode fullscreenMode) {
        this.fullscreenMode = fullscreenMode;
    }

    @Override
    public String getTypeName() {
        return "popup";
    }
}
