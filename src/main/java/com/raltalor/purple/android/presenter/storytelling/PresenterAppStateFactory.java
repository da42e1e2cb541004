/*
 * Supplies the MetadataProvider to Dagger by reading the metadata manager from
 * PresenterDependencies. Both get and the static provideMetadataProvider end in the same call.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.app.metadata.MetadataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterAppStateFactory implements Factory<MetadataProvider> {
  private final PresenterDependencies module;

  public PresenterAppStateFactory(PresenterDependencies module) {
    this.module = module;
  }

  @Override
  public MetadataProvider get() {
    return provideMetadataProvider(module);
  }

  public static PresenterAppStateFactory create(PresenterDependencies module) {
    return new PresenterAppStateFactory(module);
  }

  public static MetadataProvider provideMetadataProvider(PresenterDependencies module) {
    // If getMetadataManager returns null, checkNotNull throws a NullPointerException here instead
    // of handing null to whatever injects the provider.
    return Preconditions.checkNotNull(module.getMetadataManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
