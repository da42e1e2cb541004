package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.kiosk.purple.IssueApi;

import h.b.d;
import h.b.h_2;

import k.a.a;

/**
 * Factory that yields the service returned by getDownloadableIssueService for the components
 * supplied by the provider. No instance is cached; each get() asks the module again.
 */
public final class ProvidePresenterFactory implements d<IssueApi> {
    private final PresenterDependencies module;
    private final a<ApplicationComponents> provider;

    public ProvidePresenterFactory(PresenterDependencies presenterDependencies, a<ApplicationComponents> provider) {
        this.module = presenterDependencies;
        this.provider = provider;
    }

    public static ProvidePresenterFactory create(
            PresenterDependencies presenterDependencies, a<ApplicationComponents> provider) {
        return new ProvidePresenterFactory(presenterDependencies, provider);
    }

    /**
     * A null from the module is rejected here with the given message, so callers never receive
     * null.
     */
    public static IssueApi proxyProvidePresenter(
            PresenterDependencies presenterDependencies, ApplicationComponents applicationComponents) {
        IssueApi downloadableIssueService = presenterDependencies.getDownloadableIssueService(applicationComponents);
        h_2.c(downloadableIssueService, "Cannot return null from a non-@Nullable @Provides method");
        return downloadableIssueService;
    }

    @Override
    public IssueApi get() {
        return proxyProvidePresenter(this.module, this.provider.get());
    }
}
