package com.raltalor.purple.android.app.purple;

import android.app.Application;

import com.raltalor.purple.android.app.purple.push.NotificationPushListener;

import h.b.d;
import h.b.h_2;

import k.a.a;

/**
 * Provider that builds the push listener from the application on each get().
 */
public final class PushServiceProviderFactory implements d<NotificationPushListener> {
  private final a<Application> applicationProvider;

  public PushServiceProviderFactory(a<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NotificationPushListener get() {
    return providePushService(applicationProvider.get());
  }

  public static PushServiceProviderFactory create(a<Application> applicationProvider) {
    return new PushServiceProviderFactory(applicationProvider);
  }

  /**
   * Static entry point for callers that already hold the application.
   */
  public static NotificationPushListener providePushService(Application application) {
    // A null from the module method fails here instead of being handed out.
    return h_2.c(AppModule.providePushSettings(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
