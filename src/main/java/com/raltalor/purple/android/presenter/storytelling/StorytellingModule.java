/*
 * Supplies the StorytellingFragmentFactory binding as a new DefaultIssueFragmentFactory on each
 * call.
 */
package com.raltalor.purple.android.presenter.storytelling;

/**
 * Provides the {@link StorytellingFragmentFactory}.
 */
public abstract class StorytellingModule {
    public static StorytellingFragmentFactory createStorytelling() {
        return new DefaultIssueFragmentFactory();
    }
}
