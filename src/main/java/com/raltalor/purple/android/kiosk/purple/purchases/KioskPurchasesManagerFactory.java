/*
 * Builds the legacy kiosk PurchaseManager for dependency injection. It stores the PurchasesModule
 * and eight dependency providers. On each call, get() resolves every provider and passes the
 * results to the static provide method, which calls PurchasesModule.provideKioskPurchasesManager
 * and rejects a null result. The module constructs the manager only when the kiosk configuration
 * reports config disabled and throws IllegalStateException otherwise, so this factory works only
 * outside Catalog mode. Unlike the Catalog factory, it also needs a SubscriptionChecker and a
 * ConnectivityMonitor and takes no GraphQL repository.
 */
package com.raltalor.purple.android.kiosk.purple.purchases;

import android.app.Application;

import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.migration.PersistentDataService;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;
import com.raltalor.purple.android.kiosk.purple.billing.BillingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KioskPurchasesManagerFactory implements Factory<PurchaseManager> {
  private final PurchasesModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Unlike on the Catalog path, this configuration is both checked by the module and passed into
   * the PurchaseManager constructor.
   */
  private final Provider<KioskConfiguration> kioskConfigurationManagerProvider;

  private final Provider<BillingService> billingServiceStrategyProvider;

  /**
   * Supplies the checker forwarded as the subscriptionChecker argument; the module passes it
   * unchanged into the PurchaseManager constructor.
   */
  private final Provider<SubscriptionChecker> subscriptionCheckerProvider;

  private final Provider<PersistentDataService> persistentDataServiceProvider;

  private final Provider<EntitlementManager> entitlementManagerProvider;

  private final Provider<ConnectivityMonitor> connectivityServiceProvider;

  private final Provider<IssueListener> trackingServiceProvider;

  public KioskPurchasesManagerFactory(PurchasesModule module,
      Provider<Application> applicationProvider,
      Provider<KioskConfiguration> kioskConfigurationManagerProvider,
      Provider<BillingService> billingServiceStrategyProvider,
      Provider<SubscriptionChecker> subscriptionCheckerProvider,
      Provider<PersistentDataService> persistentDataServiceProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<ConnectivityMonitor> connectivityServiceProvider,
      Provider<IssueListener> trackingServiceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.kioskConfigurationManagerProvider = kioskConfigurationManagerProvider;
    this.billingServiceStrategyProvider = billingServiceStrategyProvider;
    this.subscriptionCheckerProvider = subscriptionCheckerProvider;
    this.persistentDataServiceProvider = persistentDataServiceProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.connectivityServiceProvider = connectivityServiceProvider;
    this.trackingServiceProvider = trackingServiceProvider;
  }

  public static KioskPurchasesManagerFactory create(PurchasesModule module,
      Provider<Application> applicationProvider,
      Provider<KioskConfiguration> kioskConfigurationManagerProvider,
      Provider<BillingService> billingServiceStrategyProvider,
      Provider<SubscriptionChecker> subscriptionCheckerProvider,
      Provider<PersistentDataService> persistentDataServiceProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<ConnectivityMonitor> connectivityServiceProvider,
      Provider<IssueListener> trackingServiceProvider) {
    return new KioskPurchasesManagerFactory(module, applicationProvider, kioskConfigurationManagerProvider, billingServiceStrategyProvider, subscriptionCheckerProvider, persistentDataServiceProvider, entitlementManagerProvider, connectivityServiceProvider, trackingServiceProvider);
  }

  /**
   * Exposed statically so the same creation logic can run with already resolved values; the
   * parameters follow the module method's order after the module itself.
   */
  public static PurchaseManager provideKioskPurchasesManager(PurchasesModule module,
      Application application, KioskConfiguration kioskConfigurationManager,
      BillingService billingServiceStrategy, SubscriptionChecker subscriptionChecker,
      PersistentDataService persistentDataService, EntitlementManager entitlementManager,
      ConnectivityMonitor connectivityService, IssueListener trackingService) {
    // A null result from the module raises a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(module.provideKioskPurchasesManager(application, kioskConfigurationManager, billingServiceStrategy, subscriptionChecker, persistentDataService, entitlementManager, connectivityService, trackingService), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PurchaseManager get() {
    // All eight provider lookups run before the module decides, so every dependency, including the
    // SubscriptionChecker, is created even when an enabled config flag makes the module throw.
    return provideKioskPurchasesManager(module, applicationProvider.get(), kioskConfigurationManagerProvider.get(), billingServiceStrategyProvider.get(), subscriptionCheckerProvider.get(), persistentDataServiceProvider.get(), entitlementManagerProvider.get(), connectivityServiceProvider.get(), trackingServiceProvider.get());
  }
}
