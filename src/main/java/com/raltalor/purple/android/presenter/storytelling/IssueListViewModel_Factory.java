/*
 * Creates IssueListViewModel instances from three providers: the issue service, the id list and
 * the initial id.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.kiosk.purple.IssueApi;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class IssueListViewModel_Factory implements Factory<IssueListViewModel> {
    private final Provider<IssueApi> downloadServiceProvider;

    private final Provider<List<String>> issueIdsProvider;

    private final Provider<String> initialIssueIdProvider;

    public IssueListViewModel_Factory(Provider<IssueApi> downloadServiceProvider,
                                      Provider<List<String>> issueIdsProvider,
                                      Provider<String> initialIssueIdProvider) {
        this.downloadServiceProvider = downloadServiceProvider;
        this.issueIdsProvider = issueIdsProvider;
        this.initialIssueIdProvider = initialIssueIdProvider;
    }

    @Override
    public IssueListViewModel get() {
        // Resolves all three providers on each call and builds a new view model, whose constructor
        // starts loading at once; the activity-level component wraps this factory in DoubleCheck,
        // so that happens once per component.
        return newInstance(downloadServiceProvider.get(), issueIdsProvider.get(), initialIssueIdProvider.get());
    }

    public static IssueListViewModel_Factory create(Provider<IssueApi> downloadServiceProvider,
                                                    Provider<List<String>> issueIdsProvider,
                                                    Provider<String> initialIssueIdProvider) {
        return new IssueListViewModel_Factory(downloadServiceProvider, issueIdsProvider, initialIssueIdProvider);
    }

    /**
     * Builds directly from resolved values without providers; get() delegates here.
     */
    public static IssueListViewModel newInstance(IssueApi downloadService, List<String> issueIds,
                                                 String initialIssueId) {
        return new IssueListViewModel(downloadService, issueIds, initialIssueId);
    }
}
