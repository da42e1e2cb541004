package com.raltalor.purple.android.di;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a ConnectivityManager to the dependency graph: get() pulls a Context from the injected
 * provider and hands it to provideConnectivityManager, which asks SystemProviders for the service.
 */
public final class ConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final Provider<Context> contextProvider;

  public ConnectivityManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    return provideConnectivityManager(contextProvider.get());
  }

  public static ConnectivityManagerFactory create(Provider<Context> contextProvider) {
    return new ConnectivityManagerFactory(contextProvider);
  }

  public static ConnectivityManager provideConnectivityManager(Context context) {
    // A null service lookup is turned into a NullPointerException carrying this message instead of
    // being returned.
    return Preconditions.checkNotNull(SystemProviders.getConnectivityManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
