/*
 * Builds the Catalog-API purchase service for dependency injection. Each of the seven dependencies
 * is held as a Provider, and get() resolves all of them anew on each call before handing the
 * values, together with the stored PurchasesModule, to the static provide method. That method
 * delegates to PurchasesModule.provideCatalogPurchasesManager and then rejects a null result. The
 * module method throws IllegalStateException unless the kiosk configuration reports its config
 * enabled. The static create method and the constructor are equivalent ways to obtain a factory.
 */
package com.raltalor.purple.android.kiosk.purple.purchases;

import android.app.Application;

import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.migration.PersistentDataService;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;
import com.raltalor.purple.android.kiosk.purple.billing.BillingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CatalogPurchasesManagerFactory implements Factory<CatalogPurchaseService> {
  private final PurchasesModule module;

  private final Provider<Application> applicationProvider;

  /**
   * The module consults only isConfigEnabled() of this configuration before construction and does
   * not pass the configuration object on to the service.
   */
  private final Provider<KioskConfiguration> kioskConfigurationManagerProvider;

  private final Provider<GraphQLCatalogRepository> graphQLCatalogRepositoryProvider;

  private final Provider<BillingService> billingServiceStrategyProvider;

  private final Provider<PersistentDataService> persistentDataServiceProvider;

  private final Provider<EntitlementManager> entitlementManagerProvider;

  private final Provider<IssueListener> trackingServiceProvider;

  public CatalogPurchasesManagerFactory(PurchasesModule module,
      Provider<Application> applicationProvider,
      Provider<KioskConfiguration> kioskConfigurationManagerProvider,
      Provider<GraphQLCatalogRepository> graphQLCatalogRepositoryProvider,
      Provider<BillingService> billingServiceStrategyProvider,
      Provider<PersistentDataService> persistentDataServiceProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<IssueListener> trackingServiceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.kioskConfigurationManagerProvider = kioskConfigurationManagerProvider;
    this.graphQLCatalogRepositoryProvider = graphQLCatalogRepositoryProvider;
    this.billingServiceStrategyProvider = billingServiceStrategyProvider;
    this.persistentDataServiceProvider = persistentDataServiceProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.trackingServiceProvider = trackingServiceProvider;
  }

  public static CatalogPurchasesManagerFactory create(PurchasesModule module,
      Provider<Application> applicationProvider,
      Provider<KioskConfiguration> kioskConfigurationManagerProvider,
      Provider<GraphQLCatalogRepository> graphQLCatalogRepositoryProvider,
      Provider<BillingService> billingServiceStrategyProvider,
      Provider<PersistentDataService> persistentDataServiceProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<IssueListener> trackingServiceProvider) {
    return new CatalogPurchasesManagerFactory(module, applicationProvider, kioskConfigurationManagerProvider, graphQLCatalogRepositoryProvider, billingServiceStrategyProvider, persistentDataServiceProvider, entitlementManagerProvider, trackingServiceProvider);
  }

  /**
   * Callable without a factory instance when the dependencies are already resolved; the arguments
   * follow the module method's order, with the module itself first.
   */
  public static CatalogPurchaseService provideCatalogPurchasesManager(PurchasesModule module,
      Application application, KioskConfiguration kioskConfigurationManager,
      GraphQLCatalogRepository graphQLCatalogRepository, BillingService billingServiceStrategy,
      PersistentDataService persistentDataService, EntitlementManager entitlementManager,
      IssueListener trackingService) {
    // A null return triggers a NullPointerException with the given message; the configuration
    // check runs inside the module call, before this null check.
    return Preconditions.checkNotNull(module.provideCatalogPurchasesManager(application, kioskConfigurationManager, graphQLCatalogRepository, billingServiceStrategy, persistentDataService, entitlementManager, trackingService), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CatalogPurchaseService get() {
    // Every provider's get() is evaluated before the module is called, so each dependency is
    // created even when the configuration check then throws.
    return provideCatalogPurchasesManager(module, applicationProvider.get(), kioskConfigurationManagerProvider.get(), graphQLCatalogRepositoryProvider.get(), billingServiceStrategyProvider.get(), persistentDataServiceProvider.get(), entitlementManagerProvider.get(), trackingServiceProvider.get());
  }
}
