/*
 * Turns the key frame animations of one widget event into Android property animators and plays
 * them on the widget's view. The view and scale are set after construction, and nothing plays
 * until a view is present. Each play or seek builds a new AnimatorSet from the current animations;
 * play keeps it so that cancel and isRunning refer to it, while seekTo only positions a set that
 * is never started.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the key frame animations of one event of a widget on its view.
 */
public class WidgetPlayer {

    private final String type;

    /**
     * Owned by this player: WidgetPlayerFactory hands in its own new ArrayList.
     */
    private final List<KeyFrameAnimation> animations;

    /**
     * Stays null until setView; build then returns null, so play and seekTo do nothing.
     */
    private View view;

    private float scale = 1f;

    /**
     * The set started by the last play, or null after cancel or before any play.
     */
    private AnimatorSet animator;

    WidgetPlayer(String type, List<KeyFrameAnimation> animations) {
        this.type = type;
        this.animations = animations;
    }

    public String getType() {
        return type;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Translations of the key frames are in document pixels and follow the widget's scale.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    public boolean hasAnimations() {
        return !animations.isEmpty();
    }

    /**
     * Starts the animations from their beginning.
     */
    public void play() {
        // The new set is built before the old one is cancelled, so when nothing can be built a
        // running animation keeps running.
        AnimatorSet set = build();
        if (set != null) {
            cancel();
            animator = set;
            set.start();
        }
    }

    /**
     * Moves the animations to {@code timeMillis} without playing them.
     */
    public void seekTo(long timeMillis) {
        // This set is neither started nor stored; setting each child's play time writes that
        // moment's values onto the view, and the set started by play is left alone.
        AnimatorSet set = build();
        if (set != null) {
            for (Animator child : set.getChildAnimations()) {
                if (child instanceof ValueAnimator) {
                    ((ValueAnimator) child).setCurrentPlayTime(timeMillis);
                }
            }
        }
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private AnimatorSet build() {
        if (view == null || animations.isEmpty()) {
            return null;
        }
        List<Animator> animators = new ArrayList<>();
        for (KeyFrameAnimation animation : animations) {
            List<KeyFrame> keyFrames = animation.getKeyFrames();
            if (keyFrames.isEmpty()) {
                continue;
            }
            int count = keyFrames.size();
            Keyframe[] alpha = new Keyframe[count];
            Keyframe[] rotation = new Keyframe[count];
            Keyframe[] scaleX = new Keyframe[count];
            Keyframe[] scaleY = new Keyframe[count];
            Keyframe[] translationX = new Keyframe[count];
            Keyframe[] translationY = new Keyframe[count];
            for (int i = 0; i < count; i++) {
                KeyFrame keyFrame = keyFrames.get(i);
                // Clamps the key time into the 0..1 fraction Android keyframes take.
                float time = Math.max(0f, Math.min(1f, keyFrame.getKeyTime()));
                // A frame without a transform animates to rotation 0, scale 1 and no translation.
                KeyFrameTransform transform = keyFrame.getTransform() != null ? keyFrame.getTransform() : new KeyFrameTransform();
                alpha[i] = Keyframe.ofFloat(time, keyFrame.getAlpha());
                rotation[i] = Keyframe.ofFloat(time, transform.getRotateZ());
                scaleX[i] = Keyframe.ofFloat(time, transform.getScaleX());
                scaleY[i] = Keyframe.ofFloat(time, transform.getScaleY());
                // Document pixels become view pixels here, so translate 10 at scale 2 gives 20.
                translationX[i] = Keyframe.ofFloat(time, transform.getTranslateX() * scale);
                translationY[i] = Keyframe.ofFloat(time, transform.getTranslateY() * scale);
            }
            // One animator per KeyFrameAnimation drives alpha, rotation, both scales and both
            // translations together.
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofKeyframe(View.ALPHA, alpha),
                    PropertyValuesHolder.ofKeyframe(View.ROTATION, rotation),
                    PropertyValuesHolder.ofKeyframe(View.SCALE_X, scaleX),
                    PropertyValuesHolder.ofKeyframe(View.SCALE_Y, scaleY),
                    PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, translationX),
                    PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, translationY));
            animator.setDuration((long) (animation.getDuration() * 1000));
            if ("infinite".equalsIgnoreCase(animation.getLoop()) || "true".equalsIgnoreCase(animation.getLoop())) {
                animator.setRepeatCount(ValueAnimator.INFINITE);
            }
            animators.add(animator);
        }
        // Reached when every animation has no key frames.
        if (animators.isEmpty()) {
            return null;
        }
        AnimatorSet set = new AnimatorSet();
        // All animations of the event start at the same time.
        set.playTogether(animators);
        return set;
    }
}
