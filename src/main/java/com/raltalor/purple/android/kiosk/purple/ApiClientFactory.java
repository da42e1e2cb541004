/*
 * Supplies Dagger with a RequestParameters built by KioskModule.provideNetworkClient from four
 * provided dependencies: the Application, PurpleKioskContext, AppInitializer and
 * KioskConfiguration. create wraps the providers in a factory. get resolves each provider and
 * hands the values to the static provideApiClient, which can also be called directly by code that
 * already holds the dependencies.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Application;

import com.raltalor.purple.android.app.AppInitializer;
import com.raltalor.purple.android.commons.network.RequestParameters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiClientFactory implements Factory<RequestParameters> {
  private final Provider<Application> applicationProvider;

  private final Provider<PurpleKioskContext> kioskContextProvider;

  private final Provider<AppInitializer> appInitializerProvider;

  private final Provider<KioskConfiguration> kioskConfigurationProvider;

  public ApiClientFactory(
      Provider<Application> applicationProvider,
      Provider<PurpleKioskContext> kioskContextProvider,
      Provider<AppInitializer> appInitializerProvider,
      Provider<KioskConfiguration> kioskConfigurationProvider
  ) {
    this.applicationProvider = applicationProvider;
    this.kioskContextProvider = kioskContextProvider;
    this.appInitializerProvider = appInitializerProvider;
    this.kioskConfigurationProvider = kioskConfigurationProvider;
  }

  public static ApiClientFactory create(
      Provider<Application> applicationProvider,
      Provider<PurpleKioskContext> kioskContextProvider,
      Provider<AppInitializer> appInitializerProvider,
      Provider<KioskConfiguration> kioskConfigurationProvider
  ) {
    return new ApiClientFactory(
        applicationProvider,
        kioskContextProvider,
        appInitializerProvider,
        kioskConfigurationProvider
    );
  }

  /**
   * Builds the value from dependencies that are already resolved. If provideNetworkClient returns
   * null, a NullPointerException with the message below is thrown instead of returning null.
   */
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
    Preconditions.checkNotNull(requestParameters, "Cannot return null from a non-@Nullable @Provides method");
    return requestParameters;
  }

  /**
   * Nothing is cached here: each call asks all four providers again and calls provideNetworkClient
   * again.
   */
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
