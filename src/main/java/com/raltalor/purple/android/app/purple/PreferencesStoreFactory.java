/*
 * A Dagger Factory for the ByteCache: get reads the SharedPreferences provider and provideStore
 * hands that instance to AppModule.provideSoftBookmarkStorage, so the cache is built from
 * whichever preferences object the injector supplies. A null result fails with a
 * NullPointerException, and each get asks the module again.
 */
package com.raltalor.purple.android.app.purple;

import android.content.SharedPreferences;

import com.raltalor.purple.android.app.ByteCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesStoreFactory implements Factory<ByteCache> {
  private final Provider<SharedPreferences> preferencesProvider;

  public PreferencesStoreFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ByteCache get() {
    return provideStore(preferencesProvider.get());
  }

  public static PreferencesStoreFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new PreferencesStoreFactory(preferencesProvider);
  }

  public static ByteCache provideStore(SharedPreferences preferences) {
    return Preconditions.checkNotNull(AppModule.provideSoftBookmarkStorage(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
