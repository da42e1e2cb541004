/*
 * Covers the stage with a full-size solid color view and fades it in over the from scene. While
 * the color hides both scenes, it swaps which scene is visible, then fades the color out to reveal
 * the to scene. The two alpha animators run one after the other in the AnimatorSet held in
 * animatorSet. Both cancel() and the deferred start read that field.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.raltalor.purple.storytellingengine.android.util.ColorParser;
import com.raltalor.purple.storytellingengine.android.util.ViewUtils;
import com.raltalor.purple.storytellingengine.android.widget.animator.CancelAwareAnimatorListener;
import com.raltalor.purple.storytellingengine.android.widget.scene.SceneView;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageView;

public class ColorTransition extends AbstractTransition<ColorOptions> {

    protected AnimatorSet animatorSet;

    public ColorTransition(ColorOptions options) {
        super(options);
    }

    @Override
    public void cancel() {
        // The listener is cleared first, so the cancel callback below, which runs inside
        // animatorSet.cancel(), finds no listener and reports nothing.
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
        float secondsFadeIn = options.getFadeInDuration();
        float secondsFadeOut = options.getFadeOutDuration();
        // Seconds become whole milliseconds by truncation, e.g. 0.5 s gives 500 ms. The whole
        // transition lasts the in time plus the out time, so 0.5 s and 1.0 s give 1500 ms.
        long transitionMillisIn = (long)(secondsFadeIn * 1000);
        long transitionMillisOut = (long)(secondsFadeOut * 1000);

        View colorView = new View(stageView.getContext());
        colorView.setBackgroundColor(ColorParser.parseColor(options.getColor()));
        colorView.setAlpha(0.0f);
        fromView.setVisibility(View.VISIBLE);
        toView.setVisibility(View.INVISIBLE);
        colorView.setVisibility(View.VISIBLE);

        // The color view is sized to the stage's current width and height. The bringToFront calls
        // run in this order so the color view ends up topmost, with toView above fromView beneath
        // it.
        stageView.addView(colorView, new StageView.LayoutParams(stageView.getWidth(), stageView.getHeight()));
        fromView.bringToFront();
        toView.bringToFront();
        colorView.bringToFront();

        stageView.requestLayout();
        stageView.invalidate();

        ObjectAnimator animatorIn = ObjectAnimator.ofFloat(
            colorView, View.ALPHA, new float[]{0.0f, 1.0f});
        // Swaps the scene views at the moment the color is fully opaque. The flag is needed
        // because onAnimationEnd also runs after a cancel, when the swap must not happen.
        animatorIn.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                fromView.setVisibility(View.INVISIBLE);
                toView.setVisibility(View.VISIBLE);
            }
        });
        animatorIn.setDuration(transitionMillisIn);

        ObjectAnimator animatorOut = ObjectAnimator.ofFloat(
            colorView, View.ALPHA, new float[]{1.0f, 0.0f});

        animatorOut.setDuration(transitionMillisOut);

        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animatorIn, animatorOut);
        animatorSet.addListener(new CancelAwareAnimatorListener() {
            @Override
            public void onAnimationCancel(final Animator animation) {
                super.onAnimationCancel(animation);
                // A cancel removes the color view and restores the starting state, with fromView
                // shown and toView hidden.
                stageView.removeView(colorView);
                // Hide the view we transition to
                toView.setVisibility(View.INVISIBLE);
                // Make the view look like we expected
                fromView.setVisibility(View.VISIBLE);

                // Fire the cancel event
                fireCancelEvent();
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                if (!isCanceled()) {
                    stageView.removeView(colorView);
                    // Fire the end event
                    fireEndEvent();
                }

                // throw it away
                animatorSet = null;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Fire the start event
                fireStartEvent();
            }
        });

        // The set is captured so the deferred start can tell whether cancel() or a later
        // doTransition replaced animatorSet before layout. In that case it removes the color view
        // instead of starting.
        final AnimatorSet set = animatorSet;
        ViewUtils.runWhenLaidOut(colorView, () -> {
            if (animatorSet == set) {
                set.start();
            } else {
                stageView.removeView(colorView);
            }
        });
    }
}
