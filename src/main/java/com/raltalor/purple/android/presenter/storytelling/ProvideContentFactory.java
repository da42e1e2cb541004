/*
 * Turns an IssueStore into the ContentStorage for the current content by calling
 * StorytellingArgs.loadContent, which looks the content up by the contentId read from the launch
 * Bundle.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.content.ContentStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideContentFactory implements Factory<ContentStorage> {
    private final StorytellingArgs module;
    private final Provider<IssueStore> provider;

    public ProvideContentFactory(StorytellingArgs storytellingArgs, Provider<IssueStore> provider) {
        this.module = storytellingArgs;
        this.provider = provider;
    }

    public static ProvideContentFactory create(
            StorytellingArgs storytellingArgs, Provider<IssueStore> provider) {
        return new ProvideContentFactory(storytellingArgs, provider);
    }

    public static ContentStorage proxyProvideContent(
            StorytellingArgs storytellingArgs, IssueStore issueStore) {
        // The result depends on both the injected store and the args module, so factories built
        // with different StorytellingArgs yield different content from one store. A null result
        // raises NullPointerException on the next line.
        ContentStorage loadContent = storytellingArgs.loadContent(issueStore);
        Preconditions.checkNotNull(loadContent, "Cannot return null from a non-@Nullable @Provides method");
        return loadContent;
    }

    @Override
    public ContentStorage get() {
        return proxyProvideContent(this.module, this.provider.get());
    }
}
