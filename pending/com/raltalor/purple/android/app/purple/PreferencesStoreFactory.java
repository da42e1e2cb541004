package com.raltalor.purple.android.app.purple;

import android.content.SharedPreferences;

import com.raltalor.purple.android.app.ByteCache;

import h.b.d;
import h.b.h_2;

import k.a.a;

/**
 * Provides the ByteCache backed by the given shared preferences.
 */
public final class PreferencesStoreFactory implements d<ByteCache> {
  private final a<SharedPreferences> preferencesProvider;

  public PreferencesStoreFactory(a<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ByteCache get() {
    return provideStore(preferencesProvider.get());
  }

  public static PreferencesStoreFactory create(a<SharedPreferences> preferencesProvider) {
    return new PreferencesStoreFactory(preferencesProvider);
  }

  public static ByteCache provideStore(SharedPreferences preferences) {
    // A null cache fails with this message.
    return h_2.c(AppModule.provideByteCache(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
