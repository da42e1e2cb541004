/*
 * Creates a KioskIssueListViewModel from six providers that are resolved at the time of each get.
 * Unlike the other factories here, provide calls the view model constructor directly and does no
 * null check, so every get builds a new view model with freshly resolved dependencies. Several
 * field names do not describe their types; the Provider type parameter tells which constructor
 * argument each field feeds.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.migration.PersistentDataService;
import com.raltalor.purple.android.catalogcategories.KioskRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentViewModelFactory implements Factory<KioskIssueListViewModel> {

    private final Provider<KioskPresenter> contentManager;

    private final Provider<IssueStore> issueRepository;

    /**
     * Provides the BillingClient, passed as the third constructor argument.
     */
    private final Provider<BillingClient> readerRepository;

    /**
     * Provides the KioskConfiguration, passed fourth.
     */
    private final Provider<KioskConfiguration> downloadRepository;

    /**
     * Provides the KioskRepository, passed fifth.
     */
    private final Provider<KioskRepository> downloadManager;

    /**
     * Provides the PersistentDataService, passed last.
     */
    private final Provider<PersistentDataService> settingsRepository;

    public ContentViewModelFactory(
            Provider<KioskPresenter> contentManagerProvider,
            Provider<IssueStore> issueRepositoryProvider,
            Provider<BillingClient> readerRepositoryProvider,
            Provider<KioskConfiguration> downloadRepositoryProvider,
            Provider<KioskRepository> downloadManagerProvider,
            Provider<PersistentDataService> settingsRepositoryProvider
    ) {
        contentManager = contentManagerProvider;
        issueRepository = issueRepositoryProvider;
        readerRepository = readerRepositoryProvider;
        downloadRepository = downloadRepositoryProvider;
        downloadManager = downloadManagerProvider;
        settingsRepository = settingsRepositoryProvider;
    }

    public static ContentViewModelFactory create(
            Provider<KioskPresenter> contentManagerProvider,
            Provider<IssueStore> issueRepositoryProvider,
            Provider<BillingClient> readerRepositoryProvider,
            Provider<KioskConfiguration> downloadRepositoryProvider,
            Provider<KioskRepository> downloadManagerProvider,
            Provider<PersistentDataService> settingsRepositoryProvider
    ) {
        return new ContentViewModelFactory(contentManagerProvider, issueRepositoryProvider, readerRepositoryProvider,
                downloadRepositoryProvider, downloadManagerProvider, settingsRepositoryProvider);
    }

    /**
     * Passes the six values straight through in the view model constructor's order. Nothing is
     * cached, so a caller that needs one shared view model must hold it itself.
     */
    public static KioskIssueListViewModel provide(
            KioskPresenter contentManager,
            IssueStore issueRepository,
            BillingClient readerRepository,
            KioskConfiguration kioskConfiguration,
            KioskRepository downloadManager,
            PersistentDataService persistentDataService
    ) {
        return new KioskIssueListViewModel(
                contentManager,
                issueRepository,
                readerRepository,
                kioskConfiguration,
                downloadManager,
                persistentDataService
        );
    }

    @Override
    public KioskIssueListViewModel get() {
        // Resolves all six providers in field order and builds the view model from them.
        return provide(
                contentManager.get(),
                issueRepository.get(),
                readerRepository.get(),
                downloadRepository.get(),
                downloadManager.get(),
                settingsRepository.get()
        );
    }
}
