/*
 * Crossfades two scene views by animating fromView's alpha from 1 to 0 and toView's from 0 to 1
 * together in one AnimatorSet. Both alpha curves pass 0.5 at the options' midpoint fraction, so
 * the views meet halfway at a chosen point of the duration. cancel() clears the listener before
 * cancelling, so a cancel it causes reports no event.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.raltalor.purple.storytellingengine.android.widget.animator.CancelAwareAnimatorListener;
import com.raltalor.purple.storytellingengine.android.widget.scene.SceneView;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A transition that crossfades between two SceneViews.
 */
public class FadeTransition extends AbstractTransition<FadeOptions> {

    private static final Logger logger = LoggerFactory.getLogger(FadeTransition.class);

    protected AnimatorSet animatorSet;

    public FadeTransition(FadeOptions options) {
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
    protected void doTransition(StageView sv, final SceneView mFromView, final SceneView mToView) {
        logger.trace("doTransition[stageView={}, fromView={}, toView={}", sv, mFromView, mToView);

        // toView is made transparent before it is shown and raised above fromView, so it does not
        // flash in at full opacity before the animation begins.
        mToView.setAlpha(0.0f);
        mToView.setVisibility(View.VISIBLE);

        mToView.bringToFront();

        // With a duration of 2 s and a midpoint of 0.25, the set runs 2000 ms. At 500 ms both
        // views are at alpha 0.5, and the remaining 1500 ms take fromView to 0 and toView to 1.
        long duration = (long)(options.getDuration() * 1000);
        float midpoint = options.getMidpoint();

        PropertyValuesHolder f1 = PropertyValuesHolder.ofKeyframe(View.ALPHA,
            Keyframe.ofFloat(0, 1),
            Keyframe.ofFloat(midpoint, 0.5f),
            Keyframe.ofFloat(1, 0)
        );

        PropertyValuesHolder f2 = PropertyValuesHolder.ofKeyframe(View.ALPHA,
            Keyframe.ofFloat(0, 0),
            Keyframe.ofFloat(midpoint, 0.5f),
            Keyframe.ofFloat(1, 1)
        );

        ObjectAnimator out = ObjectAnimator.ofPropertyValuesHolder(mFromView, f1);
        ObjectAnimator in = ObjectAnimator.ofPropertyValuesHolder(mToView, f2);

        animatorSet = new AnimatorSet();
        // The set's duration applies to both child animators, so they start and finish together.
        animatorSet.setDuration(duration);
        animatorSet.playTogether(in, out);

        animatorSet.addListener(new CancelAwareAnimatorListener() {
            @Override
            public void onAnimationCancel(final Animator animation) {
                // A cancel resets both alphas to 1 and hides toView, leaving fromView as it was
                // before the transition.
                super.onAnimationCancel(animation);
                // Make the views look like we expected
                mFromView.setAlpha(1.0f);
                mToView.setAlpha(1.0f);
                // Hide the view we transition to
                mToView.setVisibility(View.INVISIBLE);

                // Fire the cancel event
                fireCancelEvent();
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // On a normal end fromView is hidden and its alpha reset to 1, so it is fully
                // opaque if shown again. toView already ends at alpha 1.
                if (!isCanceled()) {
                    // Make the mFromView disappear after the transition.
                    mFromView.setVisibility(View.INVISIBLE);
                    // Make the view look like we expected
                    mFromView.setAlpha(1.0f);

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
