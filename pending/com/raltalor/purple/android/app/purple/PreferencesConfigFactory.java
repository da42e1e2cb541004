package com.raltalor.purple.android.app.purple;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.raltalor.purple.android.migration.PersistentDataService;

import h.b.d;
import h.b.h_2;

import k.a.a;

/**
 * Provides the PersistentDataService built from the resources and the shared preferences.
 */
public final class PreferencesConfigFactory implements d<PersistentDataService> {
  private final a<Resources> resourcesProvider;

  private final a<SharedPreferences> preferencesProvider;

  public PreferencesConfigFactory(a<Resources> resourcesProvider,
      a<SharedPreferences> preferencesProvider) {
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PersistentDataService get() {
    return providePreferencesConfig(resourcesProvider.get(), preferencesProvider.get());
  }

  public static PreferencesConfigFactory create(a<Resources> resourcesProvider,
      a<SharedPreferences> preferencesProvider) {
    return new PreferencesConfigFactory(resourcesProvider, preferencesProvider);
  }

  public static PersistentDataService providePreferencesConfig(Resources resources,
      SharedPreferences preferences) {
    // A null result fails with this message.
    return h_2.c(AppModule.provideSettingsStore(resources, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
