/*
 * Exposes the module's IssueStore for injection, calling getIssueContentManager() on each get()
 * and failing with NullPointerException on a null result.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.analytics.IssueStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Its IssueStore output is the input type that ProvideContentFactory takes to load content by id.
 */
public final class ProvideCatalogRepositoryFactory implements Factory<IssueStore> {
    private final PresenterDependencies module;

    public ProvideCatalogRepositoryFactory(PresenterDependencies presenterDependencies) {
        this.module = presenterDependencies;
    }

    public static ProvideCatalogRepositoryFactory create(PresenterDependencies presenterDependencies) {
        return new ProvideCatalogRepositoryFactory(presenterDependencies);
    }

    public static IssueStore proxyProvideCatalogRepository(PresenterDependencies presenterDependencies) {
        IssueStore issueContentManager = presenterDependencies.getIssueContentManager();
        // Only null is rejected; whatever object the module returns is handed on as is.
        Preconditions.checkNotNull(issueContentManager, "Cannot return null from a non-@Nullable @Provides method");
        return issueContentManager;
    }

    @Override
    public IssueStore get() {
        return proxyProvideCatalogRepository(this.module);
    }
}
