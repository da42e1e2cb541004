package com.raltalor.purple.storytellingengine.android.widget;

import com.raltalor.purple.storytellingengine.android.BaseOptions;
import com.raltalor.purple.storytellingengine.android.widget.action.Action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The actions of one {@code <event>} element, run together when the event of its type ("tap",
 * "enter", "swipe_left", ...) happens on the widget.
 */
public class ActionSet extends BaseOptions {

    private String type;

    private final List<Action> actions = new ArrayList<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The event type doubles as the name under which the set is looked up.
     */
    public String getName() {
        // Name and type are one field, so changing the type renames the set, and two sets of one
        // type share a name.
        return type;
    }

    public List<Action> getActions() {
        // The list is read-only to callers. Actions are added only through addAction, in the order
        // of the calls.
        return Collections.unmodifiableList(actions);
    }

    public void addAction(Action action) {
        actions.add(action);
    }

    @Override
    public String toString() {
        return "ActionSet{type='" + type + "', actions=" + actions + '}';
    }
}
