/*
 * Dagger factory that builds ConsentManagementPlatformLoader instances from an Application
 * provider and a settings store provider; each get() call asks both providers for values and
 * constructs a new loader.
 */
package com.raltalor.purple.android.cmp;

import android.app.Application;

import com.raltalor.purple.android.app.SettingsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConsentManagementPlatformLoaderFactory implements Factory<ConsentManagementPlatformLoader> {

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsManagerProvider;

  public ConsentManagementPlatformLoaderFactory(
      Provider<Application> applicationProvider, Provider<SettingsStore> settingsManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  public static ConsentManagementPlatformLoaderFactory create(
      Provider<Application> applicationProvider, Provider<SettingsStore> settingsManagerProvider) {
    return new ConsentManagementPlatformLoaderFactory(
        applicationProvider, settingsManagerProvider);
  }

  /**
   * Builds a loader straight from ready values without the providers; get() delegates here after
   * resolving both providers.
   */
  public static ConsentManagementPlatformLoader newInstance(
      Application application, SettingsStore settingsManager) {
    return new ConsentManagementPlatformLoader(application, settingsManager);
  }

  @Override
  public ConsentManagementPlatformLoader get() {
    return newInstance(applicationProvider.get(), settingsManagerProvider.get());
  }
}
