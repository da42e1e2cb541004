package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.content.ContentStorage;

import h.b.d;
import h.b.h_2;

import k.a.a;

/**
 * Factory that loads the content for the arguments' content id from the IssueStore supplied by the
 * provider. A null result throws rather than reaching the engine.
 */
public final class ProvideContentFactory implements d<ContentStorage> {
    private final StorytellingArgs module;
    private final a<IssueStore> provider;

    public ProvideContentFactory(StorytellingArgs storytellingArgs, a<IssueStore> provider) {
        this.module = storytellingArgs;
        this.provider = provider;
    }

    public static ProvideContentFactory create(
            StorytellingArgs storytellingArgs, a<IssueStore> provider) {
        return new ProvideContentFactory(storytellingArgs, provider);
    }

    public static ContentStorage proxyProvideContent(
            StorytellingArgs storytellingArgs, IssueStore issueStore) {
        ContentStorage loadContent = storytellingArgs.loadContent(issueStore);
        h_2.c(loadContent, "Cannot return null from a non-@Nullable @Provides method");
        return loadContent;
    }

    @Override
    public ContentStorage get() {
        return proxyProvideContent(this.module, this.provider.get());
    }
}
