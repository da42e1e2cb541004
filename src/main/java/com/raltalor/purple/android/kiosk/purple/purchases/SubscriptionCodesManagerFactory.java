/*
 * Provides the SubscriptionCodeSource, picking either the Catalog-API SubscriptionCodesRepository
 * or the legacy PurchaseManager. get() resolves only the KioskConfiguration. It passes both
 * candidate providers unresolved to PurchasesModule.provideSubscriptionCodesManager, which calls
 * get() on exactly one of them according to isConfigEnabled(). A null result is rejected with a
 * NullPointerException carrying the given message.
 */
package com.raltalor.purple.android.kiosk.purple.purchases;

import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubscriptionCodesManagerFactory implements Factory<SubscriptionCodeSource> {
  private final PurchasesModule module;

  private final Provider<KioskConfiguration> kioskConfigurationManagerProvider;

  private final Provider<SubscriptionCodesRepository> catalogSubscriptionCodesManagerProvider;

  private final Provider<PurchaseManager> kioskPurchasesManagerProvider;

  public SubscriptionCodesManagerFactory(PurchasesModule module,
      Provider<KioskConfiguration> kioskConfigurationManagerProvider,
      Provider<SubscriptionCodesRepository> catalogSubscriptionCodesManagerProvider,
      Provider<PurchaseManager> kioskPurchasesManagerProvider) {
    this.module = module;
    this.kioskConfigurationManagerProvider = kioskConfigurationManagerProvider;
    this.catalogSubscriptionCodesManagerProvider = catalogSubscriptionCodesManagerProvider;
    this.kioskPurchasesManagerProvider = kioskPurchasesManagerProvider;
  }

  public static SubscriptionCodesManagerFactory create(PurchasesModule module,
      Provider<KioskConfiguration> kioskConfigurationManagerProvider,
      Provider<SubscriptionCodesRepository> catalogSubscriptionCodesManagerProvider,
      Provider<PurchaseManager> kioskPurchasesManagerProvider) {
    return new SubscriptionCodesManagerFactory(module, kioskConfigurationManagerProvider, catalogSubscriptionCodesManagerProvider, kioskPurchasesManagerProvider);
  }

  public static SubscriptionCodeSource provideSubscriptionCodesManager(PurchasesModule module,
      KioskConfiguration kioskConfigurationManager,
      Provider<SubscriptionCodesRepository> catalogSubscriptionCodesManagerProvider,
      Provider<PurchaseManager> kioskPurchasesManagerProvider) {
    // The static form takes the same unresolved providers, so the lazy selection is kept outside
    // get() as well.
    return Preconditions.checkNotNull(module.provideSubscriptionCodesManager(kioskConfigurationManager, catalogSubscriptionCodesManagerProvider, kioskPurchasesManagerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SubscriptionCodeSource get() {
    // Keeping the providers lazy means the unused implementation is never created here. If the
    // PurchaseManager provider is backed by provideKioskPurchasesManager, which throws when the
    // flag is on, it is requested only with the flag off.
    return provideSubscriptionCodesManager(module, kioskConfigurationManagerProvider.get(), catalogSubscriptionCodesManagerProvider, kioskPurchasesManagerProvider);
  }
}
