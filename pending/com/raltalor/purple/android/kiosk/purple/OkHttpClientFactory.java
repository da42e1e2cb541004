package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.commons.network.RequestParameters;

import h.b.d;
import h.b.h_2;

import k.a.a;

import okhttp3.w;

/**
 * Provider for the HTTP client, built by KioskModule.provideAuthInterceptor from the current
 * RequestParameters.
 */
public final class OkHttpClientFactory implements d<w> {
  private final a<RequestParameters> networkProvider;

  public OkHttpClientFactory(a<RequestParameters> networkProvider) {
    this.networkProvider = networkProvider;
  }

  public static OkHttpClientFactory create(a<RequestParameters> networkProvider) {
    return new OkHttpClientFactory(networkProvider);
  }

  public static w provideOkHttpClient(RequestParameters network) {
    w client = KioskModule.provideAuthInterceptor(network);
    // A null from provideAuthInterceptor is checked here as coming from a non-@Nullable @Provides
    // method.
    h_2.c(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }

  @Override
  public w get() {
    return provideOkHttpClient(networkProvider.get());
  }
}
