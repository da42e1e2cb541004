/*
 * A Dagger Factory for SharedPreferences: get reads the Application provider and
 * provideSharedPreferences passes it to AppModule.provideSoftBookmarksPreferences. Its result is
 * the type that PreferencesStoreFactory and PreferencesConfigFactory take as input. A null result
 * becomes a NullPointerException, and each get asks the module again.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Application> applicationProvider;

  public SharedPreferencesFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(applicationProvider.get());
  }

  public static SharedPreferencesFactory create(Provider<Application> applicationProvider) {
    return new SharedPreferencesFactory(applicationProvider);
  }

  public static SharedPreferences provideSharedPreferences(Application application) {
    return Preconditions.checkNotNull(AppModule.provideSoftBookmarksPreferences(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
