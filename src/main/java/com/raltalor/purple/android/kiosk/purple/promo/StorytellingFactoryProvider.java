/*
 * Dagger factory for the StorytellingFragmentFactory that PromoFragment uses to build its child
 * fragment. The module's createPresenter supplies it, anew on each get, and a null result throws
 * from checkNotNull.
 */
package com.raltalor.purple.android.kiosk.purple.promo;

import com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorytellingFactoryProvider implements Factory<StorytellingFragmentFactory> {
  private final IssueStorytellingFactory module;

  public StorytellingFactoryProvider(IssueStorytellingFactory module) {
    this.module = module;
  }

  public static StorytellingFragmentFactory provideStorytellingFactory(IssueStorytellingFactory module) {
    StorytellingFragmentFactory factory = module.createPresenter();
    Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }

  @Override
  public StorytellingFragmentFactory get() {
    return provideStorytellingFactory(this.module);
  }
}
