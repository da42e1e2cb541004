/*
 * Supplies the CatalogDatabase to Dagger. get resolves the Application from its provider and
 * passes it to KioskModule.provideCatalogDatabase, whose result is returned unchanged.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Application;

import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CatalogDatabaseFactory2 implements Factory<CatalogDatabase> {
    private final Provider<Application> applicationProvider;

    public CatalogDatabaseFactory2(Provider<Application> provider) {
        this.applicationProvider = provider;
    }

    public static CatalogDatabaseFactory2 create(Provider<Application> provider) {
        return new CatalogDatabaseFactory2(provider);
    }

    public static CatalogDatabase provideCatalogDatabase(Application application) {
        CatalogDatabase miImplCatalog = KioskModule.provideCatalogDatabase(application);
        // A null result from the module fails here with a NullPointerException carrying this
        // message instead of reaching the object graph.
        Preconditions.checkNotNull(miImplCatalog, "Cannot return null from a non-@Nullable @Provides method");
        return miImplCatalog;
    }

    @Override // javax.inject.Provider
    public CatalogDatabase get() {
        return provideCatalogDatabase(this.applicationProvider.get());
    }
}
