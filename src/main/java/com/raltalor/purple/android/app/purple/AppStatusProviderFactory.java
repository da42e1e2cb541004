/*
 * Builds the AppStatusManager for dependency injection by taking one value from each of five
 * providers and passing them to AppModule.provideAppStatusManager. get resolves the providers each
 * time it is called. The static create and provideAppStatus let callers build the factory or the
 * manager directly. A null result from the module raises an exception instead of being returned.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Application;

import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.purple.status.AppStatusAPI;
import com.raltalor.purple.android.app.purple.status.AppStatusManager;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.migration.PersistentDataService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppStatusProviderFactory implements Factory<AppStatusManager> {
  /**
   * Each provider is asked for its value only when get runs, not when the factory is built, so the
   * factory can exist before its dependencies are ready.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<AppConfig> configProvider;

  private final Provider<ConnectivityMonitor> connectivityProvider;

  private final Provider<PersistentDataService> noticesProvider;

  private final Provider<AppStatusAPI> appStatusApiProvider;

  public AppStatusProviderFactory(Provider<Application> applicationProvider,
      Provider<AppConfig> configProvider, Provider<ConnectivityMonitor> connectivityProvider,
      Provider<PersistentDataService> noticesProvider, Provider<AppStatusAPI> appStatusApiProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.connectivityProvider = connectivityProvider;
    this.noticesProvider = noticesProvider;
    this.appStatusApiProvider = appStatusApiProvider;
  }

  @Override
  public AppStatusManager get() {
    // The providers are called in argument order, so any side effects of resolving them happen in
    // this order on every call. Nothing is cached here.
    return provideAppStatus(applicationProvider.get(), configProvider.get(), connectivityProvider.get(), noticesProvider.get(), appStatusApiProvider.get());
  }

  public static AppStatusProviderFactory create(Provider<Application> applicationProvider,
      Provider<AppConfig> configProvider, Provider<ConnectivityMonitor> connectivityProvider,
      Provider<PersistentDataService> noticesProvider, Provider<AppStatusAPI> appStatusApiProvider) {
    return new AppStatusProviderFactory(applicationProvider, configProvider, connectivityProvider, noticesProvider, appStatusApiProvider);
  }

  public static AppStatusManager provideAppStatus(Application application, AppConfig config,
      ConnectivityMonitor connectivity, PersistentDataService notices, AppStatusAPI appStatusApi) {
    return Preconditions.checkNotNull(AppModule.provideAppStatusManager(application, config, connectivity, notices, appStatusApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
