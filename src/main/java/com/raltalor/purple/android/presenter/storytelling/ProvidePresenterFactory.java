/*
 * Provides the IssueApi by handing ApplicationComponents from the provider to the module's
 * getDownloadableIssueService on each get().
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.kiosk.purple.IssueApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The output type IssueApi matches appContext.getIssueApi(), which StorytellingArgs uses for the
 * bookmark and online-first content bridges. This factory instead obtains its instance through
 * PresenterDependencies.
 */
public final class ProvidePresenterFactory implements Factory<IssueApi> {
    private final PresenterDependencies module;
    private final Provider<ApplicationComponents> provider;

    public ProvidePresenterFactory(PresenterDependencies presenterDependencies, Provider<ApplicationComponents> provider) {
        this.module = presenterDependencies;
        this.provider = provider;
    }

    public static ProvidePresenterFactory create(
            PresenterDependencies presenterDependencies, Provider<ApplicationComponents> provider) {
        return new ProvidePresenterFactory(presenterDependencies, provider);
    }

    public static IssueApi proxyProvidePresenter(
            PresenterDependencies presenterDependencies, ApplicationComponents applicationComponents) {
        IssueApi downloadableIssueService = presenterDependencies.getDownloadableIssueService(applicationComponents);
        // A null service raises NullPointerException with this message before anything is
        // injected.
        Preconditions.checkNotNull(downloadableIssueService, "Cannot return null from a non-@Nullable @Provides method");
        return downloadableIssueService;
    }

    @Override
    public IssueApi get() {
        return proxyProvidePresenter(this.module, this.provider.get());
    }
}
