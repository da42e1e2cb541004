/*
 * Supplies the PageStateRepository binding to a Dagger graph from
 * PresenterDependencies.getReaderSettings, through get() or the static proxy. That getter already
 * calls Objects.requireNonNull, so a null repository throws there, before the check with the
 * message here is reached.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.app.content.PageStateRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReaderSettingsFactory implements Factory<PageStateRepository> {
  private final PresenterDependencies module;

  public ReaderSettingsFactory(PresenterDependencies module) {
    this.module = module;
  }

  @Override
  public PageStateRepository get() {
    return proxyReaderSettings(module);
  }

  public static ReaderSettingsFactory create(PresenterDependencies module) {
    return new ReaderSettingsFactory(module);
  }

  public static PageStateRepository proxyReaderSettings(PresenterDependencies instance) {
    return Preconditions.checkNotNull(instance.getReaderSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
