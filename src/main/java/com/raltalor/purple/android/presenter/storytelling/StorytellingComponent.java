package com.raltalor.purple.android.presenter.storytelling;

import android.app.Application;

/**
 * Provides dependencies for pageable content.
 */
public interface StorytellingComponent {

    /**
     * Each call returns a new builder, and so a new activity scope with its own singletons.
     */
    PagerComponent.Builder activityComponentBuilder();

    /**
     * Members are injected at the activity level.
     */
    void inject(StorytellingContentPresenter contentPresenter);

    interface Builder {

        /**
         * Registers the given application context as the {@link Application} into the dependency graph.
         */
        Builder withApplication(Application application);

        /**
         * Registers the given mode into the dependency graph.
         */
        Builder withMode(PresenterMode mode);

        /**
         * Throws if withApplication or withMode was never called.
         */
        StorytellingComponent build();
    }
}
