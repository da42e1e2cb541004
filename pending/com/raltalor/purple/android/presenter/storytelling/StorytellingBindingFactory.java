package com.raltalor.purple.android.presenter.storytelling;

import g.e.a.a.a.b;

import h.b.d;
import h.b.h_2;

/**
 * Stateless provider for the storytelling binding, shared as one lazily created instance.
 */
public final class StorytellingBindingFactory implements d<b> {
  @Override
  public b get() {
    return provideStorytellingBinding();
  }

  public static StorytellingBindingFactory create() {
    return StorytellingBindingFactory.SingletonHolder.INSTANCE;
  }

  public static b provideStorytellingBinding() {
    // Each get calls createPurchaseHelper anew; only the factory is a singleton, not the returned
    // object.
    return h_2.c(StorytellingArgs.createPurchaseHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class SingletonHolder {
    private static final StorytellingBindingFactory INSTANCE = new StorytellingBindingFactory();
  }
}
