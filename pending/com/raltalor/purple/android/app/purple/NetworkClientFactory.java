package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.commons.network.RequestParameters;

import h.b.d;
import h.b.h_2;

import k.a.a;

import okhttp3.w;

/**
 * Provides the OkHttp client built by the network bridge from the request parameters.
 */
public final class NetworkClientFactory implements d<w> {
  private final a<RequestParameters> networkManagerProvider;

  public NetworkClientFactory(a<RequestParameters> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public w get() {
    return provideOkHttpClient(networkManagerProvider.get());
  }

  public static NetworkClientFactory create(
      a<RequestParameters> networkManagerProvider) {
    return new NetworkClientFactory(networkManagerProvider);
  }

  public static w provideOkHttpClient(RequestParameters networkManager) {
    // Fails with this message if the module returns null.
    return h_2.c(AppModule.provideNetworkBridge(networkManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
