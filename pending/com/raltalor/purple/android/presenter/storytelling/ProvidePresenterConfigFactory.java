package com.raltalor.purple.android.presenter.storytelling;

import android.app.Application;

import h.b.d;
import h.b.h_2;

import k.a.a;

/**
 * Factory for StorytellingConfig. Every get() reads the feature-flag resources again from the
 * application supplied by the provider and rejects a null result.
 */
public final class ProvidePresenterConfigFactory implements d<StorytellingConfig> {
    private final StorytellingArgs module;
    private final a<Application> provider;

    public ProvidePresenterConfigFactory(StorytellingArgs storytellingArgs, a<Application> provider) {
        this.module = storytellingArgs;
        this.provider = provider;
    }

    public static ProvidePresenterConfigFactory create(
            StorytellingArgs storytellingArgs, a<Application> provider) {
        return new ProvidePresenterConfigFactory(storytellingArgs, provider);
    }

    public static StorytellingConfig proxyProvidePresenterConfig(
            StorytellingArgs storytellingArgs, Application application) {
        StorytellingConfig createPresenterConfig = storytellingArgs.createPresenterConfig(application);
        h_2.c(createPresenterConfig, "Cannot return null from a non-@Nullable @Provides method");
        return createPresenterConfig;
    }

    @Override
    public StorytellingConfig get() {
        return proxyProvidePresenterConfig(this.module, this.provider.get());
    }
}
