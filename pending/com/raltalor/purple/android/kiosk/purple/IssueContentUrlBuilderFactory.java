package com.raltalor.purple.android.kiosk.purple;

import h.b.d;
import h.b.h_2;

import k.a.a;

public final class IssueContentUrlBuilderFactory implements d<KioskUriBuilder> {
  private final KioskProviderModule module;

  private final a<KioskConfiguration> kioskConfigurationManagerProvider;

  private final a<CatalogIssueContentUrlBuilder> providerProvider;

  private final a<PurpleIssueContentUrlBuilder> bundleProvider;

  public IssueContentUrlBuilderFactory(KioskProviderModule module,
      a<KioskConfiguration> kioskConfigurationManagerProvider,
      a<CatalogIssueContentUrlBuilder> providerProvider,
      a<PurpleIssueContentUrlBuilder> bundleProvider) {
    this.module = module;
    this.kioskConfigurationManagerProvider = kioskConfigurationManagerProvider;
    this.providerProvider = providerProvider;
    this.bundleProvider = bundleProvider;
  }

  @Override
  public KioskUriBuilder get() {
    // The URL builder providers are handed over unresolved, so the module decides which one to
    // call.
    KioskUriBuilder instance = proxyProvideIssueContentUrlBuilder(module, kioskConfigurationManagerProvider.get(), providerProvider, bundleProvider);
    return instance;
  }

  public static IssueContentUrlBuilderFactory create(KioskProviderModule module,
      a<KioskConfiguration> kioskConfigurationManagerProvider,
      a<CatalogIssueContentUrlBuilder> providerProvider,
      a<PurpleIssueContentUrlBuilder> bundleProvider) {
    return new IssueContentUrlBuilderFactory(module, kioskConfigurationManagerProvider, providerProvider, bundleProvider);
  }

  public static KioskUriBuilder proxyProvideIssueContentUrlBuilder(
      KioskProviderModule instance, KioskConfiguration kioskConfigurationManager,
      a<CatalogIssueContentUrlBuilder> provider, a<PurpleIssueContentUrlBuilder> bundle) {
    KioskUriBuilder builder = instance.provideIssueContentUrlBuilder(kioskConfigurationManager, provider, bundle);
    // A null return from the module fails here with this message rather than surfacing later at
    // the point of use.
    h_2.c(builder, "Cannot return null from a non-@Nullable @Provides method");
    return builder;
  }
}
