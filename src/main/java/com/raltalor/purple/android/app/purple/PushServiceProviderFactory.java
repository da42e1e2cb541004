/*
 * Dagger factory for NotificationPushListener. get asks the application provider for its value on
 * each call and passes it to AppModule.provideNotificationPushListener. A null return from the
 * module raises an exception instead of being passed on.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Application;

import com.raltalor.purple.android.app.purple.push.NotificationPushListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushServiceProviderFactory implements Factory<NotificationPushListener> {
  private final Provider<Application> applicationProvider;

  public PushServiceProviderFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NotificationPushListener get() {
    return providePushService(applicationProvider.get());
  }

  /**
   * Only wraps the provider; the application is not resolved until get runs.
   */
  public static PushServiceProviderFactory create(Provider<Application> applicationProvider) {
    return new PushServiceProviderFactory(applicationProvider);
  }

  public static NotificationPushListener providePushService(Application application) {
    return Preconditions.checkNotNull(AppModule.provideNotificationPushListener(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
