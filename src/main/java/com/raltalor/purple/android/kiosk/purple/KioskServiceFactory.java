/*
 * Supplies Dagger with a PurpleIssueContentUrlBuilder. It passes five provided dependencies to the
 * createPurpleIssueContentUrlBuilder method of a KioskProviderModule instance: BillingClient,
 * SubscriptionCodeSource, RequestParameters, BillingService and EntitlementManager. create wraps
 * the module and providers in a factory. get resolves every provider on each call and delegates to
 * the static provideKiosk, which also serves callers that already hold the dependencies.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource;
import com.raltalor.purple.android.commons.network.RequestParameters;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.billing.BillingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KioskServiceFactory implements Factory<PurpleIssueContentUrlBuilder> {
  /**
   * The module is held directly, not through a Provider, so every get uses this same module
   * instance.
   */
  private final KioskProviderModule module;

  private final Provider<BillingClient> preferencesProvider;

  private final Provider<SubscriptionCodeSource> storageProvider;

  private final Provider<RequestParameters> networkProvider;

  private final Provider<BillingService> billingProvider;

  private final Provider<EntitlementManager> entitlementManagerProvider;

  public KioskServiceFactory(
      KioskProviderModule module,
      Provider<BillingClient> preferencesProvider,
      Provider<SubscriptionCodeSource> storageProvider,
      Provider<RequestParameters> networkProvider,
      Provider<BillingService> billingProvider,
      Provider<EntitlementManager> entitlementManagerProvider
  ) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.storageProvider = storageProvider;
    this.networkProvider = networkProvider;
    this.billingProvider = billingProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
  }

  public static KioskServiceFactory create(
      KioskProviderModule module,
      Provider<BillingClient> preferencesProvider,
      Provider<SubscriptionCodeSource> storageProvider,
      Provider<RequestParameters> networkProvider,
      Provider<BillingService> billingProvider,
      Provider<EntitlementManager> entitlementManagerProvider
  ) {
    return new KioskServiceFactory(
        module,
        preferencesProvider,
        storageProvider,
        networkProvider,
        billingProvider,
        entitlementManagerProvider
    );
  }

  /**
   * Delegates to the given module, passing the five arguments in this order. If the module returns
   * null, a NullPointerException with the message below is thrown instead of returning null.
   */
  public static PurpleIssueContentUrlBuilder provideKiosk(
      KioskProviderModule instance,
      BillingClient preferences,
      SubscriptionCodeSource storage,
      RequestParameters network,
      BillingService billing,
      EntitlementManager entitlementManager
  ) {
    PurpleIssueContentUrlBuilder urlBuilder = instance.createPurpleIssueContentUrlBuilder(
        preferences,
        storage,
        network,
        billing,
        entitlementManager
    );
    Preconditions.checkNotNull(urlBuilder, "Cannot return null from a non-@Nullable @Provides method");
    return urlBuilder;
  }

  /**
   * Nothing is cached here: each call asks all five providers again and calls the module again.
   */
  @Override
  public PurpleIssueContentUrlBuilder get() {
    return provideKiosk(
        module,
        preferencesProvider.get(),
        storageProvider.get(),
        networkProvider.get(),
        billingProvider.get(),
        entitlementManagerProvider.get()
    );
  }
}
