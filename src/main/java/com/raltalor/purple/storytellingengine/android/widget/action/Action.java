package com.raltalor.purple.storytellingengine.android.widget.action;

import com.raltalor.purple.storytellingengine.android.BaseOptions;

/**
 * One action of an event or marker. Global actions (opening URLs, files or pages) leave the
 * document and go to the host; the others are routed to the widget with {@code targetId}.
 */
public abstract class Action extends BaseOptions {

    protected String targetId;

    /**
     * Set by consume() or finish(). Nothing in this class ever clears it again.
     */
    private boolean consumed;

    private boolean finished;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * Whether the action is handled by the host rather than inside the document.
     */
    public boolean isGlobal() {
        return false;
    }

    /**
     * Whether the action takes time to run (an animation or transition).
     */
    public abstract boolean isAnimated();

    public boolean isConsumed() {
        return consumed;
    }

    public void consume() {
        consumed = true;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Marks the action as done; a finished action counts as consumed.
     */
    public void finish() {
        finished = true;
        consumed = true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Actions are equal only when they are of the same class and have the same target id, with
        // null matching null. No other field is compared.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Action action = (Action) o;
        return targetId != null ? targetId.equals(action.targetId) : action.targetId == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: only the target id is hashed, and null hashes to 0.
        return targetId != null ? targetId.hashCode() : 0;
    }
}
