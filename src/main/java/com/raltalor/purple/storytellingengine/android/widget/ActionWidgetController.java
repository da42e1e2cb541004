package com.raltalor.purple.storytellingengine.android.widget;

import android.view.View;
import android.view.ViewGroup;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.widget.animation.WidgetPlayer;

/**
 * A controller whose view runs the widget's "tap" event: its key frame animations play and its
 * actions are dispatched.
 */
public abstract class ActionWidgetController<W extends Widget, V extends View> extends AbstractWidgetController<W, V> {

    public static final String EVENT_TAP = "tap";

    protected ActionWidgetController(StorytellingContext environment, W widget, AbstractWidgetController<? extends Widget, ? extends View> parent) {
        super(environment, widget, parent);
    }

    /**
     * Returns the first set whose type matches, or null. Later sets of the same type are never
     * found. type must not be null.
     */
    protected ActionSet findActionSet(String type) {
        for (ActionSet actionSet : widget.getActionSets()) {
            if (type.equals(actionSet.getType())) {
                return actionSet;
            }
        }
        return null;
    }

    @Override
    protected void applyProperties(View view, ViewGroup container) {
        super.applyProperties(view, container);
        final ActionSet tapActions = findActionSet(EVENT_TAP);
        // Without a tap set, no click listener is installed on the view.
        if (tapActions != null) {
            view.setOnClickListener(v -> onTap(tapActions));
        }
    }

    /**
     * Runs the tap event unless input is blocked by a running enter animation.
     */
    protected void onTap(ActionSet tapActions) {
        if (isInputBlocked()) {
            return;
        }
        // The tap animation starts before the actions are dispatched. A missing player skips only
        // the animation, and the actions still run.
        WidgetPlayer player = getAction(EVENT_TAP);
        if (player != null) {
            player.play();
        }
        dispatchActions(tapActions);
    }
}
