package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.config.StringResolver;
import com.raltalor.purple.android.app.purple.config.PurpleDynamicConfigManager;

import h.b.d;
import h.b.h_2;

import k.a.a;

/**
 * Provides the StringResolver, which is the config manager itself.
 */
public final class DynamicConfigFactory implements d<StringResolver> {
  private final a<PurpleDynamicConfigManager> configManagerProvider;

  public DynamicConfigFactory(a<PurpleDynamicConfigManager> configManagerProvider) {
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public StringResolver get() {
    return provideDynamicConfig(configManagerProvider.get());
  }

  public static DynamicConfigFactory create(
      a<PurpleDynamicConfigManager> configManagerProvider) {
    return new DynamicConfigFactory(configManagerProvider);
  }

  public static StringResolver provideDynamicConfig(
      PurpleDynamicConfigManager configManager) {
    // Result ignored; the config manager is returned as the resolver.
    AppModule.provideDynamicConfig(configManager);
    return h_2.c(configManager, "Cannot return null from a non-@Nullable @Provides method");
  }
}
