/*
 * Callbacks a presenter drives to show issues, progress, errors and actions on the storytelling
 * screen.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.storytellingengine.android.widget.action.Action;

public interface StorytellingView {

    void showIssues();

    void setProgressVisible(boolean status);

    void showError();

    void showAction(Action action);

    void hideActions();
}
