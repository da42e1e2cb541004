package com.raltalor.purple.android.kiosk.purple;

import android.app.Application;

import com.raltalor.purple.android.app.AppInitializer;
import com.raltalor.purple.android.commons.network.RequestParameters;

import h.b.d;
import h.b.h_2;

import k.a.a;

/**
 * Provider for RequestParameters built by KioskModule.provideNetworkClient. Each get() reads all
 * four dependencies again and creates a new result.
 */
public final class ApiClientFactory implements d<RequestParameters> {
  private final a<Application> applicationProvider;

  private final a<PurpleKioskContext> kioskContextProvider;

  private final a<AppInitializer> appInitializerProvider;

  private final a<KioskConfiguration> kioskConfigurationProvider;

  public ApiClientFactory(
      a<Application> applicationProvider,
      a<PurpleKioskContext> kioskContextProvider,
      a<AppInitializer> appInitializerProvider,
      a<KioskConfiguration> kioskConfigurationProvider
  ) {
    this.applicationProvider = applicationProvider;
    this.kioskContextProvider = kioskContextProvider;
    this.appInitializerProvider = appInitializerProvider;
    this.kioskConfigurationProvider = kioskConfigurationProvider;
  }

  public static ApiClientFactory create(
      a<Application> applicationProvider,
      a<PurpleKioskContext> kioskContextProvider,
      a<AppInitializer> appInitializerProvider,
      a<KioskConfiguration> kioskConfigurationProvider
  ) {
    return new ApiClientFactory(
        applicationProvider,
        kioskContextProvider,
        appInitializerProvider,
        kioskConfigurationProvider
    );
  }

  public static RequestParameters provideApiClient(
      Application application, PurpleKioskContext purpleKioskContext,
      AppInitializer appInitializer,
      KioskConfiguration kioskConfiguration
  ) {
    RequestParameters requestParameters = KioskModule.provideNetworkClient(
        application,
        purpleKioskContext,
        appInitializer,
        kioskConfiguration
    );
    // A null from KioskModule is checked here, with the non-@Nullable @Provides message, before
    // the value is returned.
    h_2.c(requestParameters, "Cannot return null from a non-@Nullable @Provides method");
    return requestParameters;
  }

  @Override
  public RequestParameters get() {
    return provideApiClient(
        applicationProvider.get(),
        kioskContextProvider.get(),
        appInitializerProvider.get(),
        kioskConfigurationProvider.get()
    );
  }
}
