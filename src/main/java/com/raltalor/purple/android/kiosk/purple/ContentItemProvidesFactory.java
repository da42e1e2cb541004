/*
 * Dagger factory that supplies a MetadataProvider by passing the ApplicationComponents from the
 * injected provider to KioskModule.provideAppPreferences. get() resolves the provider on each call
 * and hands off to the static provideContentItem, which throws a NullPointerException if the
 * module returns null.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.analytics.ApplicationComponents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentItemProvidesFactory
  implements Factory<MetadataProvider> {
  private final Provider<ApplicationComponents> provider;

  public ContentItemProvidesFactory(Provider<ApplicationComponents> provider) {
    this.provider = provider;
  }

  @Override
  public MetadataProvider get() {
    return provideContentItem(provider.get());
  }

  public static MetadataProvider provideContentItem(ApplicationComponents contentSettingsProvider) {
    MetadataProvider contentItem = KioskModule.provideAppPreferences(contentSettingsProvider);
    Preconditions.checkNotNull(contentItem, "Cannot return null from a non-@Nullable @Provides method");
    return contentItem;
  }

  /**
   * Only wraps the provider; nothing is resolved until get() is called.
   */
  public static ContentItemProvidesFactory create(Provider<ApplicationComponents> provider) {
    return new ContentItemProvidesFactory(provider);
  }


}
