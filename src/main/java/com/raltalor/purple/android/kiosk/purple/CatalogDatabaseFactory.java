/*
 * Dagger factory for KioskCatalog: get() resolves a KioskConfiguration and a PurchaseStore from
 * their providers and passes both to KioskModule.provideCatalogRepository, rejecting a null
 * result. The factory keeps no built instance, so each get() call runs the module method again.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.database.PurchaseStore;
import com.raltalor.purple.android.catalog.db.KioskCatalog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CatalogDatabaseFactory implements Factory<KioskCatalog> {
  private final Provider<KioskConfiguration> kioskConfigurationManagerProvider;

  private final Provider<PurchaseStore> databaseProvider;

  public CatalogDatabaseFactory(Provider<KioskConfiguration> kioskConfigurationManagerProvider,
      Provider<PurchaseStore> databaseProvider) {
    this.kioskConfigurationManagerProvider = kioskConfigurationManagerProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public KioskCatalog get() {
    return proxyProvideCatalogRepository(kioskConfigurationManagerProvider.get(), databaseProvider.get());
  }

  /**
   * Static counterpart of the constructor; the providers are only stored, and nothing is resolved
   * until get().
   */
  public static CatalogDatabaseFactory create(
      Provider<KioskConfiguration> kioskConfigurationManagerProvider,
      Provider<PurchaseStore> databaseProvider) {
    return new CatalogDatabaseFactory(kioskConfigurationManagerProvider, databaseProvider);
  }

  public static KioskCatalog proxyProvideCatalogRepository(KioskConfiguration kioskConfigurationManager, PurchaseStore database) {
    KioskCatalog fromFile = KioskModule.provideCatalogRepository(kioskConfigurationManager, database);
    // Throws a NullPointerException if the module method returned null.
    Preconditions.checkNotNull(fromFile, "Cannot return null from a non-@Nullable @Provides method");
    return fromFile;
  }
}
