package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

import com.raltalor.purple.storytellingengine.android.BaseOptions;

/**
 * The base transition options, holding the state of the transition.
 */
public abstract class WaitingTransitionOptions extends BaseOptions {

    /**
     * Constant representing the waiting state.
     */
    private static final String STATE_WAITING = "wait";

    /**
     * The current state of the transition.
     */
    protected String state;

    /**
     * Constructs new instance of {@link WaitingTransitionOptions} with default values.
     */
    protected WaitingTransitionOptions() {
        // New options always start in the waiting state.
        this.state = STATE_WAITING;
    }

    /**
     * Indicates whether the receiver is currently waiting.
     */
    public boolean isWaiting() {
        // Only the exact string "wait" counts as waiting; any other state, including null, does
        // not.
        return STATE_WAITING.equals(this.state);
    }

    /**
     * Sets the state of the current transition.
     *
     * @param state the state to be set.
     */
    public void setState(String state) {
        this.state = state;
    }
}
