package com.raltalor.purple.storytellingengine.android.widget.media.video;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the views that show a video widget: it holds the video's path and configuration; the
 * subclass plays the video and follows the lifecycle hooks.
 */
public abstract class BaseVideoView extends FrameLayout {

    /**
     * Set once at construction; holds the video widget whose settings this view plays with.
     */
    protected final VideoConfiguration configuration;

    /**
     * Null until setMediaFilePath is called; the constructor does not set it.
     */
    protected String mediaFilePath;

    protected BaseVideoView(Context context, VideoConfiguration configuration) {
        super(context);
        this.configuration = configuration;
    }

    public VideoConfiguration getConfiguration() {
        return configuration;
    }

    public void setMediaFilePath(String filePath) {
        mediaFilePath = filePath;
    }

    protected abstract void reset();

    protected abstract void onAttach();

    protected abstract void onDetach();

    protected abstract void onResume();

    protected abstract void onPause();

    protected abstract void onStop();

    protected abstract void onLayout();

    protected abstract long getCurrentProgress();

    public abstract long getDuration();

    protected abstract void initMedia(boolean shouldPrepareEagerly);

    /**
     * Moves the video to {@code position} in milliseconds, e.g. while the page scrolls.
     */
    public abstract void syncProgress(long position);
}
