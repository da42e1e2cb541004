/*
 * Dagger factory that supplies the PageScriptEngine by calling createScriptEngine on the
 * IssueStorytellingFactory module. Nothing is cached here, so every get call asks the module
 * again, and a null result throws with the @Provides message.
 */
package com.raltalor.purple.android.kiosk.purple.promo;

import com.raltalor.purple.storytellingengine.android.script.PageScriptEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReachabilityFactory implements Factory<PageScriptEngine> {
  private final IssueStorytellingFactory module;

  public ReachabilityFactory(IssueStorytellingFactory module) {
    this.module = module;
  }

  public static PageScriptEngine provideReachability(IssueStorytellingFactory module) {
    PageScriptEngine reachability = module.createScriptEngine();
    Preconditions.checkNotNull(reachability, "Cannot return null from a non-@Nullable @Provides method");
    return reachability;
  }

  @Override
  public PageScriptEngine get() {
    return provideReachability(this.module);
  }
}
