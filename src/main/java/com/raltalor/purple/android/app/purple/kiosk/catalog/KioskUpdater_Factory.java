/*
 * Dagger factory that makes a new KioskUpdater on every get(). It is built with eight providers,
 * keeps the five whose values KioskUpdater's constructor takes, and passes their current values in
 * that constructor's order.
 */
package com.raltalor.purple.android.app.purple.kiosk.catalog;

import android.app.Application;

import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.catalog.db.KioskCatalog;
import com.raltalor.purple.android.kiosk.purple.ContentSynchronizer;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;
import com.raltalor.purple.android.kiosk.purple.api.KioskAPI;
import com.raltalor.purple.android.kiosk.purple.purchases.PurchaseManager;
import com.raltalor.purple.android.migration.PersistentDataService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for KioskUpdater. The component hands it all eight providers of the REST kiosk
 * synchronization; the updater itself needs the kiosk presenter (for its sync state), the persistent
 * data (the last sync time), the kiosk API, the content synchronizer and the kiosk catalog, each read
 * from its provider on every get().
 */
public final class KioskUpdater_Factory implements Factory<KioskUpdater> {
    /**
     * Each field holds a provider rather than an instance, so the value is fetched only when get()
     * builds an updater.
     */
    private final Provider<KioskPresenter> kioskPresenterProvider;

    private final Provider<PersistentDataService> persistentDataServiceProvider;

    private final Provider<KioskAPI> kioskApiProvider;

    private final Provider<ContentSynchronizer> contentSynchronizerProvider;

    private final Provider<KioskCatalog> kioskCatalogProvider;

    /**
     * Takes the providers in the same order as create(), which forwards them unchanged.
     */
    public KioskUpdater_Factory(Provider<Application> applicationProvider,
            Provider<KioskPresenter> kioskPresenterProvider, Provider<KioskAPI> kioskApiProvider,
            Provider<PurchaseManager> purchaseManagerProvider, Provider<IssueStore> issueStoreProvider,
            Provider<PersistentDataService> persistentDataServiceProvider,
            Provider<ContentSynchronizer> contentSynchronizerProvider, Provider<KioskCatalog> kioskCatalogProvider) {
        this.kioskPresenterProvider = kioskPresenterProvider;
        this.persistentDataServiceProvider = persistentDataServiceProvider;
        this.kioskApiProvider = kioskApiProvider;
        this.contentSynchronizerProvider = contentSynchronizerProvider;
        this.kioskCatalogProvider = kioskCatalogProvider;
    }

    /**
     * Static counterpart of the constructor; it forwards every argument unchanged and in the same
     * order.
     */
    public static KioskUpdater_Factory create(Provider<Application> applicationProvider,
            Provider<KioskPresenter> kioskPresenterProvider, Provider<KioskAPI> kioskApiProvider,
            Provider<PurchaseManager> purchaseManagerProvider, Provider<IssueStore> issueStoreProvider,
            Provider<PersistentDataService> persistentDataServiceProvider,
            Provider<ContentSynchronizer> contentSynchronizerProvider, Provider<KioskCatalog> kioskCatalogProvider) {
        return new KioskUpdater_Factory(applicationProvider, kioskPresenterProvider, kioskApiProvider,
                purchaseManagerProvider, issueStoreProvider, persistentDataServiceProvider, contentSynchronizerProvider,
                kioskCatalogProvider);
    }

    /**
     * Builds an updater from ready instances without touching any provider; the argument order
     * matches KioskUpdater's constructor.
     */
    public static KioskUpdater newInstance(KioskPresenter kioskPresenter, PersistentDataService persistentDataService,
            KioskAPI kioskApi, ContentSynchronizer contentSynchronizer, KioskCatalog kioskCatalog) {
        return new KioskUpdater(kioskPresenter, persistentDataService, kioskApi, contentSynchronizer, kioskCatalog);
    }

    @Override
    public KioskUpdater get() {
        // Nothing is cached here, so two calls give two updaters, each built from whatever the
        // providers return at that moment.
        return newInstance(kioskPresenterProvider.get(), persistentDataServiceProvider.get(), kioskApiProvider.get(), contentSynchronizerProvider.get(), kioskCatalogProvider.get());
    }
}
