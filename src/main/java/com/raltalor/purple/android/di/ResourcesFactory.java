package com.raltalor.purple.android.di;

import android.app.Application;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies Resources to the dependency graph: each get() fetches the Application from its provider
 * and returns SystemProviders.getResources for it, with no caching between calls.
 */
public final class ResourcesFactory implements Factory<Resources> {
  private final Provider<Application> applicationProvider;

  public ResourcesFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Resources get() {
    return provideResources(applicationProvider.get());
  }

  public static ResourcesFactory create(Provider<Application> applicationProvider) {
    return new ResourcesFactory(applicationProvider);
  }

  public static Resources provideResources(Application application) {
    // A null result becomes a NullPointerException with this message rather than reaching the
    // caller.
    return Preconditions.checkNotNull(SystemProviders.getResources(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
