package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueController;

import h.b.d;
import h.b.h_2;

import k.a.a;

/**
 * Factory for the IssueController returned by getIssueCleanupManager for the components from the
 * provider. A null result is rejected with an exception, and the module is asked again on each
 * get().
 */
public final class ProvideKioskServiceFactory implements d<IssueController> {
    private final PresenterDependencies module;
    private final a<ApplicationComponents> provider;

    public ProvideKioskServiceFactory(PresenterDependencies presenterDependencies, a<ApplicationComponents> provider) {
        this.module = presenterDependencies;
        this.provider = provider;
    }

    public static ProvideKioskServiceFactory create(
            PresenterDependencies presenterDependencies, a<ApplicationComponents> provider) {
        return new ProvideKioskServiceFactory(presenterDependencies, provider);
    }

    public static IssueController proxyProvideKioskService(
            PresenterDependencies presenterDependencies, ApplicationComponents applicationComponents) {
        IssueController issueCleanupManager = presenterDependencies.getIssueCleanupManager(applicationComponents);
        h_2.c(issueCleanupManager, "Cannot return null from a non-@Nullable @Provides method");
        return issueCleanupManager;
    }

    @Override
    public IssueController get() {
        return proxyProvideKioskService(this.module, this.provider.get());
    }
}
