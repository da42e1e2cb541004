package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.analytics.ApplicationComponents;

import h.b.d;
import h.b.h_2;

import k.a.a;

/**
 * Provides the MetadataProvider through KioskModule.provideAppPreferences, resolving
 * ApplicationComponents on each get. A null result fails here at injection time.
 */
public final class ContentItemProvidesFactory
  implements d<MetadataProvider> {
  private final a<ApplicationComponents> provider;

  public ContentItemProvidesFactory(a<ApplicationComponents> provider) {
    this.provider = provider;
  }

  @Override
  public MetadataProvider get() {
    return provideContentItem(provider.get());
  }

  public static MetadataProvider provideContentItem(ApplicationComponents contentSettingsProvider) {
    MetadataProvider contentItem = KioskModule.provideAppPreferences(contentSettingsProvider);
    h_2.c(contentItem, "Cannot return null from a non-@Nullable @Provides method");
    return contentItem;
  }

  public static ContentItemProvidesFactory create(a<ApplicationComponents> provider) {
    return new ContentItemProvidesFactory(provider);
  }


}
