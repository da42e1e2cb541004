/*
 * Plays a local video file in an Android VideoView for a video widget. onPreload resolves the
 * content URL to a file, createView builds the view with optional controls and looping, and onLoad
 * gives it the file's URI. With autoplay, starting to play posts a delayed start on the
 * environment's widget handler, and stopping removes that pending start and pauses a running
 * video. The file field links onPreload to onLoad, so preload has to run first.
 */
package com.raltalor.purple.storytellingengine.android.widget.media.video;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.raltalor.purple.storytellingengine.android.StateBundle;
import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.resource.LocalFiles;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.ActionWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;

import java.io.File;
import java.io.IOException;

/**
 * Controls a video: shown in the widget's frame, with controls if asked for; with autoplay it
 * starts when its scene starts playing and it pauses when the scene stops.
 */
public class VideoController extends ActionWidgetController<VideoWidget, VideoView> {

    private File file;

    /**
     * A single instance, so removeCallbacks can cancel a start that has not run yet; the null
     * check covers a view that is gone by the time it runs.
     */
    private final Runnable autoplay = () -> {
        if (view != null) {
            view.start();
        }
    };

    public VideoController(StorytellingContext environment, VideoWidget widget, AbstractWidgetController<? extends Widget, ? extends View> parent) {
        super(environment, widget, parent);
    }

    @Override
    protected void onPreload() throws IOException {
        file = LocalFiles.get(environment.getConfig().getContentProvider(), widget.getContentUrl());
    }

    @Override
    protected VideoView createView(ViewGroup container) {
        VideoView videoView = new VideoView(container.getContext());
        if (widget.isShowControls()) {
            videoView.setMediaController(new MediaController(container.getContext()));
        }
        // Looping can only be set on the media player once it is prepared.
        videoView.setOnPreparedListener(mp -> mp.setLooping(widget.isLoop()));
        return videoView;
    }

    @Override
    protected void onLoad(@Nullable StateBundle savedState, ReadyCallback readyCallback) {
        // Reports ready right after setting the URI, without waiting for the video to be prepared.
        view.setVideoURI(Uri.fromFile(file));
        readyCallback.onFinished();
    }

    @Override
    protected void onUnload() {
        if (view != null) {
            view.stopPlayback();
        }
    }

    @Override
    protected void onReady() {
    }

    @Override
    protected void onStartPlaying() {
        if (widget.isAutoplay()) {
            // The start delay is in seconds: 1.5 becomes a 1500 ms delay.
            environment.getWidgetHandler().postDelayed(autoplay, (long) (widget.getStartDelay() * 1000));
        }
    }

    @Override
    protected void onStopPlaying() {
        // A stop during the start delay cancels the pending start, so the video does not start
        // afterward.
        environment.getWidgetHandler().removeCallbacks(autoplay);
        if (view != null && view.isPlaying()) {
            view.pause();
        }
    }
}
