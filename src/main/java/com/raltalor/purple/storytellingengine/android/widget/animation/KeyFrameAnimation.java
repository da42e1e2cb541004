/*
 * Groups the key frames of one animation with the settings WidgetPlayer reads to time it: the
 * duration, the loop flag and the frames themselves.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation;

import com.raltalor.purple.storytellingengine.android.widget.action.Action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * {@code <keyFrameAnimation duration="..." timingFunction="..." loop="...">} in an event: animates
 * the widget through its key frames when the event runs.
 */
public class KeyFrameAnimation extends Action {

    /**
     * WidgetPlayer multiplies this by 1000 and truncates it to whole milliseconds, so 1.25 gives
     * 1250 ms and 0.0004 gives 0.
     */
    private double duration;

    private String timingFunction;

    /**
     * WidgetPlayer repeats the animation forever when this is "infinite" or "true" in any letter
     * case; any other value, null included, plays once.
     */
    private String loop;

    /**
     * Kept in insertion order; WidgetPlayer passes the frames on to Android in this order and does
     * not sort them.
     */
    private final List<KeyFrame> keyFrames = new ArrayList<>();

    /**
     * The duration in seconds.
     */
    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public String getTimingFunction() {
        return timingFunction;
    }

    public void setTimingFunction(String timingFunction) {
        this.timingFunction = timingFunction;
    }

    public String getLoop() {
        return loop;
    }

    public void setLoop(String loop) {
        this.loop = loop;
    }

    public List<KeyFrame> getKeyFrames() {
        // Callers get a read-only view, so frames can only be added through addKeyFrame.
        return Collections.unmodifiableList(keyFrames);
    }

    public void addKeyFrame(KeyFrame keyFrame) {
        keyFrames.add(keyFrame);
    }

    @Override
    public boolean isAnimated() {
        return true;
    }
}
