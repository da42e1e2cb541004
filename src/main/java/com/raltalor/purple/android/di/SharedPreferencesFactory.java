package com.raltalor.purple.android.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the default SharedPreferences: get() takes a Context from the injected provider and
 * passes it to provideSharedPreferences, which delegates to SystemProviders.
 */
public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public SharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(contextProvider.get());
  }

  public static SharedPreferencesFactory create(Provider<Context> contextProvider) {
    return new SharedPreferencesFactory(contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(Context context) {
    // Throws NullPointerException with this message if the lookup returns null, so callers never
    // receive null.
    return Preconditions.checkNotNull(SystemProviders.getSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
