/*
 * Supplies the AppMenuController binding to a Dagger graph from
 * PresenterDependencies.getAppMenuManager, through get() or the static proxy. That getter does no
 * null check of its own, so a missing menu factory surfaces here as a NullPointerException
 * carrying the message.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.app.menu.AppMenuController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppMenuManagerFactory implements Factory<AppMenuController> {
  private final PresenterDependencies module;

  public AppMenuManagerFactory(PresenterDependencies module) {
    this.module = module;
  }

  @Override
  public AppMenuController get() {
    return proxyAppMenuManager(module);
  }

  public static AppMenuManagerFactory create(PresenterDependencies module) {
    return new AppMenuManagerFactory(module);
  }

  public static AppMenuController proxyAppMenuManager(PresenterDependencies instance) {
    return Preconditions.checkNotNull(instance.getAppMenuManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
