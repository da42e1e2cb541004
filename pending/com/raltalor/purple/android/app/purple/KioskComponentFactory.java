package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.kiosk.purple.IssueApi;

import h.b.d;
import h.b.h_2;

import k.a.a;

/**
 * Provides the IssueApi kiosk session built from the application components.
 */
public final class KioskComponentFactory implements d<IssueApi> {
  private final a<ApplicationComponents> storageProvider;

  public KioskComponentFactory(a<ApplicationComponents> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public IssueApi get() {
    return provideKioskComponent(storageProvider.get());
  }

  public static KioskComponentFactory create(a<ApplicationComponents> storageProvider) {
    return new KioskComponentFactory(storageProvider);
  }

  public static IssueApi provideKioskComponent(ApplicationComponents storage) {
    // A null session fails with this message.
    return h_2.c(AppModule.provideKioskSession(storage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
