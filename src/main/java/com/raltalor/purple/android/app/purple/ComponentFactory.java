/*
 * A Dagger Factory that exposes the DeviceIdProvider instance as the AppInitializer binding.
 * provideComponent passes the instance to AppModule.provideDeviceIdProvider but discards what that
 * returns, then returns its own argument after a null check, so one object serves as both types.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.AppInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComponentFactory implements Factory<AppInitializer> {
  private final Provider<DeviceIdProvider> provider;

  public ComponentFactory(Provider<DeviceIdProvider> provider) {
    this.provider = provider;
  }

  @Override
  public AppInitializer get() {
    return provideComponent(provider.get());
  }

  public static ComponentFactory create(Provider<DeviceIdProvider> provider) {
    return new ComponentFactory(provider);
  }

  public static AppInitializer provideComponent(DeviceIdProvider deviceIdProvider) {
    AppModule.provideDeviceIdProvider(deviceIdProvider);
    return Preconditions.checkNotNull(deviceIdProvider, "Cannot return null from a non-@Nullable @Provides method");
  }
}
