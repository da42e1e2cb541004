/*
 * Builds a ConnectivityMonitor from a ConnectivityManager and the Application through
 * AppModule.provideConnectivityService; get() resolves both providers on each call, so this class
 * caches nothing.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Application;
import android.net.ConnectivityManager;

import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectivityFactory implements Factory<ConnectivityMonitor> {
  private final Provider<ConnectivityManager> connectivityProvider;

  private final Provider<Application> applicationProvider;

  public ConnectivityFactory(Provider<ConnectivityManager> connectivityProvider,
      Provider<Application> applicationProvider) {
    this.connectivityProvider = connectivityProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConnectivityMonitor get() {
    // Arguments are evaluated left to right, so the connectivity provider is asked before the
    // application provider, and an exception from the first means the second is never asked.
    return provide(connectivityProvider.get(), applicationProvider.get());
  }

  public static ConnectivityFactory create(Provider<ConnectivityManager> connectivityProvider,
      Provider<Application> applicationProvider) {
    return new ConnectivityFactory(connectivityProvider, applicationProvider);
  }

  public static ConnectivityMonitor provide(ConnectivityManager connectivity,
      Application application) {
    // Only the module's result is null-checked; the two inputs are passed on unchecked.
    return Preconditions.checkNotNull(AppModule.provideConnectivityService(connectivity, application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
