/*
 * Adapts ContentStorage into the engine's FileStore: each get() takes storage from the provider,
 * and StorytellingArgs wraps it in a new StoryContentAdapter.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.content.ContentStorage;
import com.raltalor.purple.storytellingengine.android.resource.FileStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * It follows ProvideContentFactory in the chain from IssueStore to ContentStorage to FileStore.
 * Its FileStore is the type that createStorytellingEngine registers as the content provider.
 */
public final class ProvideStorytellingContentFactory implements Factory<FileStore> {
    private final StorytellingArgs module;

    private final Provider<ContentStorage> provider;

    public ProvideStorytellingContentFactory(StorytellingArgs storytellingArgs, Provider<ContentStorage> provider) {
        this.module = storytellingArgs;
        this.provider = provider;
    }

    public static ProvideStorytellingContentFactory create(
            StorytellingArgs storytellingArgs, Provider<ContentStorage> provider) {
        return new ProvideStorytellingContentFactory(storytellingArgs, provider);
    }

    public static FileStore proxyProvideStorytellingContent(
            StorytellingArgs storytellingArgs, ContentStorage contentStorage) {
        FileStore createStorytellingContent = storytellingArgs.createStorytellingContent(contentStorage);
        // createStorytellingContent returns a newly constructed adapter, so with the module as
        // written this check does not fail.
        Preconditions.checkNotNull(createStorytellingContent, "Cannot return null from a non-@Nullable @Provides method");
        return createStorytellingContent;
    }

    @Override
    public FileStore get() {
        return proxyProvideStorytellingContent(this.module, this.provider.get());
    }
}
