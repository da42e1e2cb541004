/*
 * A Dagger Factory for PersistentDataService, built from the app's Resources and a
 * SharedPreferences instance. get reads both providers and passes them to
 * providePreferencesConfig, which delegates to AppModule.providePersistentDataService. Any null
 * returned by the module is rejected with a NullPointerException carrying the message below rather
 * than handed to the injection site.
 */
package com.raltalor.purple.android.app.purple;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.raltalor.purple.android.migration.PersistentDataService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesConfigFactory implements Factory<PersistentDataService> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public PreferencesConfigFactory(Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PersistentDataService get() {
    // Both providers are read on every call, so a new service is requested each time unless the
    // providers themselves cache.
    return providePreferencesConfig(resourcesProvider.get(), preferencesProvider.get());
  }

  public static PreferencesConfigFactory create(Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new PreferencesConfigFactory(resourcesProvider, preferencesProvider);
  }

  public static PersistentDataService providePreferencesConfig(Resources resources,
      SharedPreferences preferences) {
    return Preconditions.checkNotNull(AppModule.providePersistentDataService(resources, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
