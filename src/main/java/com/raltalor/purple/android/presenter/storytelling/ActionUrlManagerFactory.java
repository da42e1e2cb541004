/*
 * Supplies the ActionUrlManager binding to a Dagger graph from
 * PresenterDependencies.getActionUrlManager. Both get() and the static proxy read it, and create
 * wraps a module for generated components. That getter already calls Objects.requireNonNull, so a
 * null manager throws there before the check with the message here is reached.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.app.ActionUrlManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActionUrlManagerFactory implements Factory<ActionUrlManager> {
  private final PresenterDependencies module;

  public ActionUrlManagerFactory(PresenterDependencies module) {
    this.module = module;
  }

  @Override
  public ActionUrlManager get() {
    return proxyActionUrlManager(module);
  }

  public static ActionUrlManagerFactory create(PresenterDependencies module) {
    return new ActionUrlManagerFactory(module);
  }

  public static ActionUrlManager proxyActionUrlManager(PresenterDependencies instance) {
    return Preconditions.checkNotNull(instance.getActionUrlManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
