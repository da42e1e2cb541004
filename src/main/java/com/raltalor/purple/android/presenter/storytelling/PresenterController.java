/*
 * Controller contract: Builder takes ContentArgs and a name before build(); the controller exposes
 * a StorytellingComponent2 builder and attaches to a StorytellingIssueFragment.
 */
package com.raltalor.purple.android.presenter.storytelling;

public interface PresenterController {

    interface Builder {
        Builder setListener(ContentArgs contentArgs);

        Builder setName(String name);

        PresenterController build();
    }

    StorytellingComponent2.Builder getBuilder();

    void attach(StorytellingIssueFragment storytellingIssueFragment);
}
