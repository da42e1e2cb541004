package com.raltalor.purple.storytellingengine.android.widget.text;

import com.raltalor.purple.storytellingengine.android.widget.action.Action;

import java.util.Collections;
import java.util.List;

/**
 * The {@code <event name="...">} of a text marker: when it fires (the marker scrolling into or out
 * of view) and the actions it runs.
 */
public class STMarkerEvent {

    /**
     * A new event fires on ENTER with no actions. The default list is immutable, so actions are
     * replaced through setActions, not added.
     */
    private MarkerEventType type = MarkerEventType.ENTER;

    private List<Action> actions = Collections.emptyList();

    public MarkerEventType getType() {
        return type;
    }

    public void setType(MarkerEventType type) {
        this.type = type;
    }

    public List<Action> getActions() {
        return actions;
    }

    public void setActions(List<Action> actions) {
        this.actions = actions;
    }

    public enum MarkerEventType {
        ENTER("enter"),
        EXIT("exit");

        private final String value;

        MarkerEventType(String value) {
            this.value = value;
        }

        /**
         * Unknown values give ENTER.
         */
        public static MarkerEventType fromValue(String value) {
            for (MarkerEventType type : values()) {
                // Matching ignores case. A null value matches nothing and so gives ENTER.
                if (type.value.equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return ENTER;
        }
    }
}
