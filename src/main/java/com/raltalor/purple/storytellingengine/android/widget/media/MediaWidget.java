/*
 * Holds the settings shared by audio and video widgets: the content URL, whether controls show,
 * looping, autoplay with its start delay, and the widget's signal inputs. AudioController reads
 * the URL, loop, autoplay and start delay to set up and start its player.
 */
package com.raltalor.purple.storytellingengine.android.widget.media;

import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.SignalInput;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of the audio and video widgets: the media file, its controls and when it plays.
 */
public abstract class MediaWidget extends STWidget {

    private String contentUrl;

    private boolean showControls;

    /**
     * AudioController sets this on its MediaPlayer, and when it is set, reaching the end of the
     * track does not set the state to stopped.
     */
    private boolean loop;

    /**
     * AudioController multiplies this by 1000 and truncates it, so 0.5 delays autoplay by 500 ms.
     */
    private float startDelay;

    /**
     * When set, AudioController posts play when the scene starts playing.
     */
    private boolean autoplay;

    private final List<SignalInput> signalInputs = new ArrayList<>();

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public boolean isShowControls() {
        return showControls;
    }

    public void setShowControls(boolean showControls) {
        this.showControls = showControls;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * The delay before autoplay starts, in seconds.
     */
    public float getStartDelay() {
        return startDelay;
    }

    public void setStartDelay(float startDelay) {
        this.startDelay = startDelay;
    }

    public boolean isAutoplay() {
        return autoplay;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public List<SignalInput> getSignalInputs() {
        // Callers get a read-only view; entries are added through addSignalInput.
        return Collections.unmodifiableList(signalInputs);
    }

    public void addSignalInput(SignalInput signalInput) {
        signalInputs.add(signalInput);
    }
}
