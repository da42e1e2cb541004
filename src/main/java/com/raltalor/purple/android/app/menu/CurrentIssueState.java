/*
 * Immutable pair of flags, visible and active, with a Kotlin-style copy helper whose mask keeps
 * chosen current values, and field-wise equals and hashCode.
 */
package com.raltalor.purple.android.app.menu;

public final class CurrentIssueState {

    private final boolean visible;
    private final boolean active;

    public final boolean getActive() {
        return this.active;
    }

    public final boolean getVisible() {
        return this.visible;
    }

    public CurrentIssueState(boolean visible, boolean active) {
        this.visible = visible;
        this.active = active;
    }

    // each set bit in mask keeps the current value of the matching property
    public static CurrentIssueState copy$default(CurrentIssueState state, boolean visible, boolean active, int mask,
            Object marker) {
        // For example, mask 1 keeps the current visible flag and takes the given active flag,
        // while mask 3 returns a copy equal to state.
        return state.copy((mask & 1) != 0 ? state.visible : visible, (mask & 2) != 0 ? state.active : active);
    }

    public final CurrentIssueState copy(boolean visible, boolean active) {
        return new CurrentIssueState(visible, active);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CurrentIssueState)) {
            return false;
        }
        CurrentIssueState other = (CurrentIssueState) o;
        return this.visible == other.visible && this.active == other.active;
    }

    @Override
    public int hashCode() {
        // Gives visible * 31 + active with each flag as 1 or 0, so the four states hash to 0, 1,
        // 31 and 32 and never collide.
        return (this.visible ? 1 : 0) * 31 + (this.active ? 1 : 0);
    }

    @Override
    public String toString() {
        return "CurrentIssueState(visible=" + this.visible + ", active=" + this.active + ")";
    }
}
