/*
 * Supplies the PageScriptEngine to Dagger from the static StorytellingArgs.createPurchaseHelper,
 * so no module instance is needed and one shared factory instance is enough.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.storytellingengine.android.script.PageScriptEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorytellingBindingFactory implements Factory<PageScriptEngine> {
  @Override
  public PageScriptEngine get() {
    return provideStorytellingBinding();
  }

  public static StorytellingBindingFactory create() {
    return StorytellingBindingFactory.SingletonHolder.INSTANCE;
  }

  public static PageScriptEngine provideStorytellingBinding() {
    // A null result throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(StorytellingArgs.createPurchaseHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder's static field is created when create first touches SingletonHolder, so every later
   * create call returns that same instance.
   */
  private static final class SingletonHolder {
    private static final StorytellingBindingFactory INSTANCE = new StorytellingBindingFactory();
  }
}
