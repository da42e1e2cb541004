/*
 * Builds a PreviewPresenter for Dagger from four providers. get calls each provider once per call
 * and passes the results to newInstance, so every get constructs a new presenter. create builds
 * the factory from providers, and newInstance builds a presenter directly from ready values.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreviewPresenterFactory implements Factory<PreviewPresenter> {

    private final Provider<String> idProvider;

    private final Provider<KioskPresenter> repositoryProvider;

    private final Provider<BillingClient> cacheProvider;

    private final Provider<IssueStore> downloadManagerProvider;

    /**
     * Stores the providers unresolved, so nothing is fetched until get runs.
     */
    public PreviewPresenterFactory(Provider<String> idProvider, Provider<KioskPresenter> repositoryProvider, Provider<BillingClient> cacheProvider, Provider<IssueStore> downloadManagerProvider) {
        this.idProvider = idProvider;
        this.repositoryProvider = repositoryProvider;
        this.cacheProvider = cacheProvider;
        this.downloadManagerProvider = downloadManagerProvider;
    }

    @Override
    public PreviewPresenter get() {
        // Arguments go in constructor order: the id, the KioskPresenter, the BillingClient, then
        // the IssueStore.
        return newInstance(idProvider.get(), repositoryProvider.get(), cacheProvider.get(), downloadManagerProvider.get());
    }

    public static PreviewPresenterFactory create(Provider<String> idProvider, Provider<KioskPresenter> repositoryProvider, Provider<BillingClient> cacheProvider, Provider<IssueStore> downloadManagerProvider) {
        return new PreviewPresenterFactory(idProvider, repositoryProvider, cacheProvider, downloadManagerProvider);
    }

    /**
     * Lets a caller that already holds the four values build a presenter without going through
     * providers.
     */
    public static PreviewPresenter newInstance(String id, KioskPresenter repository, BillingClient cache, IssueStore downloadManager) {
        return new PreviewPresenter(id, repository, cache, downloadManager);
    }
}
