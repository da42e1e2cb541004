/*
 * Supplies AppSettings to a Dagger graph from PresenterDependencies.getConfigurationManager, via
 * get() or the static proxy, with create wrapping the module. The getter passes the context's
 * config through unchecked, so a null config fails here with a NullPointerException and the
 * message.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.app.config.AppSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigurationManagerFactory implements Factory<AppSettings> {
  private final PresenterDependencies module;

  public ConfigurationManagerFactory(PresenterDependencies module) {
    this.module = module;
  }

  @Override
  public AppSettings get() {
    return proxyConfigurationManager(module);
  }

  public static ConfigurationManagerFactory create(PresenterDependencies module) {
    return new ConfigurationManagerFactory(module);
  }

  public static AppSettings proxyConfigurationManager(PresenterDependencies instance) {
    return Preconditions.checkNotNull(instance.getConfigurationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
