/*
 * Supplies CatalogSynchronizer to Dagger by delegating to KioskModule.provideCatalogStorefront.
 * get() resolves the Application immediately but forwards the CatalogSyncManager and KioskUpdater
 * providers unresolved, and the static provideInstance rejects a null result from the module.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Application;

import com.raltalor.purple.android.app.purple.kiosk.catalog.CatalogSynchronizer;
import com.raltalor.purple.android.app.purple.kiosk.catalog.CatalogSyncManager;
import com.raltalor.purple.android.app.purple.kiosk.catalog.KioskUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CatalogFactory implements Factory<CatalogSynchronizer> {
    private final Provider<Application> application;
    /**
     * Kept as providers rather than instances because provideInstance takes them as providers,
     * which leaves it to the module method to decide when to call get() on them.
     */
    private final Provider<CatalogSyncManager> catalogRepository;
    private final Provider<KioskUpdater> catalogService;

    public CatalogFactory(Provider<Application> application, Provider<CatalogSyncManager> catalogRepository, Provider<KioskUpdater> catalogService) {
        this.application = application;
        this.catalogRepository = catalogRepository;
        this.catalogService = catalogService;
    }

    public static CatalogFactory create(Provider<Application> application, Provider<CatalogSyncManager> catalogRepository, Provider<KioskUpdater> catalogService) {
        return new CatalogFactory(application, catalogRepository, catalogService);
    }

    public static CatalogSynchronizer provideInstance(Application application, Provider<CatalogSyncManager> catalogRepository, Provider<KioskUpdater> catalogService) {
        CatalogSynchronizer provideCatalogStorefront = KioskModule.provideCatalogStorefront(application, catalogRepository, catalogService);
        // Throws NullPointerException with this message if the module returns null, since the
        // binding is not declared nullable.
        Preconditions.checkNotNull(provideCatalogStorefront, "Cannot return null from a non-@Nullable @Provides method");
        return provideCatalogStorefront;
    }

    public CatalogSynchronizer get() {
        return provideInstance(this.application.get(), this.catalogRepository, this.catalogService);
    }
}
