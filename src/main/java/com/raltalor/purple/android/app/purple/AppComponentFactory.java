/*
 * A Dagger Factory for IntentProvider: get reads the Application and AppConfig providers and
 * passes them to provideAppComponent, which delegates to AppModule.provideIntentProvider. A null
 * from the module surfaces as a NullPointerException carrying the message below instead of being
 * injected, and create simply wraps the constructor.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Application;

import com.raltalor.purple.android.app.IntentProvider;
import com.raltalor.purple.android.app.purple.config.AppConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppComponentFactory implements Factory<IntentProvider> {
  private final Provider<Application> applicationProvider;

  private final Provider<AppConfig> configProvider;

  public AppComponentFactory(Provider<Application> applicationProvider,
      Provider<AppConfig> configProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  @Override
  public IntentProvider get() {
    // A new IntentProvider is requested from the module on every call.
    return provideAppComponent(applicationProvider.get(), configProvider.get());
  }

  public static AppComponentFactory create(Provider<Application> applicationProvider,
      Provider<AppConfig> configProvider) {
    return new AppComponentFactory(applicationProvider, configProvider);
  }

  public static IntentProvider provideAppComponent(Application application, AppConfig config) {
    return Preconditions.checkNotNull(AppModule.provideIntentProvider(application, config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
