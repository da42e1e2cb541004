/*
 * A Dagger Factory that binds the PurpleDynamicConfigManager as the StringResolver. get reads the
 * manager provider and hands it to provideDynamicConfig, which passes it to
 * AppModule.bindDynamicConfig, ignores that call's result and returns the manager itself, so the
 * resolver is the same object as the manager. A null manager is rejected with a
 * NullPointerException.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.config.StringResolver;
import com.raltalor.purple.android.app.purple.config.PurpleDynamicConfigManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DynamicConfigFactory implements Factory<StringResolver> {
  private final Provider<PurpleDynamicConfigManager> configManagerProvider;

  public DynamicConfigFactory(Provider<PurpleDynamicConfigManager> configManagerProvider) {
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public StringResolver get() {
    return provideDynamicConfig(configManagerProvider.get());
  }

  public static DynamicConfigFactory create(
      Provider<PurpleDynamicConfigManager> configManagerProvider) {
    return new DynamicConfigFactory(configManagerProvider);
  }

  public static StringResolver provideDynamicConfig(
      PurpleDynamicConfigManager configManager) {
    AppModule.bindDynamicConfig(configManager);
    return Preconditions.checkNotNull(configManager, "Cannot return null from a non-@Nullable @Provides method");
  }
}
