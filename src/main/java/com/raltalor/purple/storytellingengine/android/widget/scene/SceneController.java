/*
 * Controls a scene container that fills its parent stage. While it plays, a scene with a positive
 * duration posts a JumpToNextSceneAction, aimed at its parent stage, on the environment's widget
 * handler. Stopping play removes that post, so a scene that is left early does not move the stage
 * on later.
 */
package com.raltalor.purple.storytellingengine.android.widget.scene;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.WidgetContainerView;
import com.raltalor.purple.storytellingengine.android.widget.WidgetGroupController;
import com.raltalor.purple.storytellingengine.android.widget.stage.action.JumpToNextSceneAction;

/**
 * Controls a scene: it fills its stage and, while it plays, moves the stage on to the next scene
 * once its duration is over.
 */
public class SceneController extends WidgetGroupController<Scene, SceneView> {

    /**
     * A single instance, so removeCallbacks can cancel the pending jump; without a parent, the
     * action is dispatched with no stage id set.
     */
    private final Runnable durationElapsed = () -> {
        JumpToNextSceneAction next = new JumpToNextSceneAction();
        AbstractWidgetController<? extends Widget, ? extends View> stage = getParent();
        if (stage != null) {
            next.setStageId(stage.getWidget().getId());
        }
        dispatch(next);
    };

    public SceneController(StorytellingContext environment, Scene widget, AbstractWidgetController<? extends Widget, ? extends View> parent) {
        super(environment, widget, parent);
    }

    @Override
    protected SceneView createContainerView(Context context) {
        return new SceneView(context);
    }

    @Override
    protected ViewGroup.LayoutParams createLayoutParams() {
        // Fills the parent at offset 0, 0, so the scene covers the whole stage view.
        return new WidgetContainerView.ContainerLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);
    }

    @Override
    protected void onStartPlaying() {
        super.onStartPlaying();
        float duration = widget.getDuration();
        // The duration is in seconds: 4.5 jumps after 4500 ms, and a duration of 0 or less never
        // jumps on its own.
        if (duration > 0) {
            environment.getWidgetHandler().postDelayed(durationElapsed, (long) (duration * 1000));
        }
    }

    @Override
    protected void onStopPlaying() {
        // A scene stopped by a transition or by the stage does not jump afterward.
        environment.getWidgetHandler().removeCallbacks(durationElapsed);
        super.onStopPlaying();
    }
}
