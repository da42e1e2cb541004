/*
 * A Dagger Factory that yields an OkHttp Interceptor built from RequestParameters: get reads the
 * provider and provideOkHttpClient hands the value to AppModule.provideNetworkBridge. Despite the
 * method name, the value returned is an Interceptor, not a client. A null result fails with a
 * NullPointerException, and every get asks the module again.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.commons.network.RequestParameters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class NetworkClientFactory implements Factory<Interceptor> {
  private final Provider<RequestParameters> networkManagerProvider;

  public NetworkClientFactory(Provider<RequestParameters> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public Interceptor get() {
    return provideOkHttpClient(networkManagerProvider.get());
  }

  public static NetworkClientFactory create(
      Provider<RequestParameters> networkManagerProvider) {
    return new NetworkClientFactory(networkManagerProvider);
  }

  public static Interceptor provideOkHttpClient(RequestParameters networkManager) {
    return Preconditions.checkNotNull(AppModule.provideNetworkBridge(networkManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
