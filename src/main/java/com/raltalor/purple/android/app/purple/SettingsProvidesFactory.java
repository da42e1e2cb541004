/*
 * Turns a PurpleSettingsManager from its provider into a SettingsStore through
 * AppModule.provideSettingsStore, and throws NullPointerException if that returns null. get()
 * repeats both steps on every call.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.SettingsStore;
import com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsProvidesFactory implements Factory<SettingsStore> {
  private final Provider<PurpleSettingsManager> provider;

  public SettingsProvidesFactory(Provider<PurpleSettingsManager> provider) {
    this.provider = provider;
  }

  @Override
  public SettingsStore get() {
    // The provider is read here at get() time, not in the constructor, so the settings manager is
    // requested only when a SettingsStore is.
    return provideApp(provider.get());
  }

  public static SettingsProvidesFactory create(Provider<PurpleSettingsManager> provider) {
    return new SettingsProvidesFactory(provider);
  }

  public static SettingsStore provideApp(PurpleSettingsManager purpleSettingsManager) {
    return Preconditions.checkNotNull(AppModule.provideSettingsStore(purpleSettingsManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
