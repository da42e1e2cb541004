package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.database.PurchaseStore;
import com.raltalor.purple.android.catalog.db.KioskCatalog;

import h.b.d;
import h.b.h_2;

import k.a.a;

public final class CatalogDatabaseFactory implements d<KioskCatalog> {
  private final a<KioskConfiguration> kioskConfigurationManagerProvider;

  private final a<PurchaseStore> databaseProvider;

  public CatalogDatabaseFactory(a<KioskConfiguration> kioskConfigurationManagerProvider,
      a<PurchaseStore> databaseProvider) {
    this.kioskConfigurationManagerProvider = kioskConfigurationManagerProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public KioskCatalog get() {
    return proxyProvideCatalogRepository(kioskConfigurationManagerProvider.get(), databaseProvider.get());
  }

  public static CatalogDatabaseFactory create(
      a<KioskConfiguration> kioskConfigurationManagerProvider,
      a<PurchaseStore> databaseProvider) {
    return new CatalogDatabaseFactory(kioskConfigurationManagerProvider, databaseProvider);
  }

  public static KioskCatalog proxyProvideCatalogRepository(KioskConfiguration kioskConfigurationManager, PurchaseStore database) {
    // The catalog is built by the static module method from the configuration and the purchase
    // store.
    KioskCatalog fromFile = KioskModule.provideCatalogRepository(kioskConfigurationManager, database);
    // A null catalog stops here instead of being injected.
    h_2.c(fromFile, "Cannot return null from a non-@Nullable @Provides method");
    return fromFile;
  }
}
