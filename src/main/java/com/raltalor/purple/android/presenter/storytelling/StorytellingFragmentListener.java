/*
 * Callback for a parent fragment; StorytellingFragment calls it from createEngine.
 */
package com.raltalor.purple.android.presenter.storytelling;

public interface StorytellingFragmentListener {

    void onStorytellingFragmentAttached(StorytellingFragment fragment);
}
