/*
 * A Dagger Factory for IssueApi: get reads the ApplicationComponents provider, and
 * provideKioskComponent passes that value to AppModule.kioskSession and returns its result. A null
 * from the module becomes a NullPointerException with the message below; create only wraps the
 * constructor, and each get asks the module again.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.kiosk.purple.IssueApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KioskComponentFactory implements Factory<IssueApi> {
  private final Provider<ApplicationComponents> storageProvider;

  public KioskComponentFactory(Provider<ApplicationComponents> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public IssueApi get() {
    return provideKioskComponent(storageProvider.get());
  }

  public static KioskComponentFactory create(Provider<ApplicationComponents> storageProvider) {
    return new KioskComponentFactory(storageProvider);
  }

  public static IssueApi provideKioskComponent(ApplicationComponents storage) {
    return Preconditions.checkNotNull(AppModule.kioskSession(storage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
