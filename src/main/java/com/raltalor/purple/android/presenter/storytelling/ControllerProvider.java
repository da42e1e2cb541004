/*
 * Lets an implementer hand out its StorytellingComponent through getController.
 */
package com.raltalor.purple.android.presenter.storytelling;

interface ControllerProvider {

    StorytellingComponent getController();
}
