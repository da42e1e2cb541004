package com.raltalor.purple.android.app.purple;

import android.app.Application;
import android.content.SharedPreferences;

import h.b.d;
import h.b.h_2;

import k.a.a;

/**
 * Provides the shared preferences returned by provideSoftBookmarksPreferences.
 */
public final class SharedPreferencesFactory implements d<SharedPreferences> {
  private final a<Application> applicationProvider;

  public SharedPreferencesFactory(a<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(applicationProvider.get());
  }

  public static SharedPreferencesFactory create(a<Application> applicationProvider) {
    return new SharedPreferencesFactory(applicationProvider);
  }

  public static SharedPreferences provideSharedPreferences(Application application) {
    // A null result fails with this message.
    return h_2.c(AppModule.provideSoftBookmarksPreferences(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
