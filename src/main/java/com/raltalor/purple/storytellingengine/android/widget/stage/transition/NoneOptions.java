/*
 * Has no settings of its own: every NoneOptions equals any other of exactly that class, and
 * hashCode returns one fixed value to match.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

public class NoneOptions extends WaitingTransitionOptions {

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || NoneOptions.class != o.getClass()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return 1468305321;
    }
}
