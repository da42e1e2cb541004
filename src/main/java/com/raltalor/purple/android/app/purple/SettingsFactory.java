/*
 * Provides a PurpleSettingsManager built from the Application by AppModule.provideSettingsManager;
 * get() asks the application provider on each call and caches nothing itself.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Application;

import com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsFactory implements Factory<PurpleSettingsManager> {
  private final Provider<Application> applicationProvider;

  public SettingsFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PurpleSettingsManager get() {
    return provide(applicationProvider.get());
  }

  public static SettingsFactory create(Provider<Application> applicationProvider) {
    return new SettingsFactory(applicationProvider);
  }

  public static PurpleSettingsManager provide(Application application) {
    // A null manager from the module throws here with the message; the Application argument itself
    // is not checked.
    return Preconditions.checkNotNull(AppModule.provideSettingsManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
