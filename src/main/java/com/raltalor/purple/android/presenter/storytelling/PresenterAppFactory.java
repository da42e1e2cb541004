/*
 * Supplies the BillingClient to Dagger by asking PresenterDependencies for its kiosk purchases
 * manager. The static provideAppState does the work, and get on an instance made by create
 * delegates to it.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.analytics.billing.BillingClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterAppFactory implements Factory<BillingClient> {
  private final PresenterDependencies module;

  public PresenterAppFactory(PresenterDependencies module) {
    this.module = module;
  }

  @Override
  public BillingClient get() {
    return provideAppState(module);
  }

  public static PresenterAppFactory create(PresenterDependencies module) {
    return new PresenterAppFactory(module);
  }

  public static BillingClient provideAppState(PresenterDependencies module) {
    // A null from the module makes checkNotNull throw a NullPointerException with this message, so
    // null never reaches the object graph.
    return Preconditions.checkNotNull(module.getKioskPurchasesManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
