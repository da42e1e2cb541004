/*
 * Declares the storytelling injection component, which injects IssuePagerFragment and
 * MultiPageShareDialogFragment and exposes a MetadataProvider and the EngineConfig.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.presenter.storytelling.url.MultiPageShareDialogFragment;
import com.raltalor.purple.storytellingengine.android.EngineConfig;

public interface StorytellingComponent2 {
    void inject(IssuePagerFragment fragment);

    void injectPresenterState(MultiPageShareDialogFragment fragment);

    MetadataProvider getAppComponent();

    EngineConfig getStorytellingEngine();

    /**
     * The builder receives the fragment and the StorytellingArgs module before build();
     * createStorytellingEngine takes a fragment of this type as a parameter.
     */
    public interface Builder {
        Builder setFragment(IssuePagerFragment fragment);

        Builder setModule(StorytellingArgs module);

        StorytellingComponent2 build();
    }
}
