/*
 * A stateless Dagger Factory for an OkHttp Interceptor, reached through a lazily created singleton
 * in InstanceHolder; each get asks AppModule.provideUserAgentInterceptor for the interceptor and
 * rejects a null result with a NullPointerException.
 */
package com.raltalor.purple.android.app.purple;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class DefaultClientFactory implements Factory<Interceptor> {
  @Override
  public Interceptor get() {
    return provideDefaultClient();
  }

  public static DefaultClientFactory instance() {
    return InstanceHolder.INSTANCE;
  }

  public static Interceptor provideDefaultClient() {
    return Preconditions.checkNotNull(AppModule.provideUserAgentInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final DefaultClientFactory INSTANCE = new DefaultClientFactory();
  }
}
