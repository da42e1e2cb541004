/*
 * Dagger factory for KioskUriBuilder that delegates to an instance method of KioskProviderModule.
 * The configuration is resolved on each get(), while the providers of the two concrete URL
 * builders are handed over unresolved, so the module method decides whether and when either
 * builder is created.
 */
package com.raltalor.purple.android.kiosk.purple;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IssueContentUrlBuilderFactory implements Factory<KioskUriBuilder> {
  /**
   * The provides method is not static, so this module instance is kept and reused on every get().
   */
  private final KioskProviderModule module;

  private final Provider<KioskConfiguration> kioskConfigurationManagerProvider;

  private final Provider<CatalogIssueContentUrlBuilder> providerProvider;

  private final Provider<PurpleIssueContentUrlBuilder> bundleProvider;

  public IssueContentUrlBuilderFactory(KioskProviderModule module,
      Provider<KioskConfiguration> kioskConfigurationManagerProvider,
      Provider<CatalogIssueContentUrlBuilder> providerProvider,
      Provider<PurpleIssueContentUrlBuilder> bundleProvider) {
    this.module = module;
    this.kioskConfigurationManagerProvider = kioskConfigurationManagerProvider;
    this.providerProvider = providerProvider;
    this.bundleProvider = bundleProvider;
  }

  @Override
  public KioskUriBuilder get() {
    // Only the configuration provider is called here; providerProvider and bundleProvider are
    // passed as Provider objects, so this factory instantiates neither builder.
    KioskUriBuilder instance = proxyProvideIssueContentUrlBuilder(module, kioskConfigurationManagerProvider.get(), providerProvider, bundleProvider);
    return instance;
  }

  public static IssueContentUrlBuilderFactory create(KioskProviderModule module,
      Provider<KioskConfiguration> kioskConfigurationManagerProvider,
      Provider<CatalogIssueContentUrlBuilder> providerProvider,
      Provider<PurpleIssueContentUrlBuilder> bundleProvider) {
    return new IssueContentUrlBuilderFactory(module, kioskConfigurationManagerProvider, providerProvider, bundleProvider);
  }

  public static KioskUriBuilder proxyProvideIssueContentUrlBuilder(
      KioskProviderModule instance, KioskConfiguration kioskConfigurationManager,
      Provider<CatalogIssueContentUrlBuilder> provider, Provider<PurpleIssueContentUrlBuilder> bundle) {
    KioskUriBuilder builder = instance.provideIssueContentUrlBuilder(kioskConfigurationManager, provider, bundle);
    // A null from the module method fails here with a NullPointerException instead of reaching the
    // injection target.
    Preconditions.checkNotNull(builder, "Cannot return null from a non-@Nullable @Provides method");
    return builder;
  }
}
