package com.raltalor.purple.storytellingengine.android.widget.media.video;

/**
 * The settings a video view plays its video with, taken from the video widget.
 */
public class VideoConfiguration {

    /**
     * The widget is the only source of the settings; nothing is copied out of it.
     */
    private final VideoWidget widget;

    public VideoConfiguration(VideoWidget widget) {
        this.widget = widget;
    }

    public VideoWidget getWidget() {
        return widget;
    }
}
