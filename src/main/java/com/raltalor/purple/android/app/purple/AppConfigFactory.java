/*
 * Supplies the AppSettings binding by returning the AppConfig object itself; get() asks the config
 * provider anew on every call.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.purple.config.AppConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppConfigFactory implements Factory<AppSettings> {
  private final Provider<AppConfig> configProvider;

  public AppConfigFactory(Provider<AppConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public AppSettings get() {
    return provide(configProvider.get());
  }

  public static AppConfigFactory create(Provider<AppConfig> configProvider) {
    return new AppConfigFactory(configProvider);
  }

  public static AppSettings provide(AppConfig config) {
    AppModule.provideConfigSource(config);
    // Returns the same config object that was passed in, after AppModule.provideConfigSource has
    // seen it, so the cast only works if that object is an AppSettings; a null throws here.
    return (AppSettings) Preconditions.checkNotNull(config, "Cannot return null from a non-@Nullable @Provides method");
  }
}
