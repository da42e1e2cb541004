/*
 * Derives an IssueController from ApplicationComponents by calling the module's
 * getIssueCleanupManager, with the components pulled from the provider on each get().
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideKioskServiceFactory implements Factory<IssueController> {
    private final PresenterDependencies module;
    private final Provider<ApplicationComponents> provider;

    public ProvideKioskServiceFactory(PresenterDependencies presenterDependencies, Provider<ApplicationComponents> provider) {
        this.module = presenterDependencies;
        this.provider = provider;
    }

    public static ProvideKioskServiceFactory create(
            PresenterDependencies presenterDependencies, Provider<ApplicationComponents> provider) {
        return new ProvideKioskServiceFactory(presenterDependencies, provider);
    }

    public static IssueController proxyProvideKioskService(
            PresenterDependencies presenterDependencies, ApplicationComponents applicationComponents) {
        // The controller comes from the module method rather than from
        // ApplicationComponents.getIssueController(), so the choice of implementation lives in
        // PresenterDependencies.
        IssueController issueCleanupManager = presenterDependencies.getIssueCleanupManager(applicationComponents);
        // A null controller fails here with NullPointerException rather than reaching the
        // injection site.
        Preconditions.checkNotNull(issueCleanupManager, "Cannot return null from a non-@Nullable @Provides method");
        return issueCleanupManager;
    }

    @Override
    public IssueController get() {
        return proxyProvideKioskService(this.module, this.provider.get());
    }
}
