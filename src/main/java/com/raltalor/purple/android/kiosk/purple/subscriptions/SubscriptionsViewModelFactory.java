/*
 * Creates SubscriptionsViewModel instances. get asks the stored provider for a KioskConfiguration
 * on every call and passes it to the constructor, so every get returns a new view model. The
 * static newSubscriptionsViewModel does the same from a plain value.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions;

import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionsViewModelFactory implements Factory<SubscriptionsViewModel> {
  /**
   * Held without caching, so get calls it again each time.
   */
  private final Provider<KioskConfiguration> kioskConfigurationManagerProvider;

  public SubscriptionsViewModelFactory(
      Provider<KioskConfiguration> kioskConfigurationManagerProvider) {
    this.kioskConfigurationManagerProvider = kioskConfigurationManagerProvider;
  }

  public static SubscriptionsViewModelFactory create(
      Provider<KioskConfiguration> kioskConfigurationManagerProvider) {
    return new SubscriptionsViewModelFactory(kioskConfigurationManagerProvider);
  }

  public static SubscriptionsViewModel newSubscriptionsViewModel(
      KioskConfiguration kioskConfigurationManager) {
    return new SubscriptionsViewModel(kioskConfigurationManager);
  }

  @Override
  public SubscriptionsViewModel get() {
    return newSubscriptionsViewModel(kioskConfigurationManagerProvider.get());
  }
}
