/*
 * Holds one key frame of a widget animation as read from the document. WidgetPlayer reads keyTime,
 * alpha and the transform of each frame and builds one Android keyframe per property from them.
 * When a frame has no transform, WidgetPlayer uses a new KeyFrameTransform in its place, which
 * leaves the view unrotated, unscaled and unmoved.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation;

import com.raltalor.purple.storytellingengine.android.BaseOptions;
import com.raltalor.purple.storytellingengine.android.widget.style.BackgroundStyle;

/**
 * {@code <keyFrame keyTime="...">}: the widget's alpha, transform, anchor point and style at one
 * point (0..1) of a key frame animation.
 */
public class KeyFrame extends BaseOptions {

    /**
     * Kept as given; WidgetPlayer clamps it into 0..1 when it builds the animation, so -0.2 plays
     * at 0 and 1.3 plays at 1.
     */
    private float keyTime;

    private String timingFunction;

    /**
     * Defaults to fully opaque when the key frame sets no alpha.
     */
    private float alpha = 1f;

    private KeyFrameTransform transform;

    /**
     * With 0.5 on both axes the anchor sits at the middle of the widget unless the document sets
     * it.
     */
    private float x = 0.5f;

    private float y = 0.5f;

    private BackgroundStyle style;

    public float getKeyTime() {
        return keyTime;
    }

    public void setKeyTime(float keyTime) {
        this.keyTime = keyTime;
    }

    public String getTimingFunction() {
        return timingFunction;
    }

    public void setTimingFunction(String timingFunction) {
        this.timingFunction = timingFunction;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public KeyFrameTransform getTransform() {
        return transform;
    }

    public void setTransform(KeyFrameTransform transform) {
        this.transform = transform;
    }

    /**
     * The anchor point x as a fraction of the width.
     */
    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public BackgroundStyle getStyle() {
        return style;
    }

    public void setStyle(BackgroundStyle style) {
        this.style = style;
    }
}
