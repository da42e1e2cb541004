package com.raltalor.purple.storytellingengine.android.widget;

import com.raltalor.purple.storytellingengine.android.widget.action.Action;

import java.util.Collections;
import java.util.List;

/**
 * A widget with actions that run when it becomes active ("activate") and when it stops being
 * active ("deactivate").
 */
public abstract class ActionWidget extends STWidget {

    /**
     * Both lists are empty by default, so callers can iterate without a null check. The setters
     * store the given list as is, and a null list stays null.
     */
    private List<Action> activateActions = Collections.emptyList();

    private List<Action> deactivateActions = Collections.emptyList();

    public List<Action> getActivateActions() {
        return activateActions;
    }

    public void setActivateActions(List<Action> activateActions) {
        this.activateActions = activateActions;
    }

    public List<Action> getDeactivateActions() {
        return deactivateActions;
    }

    public void setDeactivateActions(List<Action> deactivateActions) {
        this.deactivateActions = deactivateActions;
    }
}
