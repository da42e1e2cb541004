/*
 * Supplies the catalog-categories KioskRepository to Dagger. get passes the KioskCatalog provider
 * itself to KioskModule.provideCatalogStore rather than a resolved catalog, so whether and when
 * the catalog is created is up to that module method.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.catalog.db.KioskCatalog;
import com.raltalor.purple.android.catalogcategories.KioskRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryProvidesFactory implements Factory<KioskRepository> {
    private final Provider<KioskCatalog> kioskCatalogProvider;

    public RepositoryProvidesFactory(Provider<KioskCatalog> provider) {
        this.kioskCatalogProvider = provider;
    }

    public static RepositoryProvidesFactory create(Provider<KioskCatalog> provider) {
        return new RepositoryProvidesFactory(provider);
    }

    public static KioskRepository provideRepository(Provider<KioskCatalog> provider) {
        KioskRepository kioskRepository = KioskModule.provideCatalogStore(provider);
        // Rejects a null repository from the module with this message.
        Preconditions.checkNotNull(kioskRepository, "Cannot return null from a non-@Nullable @Provides method");
        return kioskRepository;
    }

    @Override // javax.inject.Provider
    public KioskRepository get() {
        return provideRepository(this.kioskCatalogProvider);
    }
}
