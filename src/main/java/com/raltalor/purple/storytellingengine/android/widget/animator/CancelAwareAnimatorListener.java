package com.raltalor.purple.storytellingengine.android.widget.animator;

import android.animation.Animator;

/**
 * An {@link Animator.AnimatorListener} that remembers whether the animation was cancelled, since
 * {@code onAnimationEnd} also follows a cancel.
 */
public class CancelAwareAnimatorListener implements Animator.AnimatorListener {

    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Reset at each start, so a listener reused for a new run does not report an earlier
        // cancel.
        canceled = false;
    }

    /**
     * Subclasses can check isCanceled() here to tell a normal end from a cancelled one.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        canceled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
