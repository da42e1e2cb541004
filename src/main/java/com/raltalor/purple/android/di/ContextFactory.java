package com.raltalor.purple.android.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes the Application as a Context: get() fetches the Application from its provider on each
 * call and passes it through provideContext, caching nothing.
 */
public final class ContextFactory implements Factory<Context> {
  private final Provider<Application> applicationProvider;

  public ContextFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideContext(applicationProvider.get());
  }

  public static ContextFactory create(Provider<Application> applicationProvider) {
    return new ContextFactory(applicationProvider);
  }

  public static Context provideContext(Application application) {
    // SystemProviders.asContext returns its argument unchanged, so a null Application fails here
    // with a NullPointerException.
    return Preconditions.checkNotNull(SystemProviders.asContext(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
