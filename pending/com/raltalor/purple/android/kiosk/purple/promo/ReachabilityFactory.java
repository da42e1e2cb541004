package com.raltalor.purple.android.kiosk.purple.promo;

import g.e.a.a.a.b;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReachabilityFactory implements Factory<b> {
  private final IssueStorytellingFactory module;

  public ReachabilityFactory(IssueStorytellingFactory module) {
    this.module = module;
  }

  /**
   * The value comes from the module's createScriptEngine, and a null result is rejected.
   */
  public static b provideReachability(IssueStorytellingFactory module) {
    b reachability = module.createScriptEngine();
    Preconditions.checkNotNull(reachability, "Cannot return null from a non-@Nullable @Provides method");
    return reachability;
  }

  @Override
  public b get() {
    return provideReachability(this.module);
  }
}
