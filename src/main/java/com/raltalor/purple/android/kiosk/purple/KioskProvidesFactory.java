/*
 * Dagger factory that builds a CatalogIssueContentUrlBuilder through
 * KioskProviderModule.createCatalogIssueContentUrlBuilder. get() resolves the three injected
 * providers in turn on every call and passes their values, together with the module, to the static
 * provideInstance, which throws a NullPointerException if the module returns null.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.commons.network.RequestParameters;
import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A creation functor for injectable instances of {@link CatalogIssueContentUrlBuilder}.
 */
public final class KioskProvidesFactory implements Factory<CatalogIssueContentUrlBuilder> {
  private final KioskProviderModule module;
  /**
   * Despite its name, this supplies the SubscriptionCodeSource.
   */
  private final Provider<SubscriptionCodeSource> connectivityProvider;
  /**
   * Supplies the RequestParameters passed to the module as networkParameters.
   */
  private final Provider<RequestParameters> networkProvider;
  private final Provider<EntitlementManager> entitlementProvider;

  public KioskProvidesFactory(KioskProviderModule module, Provider<SubscriptionCodeSource> connectivityProvider,
                              Provider<RequestParameters> networkProvider, Provider<EntitlementManager> entitlementProvider) {
    this.module = module;
    this.connectivityProvider = connectivityProvider;
    this.networkProvider = networkProvider;
    this.entitlementProvider = entitlementProvider;
  }

  @Override
  public CatalogIssueContentUrlBuilder get() {
    // Arguments are resolved left to right: subscription code source, request parameters, then
    // entitlement manager.
    return provideInstance(module, connectivityProvider.get(), networkProvider.get(), entitlementProvider.get());
  }

  public static CatalogIssueContentUrlBuilder provideInstance(KioskProviderModule module,
                                                              SubscriptionCodeSource subscriptionCodeSource, RequestParameters networkParameters,
                                                              EntitlementManager entitlementManager) {
    CatalogIssueContentUrlBuilder builder = module.createCatalogIssueContentUrlBuilder(subscriptionCodeSource, networkParameters, entitlementManager);
    Preconditions.checkNotNull(builder, "Cannot return null from a non-@Nullable @Provides method");
    return builder;
  }

  /**
   * Only stores the module and providers; no dependency is resolved until get().
   */
  public static KioskProvidesFactory create(
          KioskProviderModule module,
          Provider<SubscriptionCodeSource> connectivityProvider,
          Provider<RequestParameters> networkProvider,
          Provider<EntitlementManager> entitlementProvider) {
    return new KioskProvidesFactory(module, connectivityProvider, networkProvider, entitlementProvider);
  }
}
