/*
 * Provides the BillingClient used by the app, choosing between the Catalog-API service and the
 * legacy PurchaseManager. Only the configuration is resolved eagerly in get(). The two candidate
 * providers are handed unresolved to PurchasesModule.provideKioskPurchaseManager, which calls
 * get() on just the one matching isConfigEnabled(). A null result is rejected with a
 * NullPointerException.
 */
package com.raltalor.purple.android.kiosk.purple.purchases;

import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PurchaseManagerFactory implements Factory<BillingClient> {
  private final PurchasesModule module;

  private final Provider<KioskConfiguration> kioskConfigurationManagerProvider;

  private final Provider<CatalogPurchaseService> catalogPurchasesManagerProvider;

  private final Provider<PurchaseManager> kioskPurchasesManagerProvider;

  public PurchaseManagerFactory(PurchasesModule module,
      Provider<KioskConfiguration> kioskConfigurationManagerProvider,
      Provider<CatalogPurchaseService> catalogPurchasesManagerProvider,
      Provider<PurchaseManager> kioskPurchasesManagerProvider) {
    this.module = module;
    this.kioskConfigurationManagerProvider = kioskConfigurationManagerProvider;
    this.catalogPurchasesManagerProvider = catalogPurchasesManagerProvider;
    this.kioskPurchasesManagerProvider = kioskPurchasesManagerProvider;
  }

  public static PurchaseManagerFactory create(PurchasesModule module,
      Provider<KioskConfiguration> kioskConfigurationManagerProvider,
      Provider<CatalogPurchaseService> catalogPurchasesManagerProvider,
      Provider<PurchaseManager> kioskPurchasesManagerProvider) {
    return new PurchaseManagerFactory(module, kioskConfigurationManagerProvider, catalogPurchasesManagerProvider, kioskPurchasesManagerProvider);
  }

  public static BillingClient providePurchaseManager(PurchasesModule module,
      KioskConfiguration kioskConfigurationManager,
      Provider<CatalogPurchaseService> catalogPurchasesManagerProvider,
      Provider<PurchaseManager> kioskPurchasesManagerProvider) {
    // The static variant takes the same unresolved providers, so callers outside get() keep the
    // lazy choice.
    return Preconditions.checkNotNull(module.provideKioskPurchaseManager(kioskConfigurationManager, catalogPurchasesManagerProvider, kioskPurchasesManagerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BillingClient get() {
    // Passing providers rather than values matters: if they are backed by the module's catalog and
    // kiosk methods, resolving both here would make one of them throw IllegalStateException,
    // because each refuses the mode the other needs.
    return providePurchaseManager(module, kioskConfigurationManagerProvider.get(), catalogPurchasesManagerProvider, kioskPurchasesManagerProvider);
  }
}
