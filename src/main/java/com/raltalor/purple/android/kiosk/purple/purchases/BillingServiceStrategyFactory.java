/*
 * Supplies the billing service to the dependency graph. On every call, get() pulls the Application
 * from its provider and passes it, with the stored module, to the static method. That method
 * delegates to PurchasesModule.provideBillingServiceStrategy and rejects a null result.
 */
package com.raltalor.purple.android.kiosk.purple.purchases;

import android.app.Application;

import com.raltalor.purple.android.kiosk.purple.billing.BillingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BillingServiceStrategyFactory implements Factory<BillingService> {
  private final PurchasesModule module;

  private final Provider<Application> applicationProvider;

  public BillingServiceStrategyFactory(PurchasesModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static BillingServiceStrategyFactory create(PurchasesModule module,
      Provider<Application> applicationProvider) {
    return new BillingServiceStrategyFactory(module, applicationProvider);
  }

  public static BillingService provideBillingServiceStrategy(PurchasesModule module,
      Application application) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, so callers never receive null.
    return Preconditions.checkNotNull(module.provideBillingServiceStrategy(application), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BillingService get() {
    return provideBillingServiceStrategy(module, applicationProvider.get());
  }
}
