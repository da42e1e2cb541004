/*
 * Supplies Dagger with an OkHttp Interceptor made by KioskModule.provideAuthInterceptor from a
 * provided RequestParameters. get resolves the provider on each call and delegates to the static
 * provideOkHttpClient.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.commons.network.RequestParameters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class OkHttpClientFactory implements Factory<Interceptor> {
  private final Provider<RequestParameters> networkProvider;

  public OkHttpClientFactory(Provider<RequestParameters> networkProvider) {
    this.networkProvider = networkProvider;
  }

  public static OkHttpClientFactory create(Provider<RequestParameters> networkProvider) {
    return new OkHttpClientFactory(networkProvider);
  }

  /**
   * If provideAuthInterceptor returns null, a NullPointerException with the message below is
   * thrown instead of returning null.
   */
  public static Interceptor provideOkHttpClient(RequestParameters network) {
    Interceptor client = KioskModule.provideAuthInterceptor(network);
    Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }

  @Override
  public Interceptor get() {
    return provideOkHttpClient(networkProvider.get());
  }
}
