package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.plugin.PluginRegistry;

import h.b.d;
import h.b.h_2;

import k.a.a;

public final class BundleProviderFactory implements d<PluginRegistry> {
  private final a<ApplicationComponents> bundleProvider;

  public BundleProviderFactory(a<ApplicationComponents> bundleProvider) {
    this.bundleProvider = bundleProvider;
  }

  @Override
  public PluginRegistry get() {
    return proxyProvideStorageManager(bundleProvider.get());
  }

  public static PluginRegistry proxyProvideStorageManager(ApplicationComponents bundleProvider) {
    // A null registry is rejected with this message before it can be injected.
    PluginRegistry fromFile = KioskModule.provideStorageManager(bundleProvider);
    h_2.c(fromFile, "Cannot return null from a non-@Nullable @Provides method");
    return fromFile;
  }
}
