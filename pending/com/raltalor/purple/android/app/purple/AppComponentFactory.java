package com.raltalor.purple.android.app.purple;

import android.app.Application;

import com.raltalor.purple.android.app.IntentProvider;
import com.raltalor.purple.android.app.purple.config.AppConfig;

import h.b.d;
import h.b.h_2;

import k.a.a;

/**
 * Provides the IntentProvider built by provideKioskManager from the application and config.
 */
public final class AppComponentFactory implements d<IntentProvider> {
  private final a<Application> applicationProvider;

  private final a<AppConfig> configProvider;

  public AppComponentFactory(a<Application> applicationProvider,
      a<AppConfig> configProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  @Override
  public IntentProvider get() {
    return provideAppComponent(applicationProvider.get(), configProvider.get());
  }

  public static AppComponentFactory create(a<Application> applicationProvider,
      a<AppConfig> configProvider) {
    return new AppComponentFactory(applicationProvider, configProvider);
  }

  public static IntentProvider provideAppComponent(Application application, AppConfig config) {
    // A null result fails here instead of reaching the consumer.
    return h_2.c(AppModule.provideKioskManager(application, config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
