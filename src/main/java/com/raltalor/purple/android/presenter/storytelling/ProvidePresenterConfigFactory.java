/*
 * Builds the StorytellingConfig by passing the Application from the provider to
 * StorytellingArgs.createPresenterConfig, which merges resource feature flags with the launch
 * Bundle values.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidePresenterConfigFactory implements Factory<StorytellingConfig> {
    private final StorytellingArgs module;
    private final Provider<Application> provider;

    public ProvidePresenterConfigFactory(StorytellingArgs storytellingArgs, Provider<Application> provider) {
        this.module = storytellingArgs;
        this.provider = provider;
    }

    public static ProvidePresenterConfigFactory create(
            StorytellingArgs storytellingArgs, Provider<Application> provider) {
        return new ProvidePresenterConfigFactory(storytellingArgs, provider);
    }

    public static StorytellingConfig proxyProvidePresenterConfig(
            StorytellingArgs storytellingArgs, Application application) {
        // A new config is built on every call, because get() resolves the Application and calls
        // the module each time.
        StorytellingConfig createPresenterConfig = storytellingArgs.createPresenterConfig(application);
        // Throws NullPointerException with this message if the module returns null.
        Preconditions.checkNotNull(createPresenterConfig, "Cannot return null from a non-@Nullable @Provides method");
        return createPresenterConfig;
    }

    @Override
    public StorytellingConfig get() {
        return proxyProvidePresenterConfig(this.module, this.provider.get());
    }
}
