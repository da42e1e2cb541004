/*
 * Slides two scene views vertically past each other by animating their translationY together in
 * one AnimatorSet. The direction decides which view moves a full height, which moves half, and
 * which is drawn on top. cancel() clears the listener before cancelling, so a cancel it causes
 * reports no event.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.raltalor.purple.storytellingengine.android.widget.animator.CancelAwareAnimatorListener;
import com.raltalor.purple.storytellingengine.android.widget.scene.SceneView;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageView;

/**
 * A transition for sliding two SceneViews vertically so that they replace each other.
 */
public class SlideTransition extends AbstractTransition<SlideOptions> {

    protected AnimatorSet animatorSet;

    public SlideTransition(SlideOptions options) {
        super(options);
    }


    @Override
    public void cancel() {
        if (animatorSet != null) {
            // detach the listener before cancelling
            listener = null;
            // stop the animation
            animatorSet.cancel();
            // throw it away
            animatorSet = null;
        }
    }

    @Override
    protected void doTransition(
        final StageView stageView,
        final SceneView fromView,
        final SceneView toView
    ) {
        // Both offsets come from fromView's height. Forwards with a height of 800, fromView rises
        // from 0 to -800 on top while toView rises from 400 to 0 beneath it. Backwards, fromView
        // sinks from 0 to 400 while toView drops from -800 to 0 on top.
        int mHeight = fromView.getHeight();
        float fY;
        float tY;

        if (this.direction == Direction.FORWARDS) {
            fY = -mHeight;
            tY = mHeight / 2.0f;
            // The view brought to front last is drawn above the other.
            toView.bringToFront();
            fromView.bringToFront();
        } else {
            fY = mHeight / 2.0f;
            tY = -mHeight;
            fromView.bringToFront();
            toView.bringToFront();
        }

        toView.setVisibility(View.VISIBLE);

        long duration = (long)(options.getDuration() * 1000);

        ObjectAnimator out = ObjectAnimator.ofFloat(fromView, View.TRANSLATION_Y, new float[]{0.0f, fY});
        out.setDuration(duration);
        ObjectAnimator in = ObjectAnimator.ofFloat(toView, View.TRANSLATION_Y, new float[]{tY, 0.0f});
        in.setDuration(duration);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(in, out);

        animatorSet.addListener(new CancelAwareAnimatorListener() {
            @Override
            public void onAnimationCancel(final Animator animation) {
                // A cancel resets both translations to 0 but does not change either view's
                // visibility.
                super.onAnimationCancel(animation);
                // Make the views look like we expected
                fromView.setTranslationY(0.0f);
                toView.setTranslationY(0.0f);

                // Fire the cancel event
                fireCancelEvent();
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // fromView's translation is reset whether or not the set was cancelled. fromView
                // is hidden and the end event fired only on a normal end.
                fromView.setTranslationY(0.0f);
                if (!isCanceled()) {
                    fromView.setVisibility(View.INVISIBLE);
                    // Fire the end event
                    fireEndEvent();
                }

                // throw it away
                animatorSet = null;
            }

            @Override
            public void onAnimationStart(final Animator animation) {
                // Fire the start event
                fireStartEvent();
            }
        });

        animatorSet.start();
    }
}
