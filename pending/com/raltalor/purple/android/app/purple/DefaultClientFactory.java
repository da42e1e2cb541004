package com.raltalor.purple.android.app.purple;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.w;

/**
 * Provides the default OkHttp client from provideUserAgent.
 */
public final class DefaultClientFactory implements Factory<w> {
  @Override
  public w get() {
    return provideDefaultClient();
  }

  public static DefaultClientFactory instance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null client fails with this message.
   */
  public static w provideDefaultClient() {
    return Preconditions.checkNotNull(AppModule.provideUserAgent(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final DefaultClientFactory INSTANCE = new DefaultClientFactory();
  }
}
