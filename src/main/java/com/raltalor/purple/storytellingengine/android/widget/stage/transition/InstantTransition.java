package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

import android.view.View;

import com.raltalor.purple.storytellingengine.android.widget.scene.SceneView;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageView;

import org.slf4j.LoggerFactory;

/**
 * Just a switch transition which doesn't have any animation at all. Shows the second view immediately.
 */
public class InstantTransition extends AbstractTransition<NoneOptions> {

    static {
        LoggerFactory.getLogger(InstantTransition.class);
    }

    public InstantTransition(NoneOptions options) {
        super(options);
    }

    /**
     * Runs synchronously: start, view swap and end all happen inside perform().
     */
    @Override
    protected void doTransition(
        StageView sv,
        SceneView fromView,
        SceneView toView) {
        // Fire the start event
        fireStartEvent();

        // Hide the view we transition from
        fromView.setVisibility(View.INVISIBLE);
        // Make the toView visible
        toView.setVisibility(View.VISIBLE);

        // Fire the end event
        fireEndEvent();
    }

    @Override
    public void cancel() {
        // Nothing to cancel, the transition completes immediately
    }
}
