/*
 * Connects the push manager to a Dagger graph: create() stores five providers, and get() resolves
 * them and passes the results to the static provide(), which can also be called directly with
 * ready instances.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.purple.push.FirebaseTokenService;
import com.raltalor.purple.android.app.purple.push.PushManagerImpl;
import com.raltalor.purple.android.app.purple.push.PushRegistrationAPI;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.migration.PersistentDataService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds PushManagerImpl through AppModule.providePushManagerImpl from the push token service,
 * config, registration API, persistent data service and metadata provider; each get() asks every
 * provider anew and a null result throws.
 */
public final class PushManagerFactory implements Factory<PushManagerImpl> {
  private final Provider<FirebaseTokenService> pushServiceProvider;

  private final Provider<AppConfig> configProvider;

  private final Provider<PushRegistrationAPI> pushApiProvider;

  private final Provider<PersistentDataService> clientProvider;

  private final Provider<MetadataProvider> statsProvider;

  public PushManagerFactory(Provider<FirebaseTokenService> pushServiceProvider,
      Provider<AppConfig> configProvider, Provider<PushRegistrationAPI> pushApiProvider,
      Provider<PersistentDataService> clientProvider, Provider<MetadataProvider> statsProvider) {
    // Each provider is stored as given, so nothing is resolved until get() runs.
    this.pushServiceProvider = pushServiceProvider;
    this.configProvider = configProvider;
    this.pushApiProvider = pushApiProvider;
    this.clientProvider = clientProvider;
    this.statsProvider = statsProvider;
  }

  @Override
  public PushManagerImpl get() {
    // Arguments are evaluated left to right, so the providers are queried in constructor order,
    // and an exception from one means the later ones are never queried.
    return provide(pushServiceProvider.get(), configProvider.get(), pushApiProvider.get(), clientProvider.get(), statsProvider.get());
  }

  public static PushManagerFactory create(Provider<FirebaseTokenService> pushServiceProvider,
      Provider<AppConfig> configProvider, Provider<PushRegistrationAPI> pushApiProvider,
      Provider<PersistentDataService> clientProvider, Provider<MetadataProvider> statsProvider) {
    return new PushManagerFactory(pushServiceProvider, configProvider, pushApiProvider, clientProvider, statsProvider);
  }

  public static PushManagerImpl provide(FirebaseTokenService pushService, AppConfig config,
      PushRegistrationAPI pushApi, PersistentDataService client, MetadataProvider stats) {
    // The inputs reach the module unchecked, so a null argument is not caught here.
    return Preconditions.checkNotNull(AppModule.providePushManagerImpl(pushService, config, pushApi, client, stats), "Cannot return null from a non-@Nullable @Provides method");
  }
}
