package com.raltalor.purple.android.kiosk.purple.promo;

import com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentFactory;

import h.b.d;
import h.b.h_2;

/**
 * Supplies the fragment factory that PromoFragment uses to create the storytelling child fragment.
 */
public final class StorytellingFactoryProvider implements d<StorytellingFragmentFactory> {
  private final IssueStorytellingFactory module;

  public StorytellingFactoryProvider(IssueStorytellingFactory module) {
    this.module = module;
  }

  public static StorytellingFragmentFactory provideStorytellingFactory(IssueStorytellingFactory module) {
    // A null factory is rejected here, not when the fragment is created.
    StorytellingFragmentFactory factory = module.createPresenter();
    h_2.c(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }

  @Override
  public StorytellingFragmentFactory get() {
    return provideStorytellingFactory(this.module);
  }
}
