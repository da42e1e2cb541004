/*
 * Dagger factory that hands out the PluginRegistry built by KioskModule.provideStorageManager,
 * resolving the ApplicationComponents input from its provider on every get() call.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.plugin.PluginRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BundleProviderFactory implements Factory<PluginRegistry> {
  private final Provider<ApplicationComponents> bundleProvider;

  public BundleProviderFactory(Provider<ApplicationComponents> bundleProvider) {
    this.bundleProvider = bundleProvider;
  }

  @Override
  public PluginRegistry get() {
    return proxyProvideStorageManager(bundleProvider.get());
  }

  public static PluginRegistry proxyProvideStorageManager(ApplicationComponents bundleProvider) {
    PluginRegistry fromFile = KioskModule.provideStorageManager(bundleProvider);
    // Dagger's checkNotNull throws a NullPointerException with this message if the module method
    // returned null, so callers of get() never receive null.
    Preconditions.checkNotNull(fromFile, "Cannot return null from a non-@Nullable @Provides method");
    return fromFile;
  }
}
