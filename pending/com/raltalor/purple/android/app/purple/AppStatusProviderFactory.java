package com.raltalor.purple.android.app.purple;

import android.app.Application;

import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.purple.status.AppStatusAPI;
import com.raltalor.purple.android.app.purple.status.AppStatusManager;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.migration.PersistentDataService;

import h.b.d;
import h.b.h_2;

import k.a.a;

/**
 * Provider that builds an AppStatusManager from five injected providers on each get().
 */
public final class AppStatusProviderFactory implements d<AppStatusManager> {
  private final a<Application> applicationProvider;

  private final a<AppConfig> configProvider;

  private final a<ConnectivityMonitor> connectivityProvider;

  private final a<PersistentDataService> noticesProvider;

  private final a<AppStatusAPI> appStatusApiProvider;

  public AppStatusProviderFactory(a<Application> applicationProvider,
      a<AppConfig> configProvider, a<ConnectivityMonitor> connectivityProvider,
      a<PersistentDataService> noticesProvider, a<AppStatusAPI> appStatusApiProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.connectivityProvider = connectivityProvider;
    this.noticesProvider = noticesProvider;
    this.appStatusApiProvider = appStatusApiProvider;
  }

  @Override
  public AppStatusManager get() {
    // Each get() pulls fresh values from all five providers and builds a new manager; any caching
    // has to happen in the providers or the callers.
    return provideAppStatus(applicationProvider.get(), configProvider.get(), connectivityProvider.get(), noticesProvider.get(), appStatusApiProvider.get());
  }

  public static AppStatusProviderFactory create(a<Application> applicationProvider,
      a<AppConfig> configProvider, a<ConnectivityMonitor> connectivityProvider,
      a<PersistentDataService> noticesProvider, a<AppStatusAPI> appStatusApiProvider) {
    return new AppStatusProviderFactory(applicationProvider, configProvider, connectivityProvider, noticesProvider, appStatusApiProvider);
  }

  /**
   * Static entry point for callers that already hold the dependencies.
   */
  public static AppStatusManager provideAppStatus(Application application, AppConfig config,
      ConnectivityMonitor connectivity, PersistentDataService notices, AppStatusAPI appStatusApi) {
    // A null from the module method fails here with this message, so callers of get() never
    // receive null.
    return h_2.c(AppModule.provideAppStatusManager(application, config, connectivity, notices, appStatusApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
