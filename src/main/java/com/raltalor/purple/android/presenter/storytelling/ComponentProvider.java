package com.raltalor.purple.android.presenter.storytelling;

/**
 * Supplies the presenter component to whoever holds a reference to it.
 */
public interface ComponentProvider {

    /**
     * Returns the presenter component.
     */
    StorytellingComponent2 getComponent();
}
