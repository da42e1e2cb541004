/*
 * Builds MoveContentViewModel for dependency injection from providers of the content manager and
 * the issue service.
 */
package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.kiosk.purple.IssueApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MoveContentViewModel_Factory implements Factory<MoveContentViewModel> {
    private final Provider<ContentManager> contentManagerProvider;
    private final Provider<IssueApi> downloadableIssueServiceProvider;

    /**
     * Keeps the providers rather than their values, so each get reads them afresh.
     */
    public MoveContentViewModel_Factory(Provider<ContentManager> contentManagerProvider, Provider<IssueApi> downloadableIssueServiceProvider) {
        this.contentManagerProvider = contentManagerProvider;
        this.downloadableIssueServiceProvider = downloadableIssueServiceProvider;
    }

    public static MoveContentViewModel_Factory create(Provider<ContentManager> contentManagerProvider, Provider<IssueApi> downloadableIssueServiceProvider) {
        return new MoveContentViewModel_Factory(contentManagerProvider, downloadableIssueServiceProvider);
    }

    /**
     * Constructs the view model directly from ready values, without the providers.
     */
    public static MoveContentViewModel newInstance(ContentManager contentManager, IssueApi issueApi) {
        return new MoveContentViewModel(contentManager, issueApi);
    }

    @Override
    public MoveContentViewModel get() {
        // Each call builds a new view model; whether the dependencies are shared depends on what
        // the providers return.
        ContentManager contentManager = this.contentManagerProvider.get();
        IssueApi issueApi = this.downloadableIssueServiceProvider.get();
        return newInstance(contentManager, issueApi);
    }
}
