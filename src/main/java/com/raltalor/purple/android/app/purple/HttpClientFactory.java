/*
 * Derives the base HttpUrl from the AppConfig through AppModule.provideBaseUrl, asking the config
 * provider anew on every get() call.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.config.AppConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;

public final class HttpClientFactory implements Factory<HttpUrl> {
  private final Provider<AppConfig> configProvider;

  public HttpClientFactory(Provider<AppConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public HttpUrl get() {
    return provide(configProvider.get());
  }

  public static HttpClientFactory create(Provider<AppConfig> configProvider) {
    return new HttpClientFactory(configProvider);
  }

  public static HttpUrl provide(AppConfig config) {
    // A null URL from the module throws here with the message instead of reaching users of the
    // binding.
    return Preconditions.checkNotNull(AppModule.provideBaseUrl(config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
