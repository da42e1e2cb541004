package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.AppInitializer;

import h.b.d;
import h.b.h_2;

import k.a.a;

/**
 * Provides the AppInitializer, which is the given DeviceIdProvider itself.
 */
public final class ComponentFactory implements d<AppInitializer> {
  private final a<DeviceIdProvider> provider;

  public ComponentFactory(a<DeviceIdProvider> provider) {
    this.provider = provider;
  }

  @Override
  public AppInitializer get() {
    return provideComponent(provider.get());
  }

  public static ComponentFactory create(a<DeviceIdProvider> provider) {
    return new ComponentFactory(provider);
  }

  public static AppInitializer provideComponent(DeviceIdProvider deviceIdProvider) {
    // Called for its side effect only; its result is ignored and the provider is returned
    // unchanged.
    AppModule.bindDeviceIdProvider(deviceIdProvider);
    return h_2.c(deviceIdProvider, "Cannot return null from a non-@Nullable @Provides method");
  }
}
