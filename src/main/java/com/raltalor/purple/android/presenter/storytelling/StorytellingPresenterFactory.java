/*
 * Supplies the storytelling EngineConfig to Dagger by passing six provided dependencies to
 * StorytellingArgs.createStorytellingEngine. The Providers are stored at construction and resolved
 * only inside get, so each call to get asks every provider again and the module builds the config
 * then. Whether those dependencies are shared between calls depends on how each Provider is
 * scoped. provideStorytellingEngine also lets callers that already hold concrete instances build
 * the config directly.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.app.Application;
import android.content.res.Resources;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.storytellingengine.android.EngineConfig;
import com.raltalor.purple.storytellingengine.android.resource.FileStore;

import com.raltalor.purple.storytellingengine.android.script.PageScriptEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorytellingPresenterFactory implements Factory<EngineConfig> {
  private final StorytellingArgs module;

  private final Provider<Application> application;

  /**
   * Despite its name, this provider yields the FileStore that is passed as the storage argument.
   */
  private final Provider<FileStore> storytellingEngine;

  private final Provider<PageScriptEngine> engineFactory;

  private final Provider<Resources> resources;

  private final Provider<ApplicationComponents> issueContentManager;

  /**
   * Supplies the IssuePagerFragment, which is passed last to createStorytellingEngine.
   */
  private final Provider<IssuePagerFragment> storytellingEngineFactory;

  public StorytellingPresenterFactory(StorytellingArgs module, Provider<Application> application,
      Provider<FileStore> storytellingEngine, Provider<PageScriptEngine> engineFactory, Provider<Resources> resources,
      Provider<ApplicationComponents> issueContentManager,
      Provider<IssuePagerFragment> storytellingEngineFactory) {
    this.module = module;
    this.application = application;
    this.storytellingEngine = storytellingEngine;
    this.engineFactory = engineFactory;
    this.resources = resources;
    this.issueContentManager = issueContentManager;
    this.storytellingEngineFactory = storytellingEngineFactory;
  }

  @Override
  public EngineConfig get() {
    // Arguments must stay in the same order as the parameters of provideStorytellingEngine;
    // several share no type, so a swap would fail to compile, but the order is the contract.
    return provideStorytellingEngine(module, application.get(), storytellingEngine.get(), engineFactory.get(), resources.get(), issueContentManager.get(), storytellingEngineFactory.get());
  }

  public static StorytellingPresenterFactory create(StorytellingArgs module,
      Provider<Application> application, Provider<FileStore> storytellingEngine, Provider<PageScriptEngine> engineFactory,
      Provider<Resources> resources, Provider<ApplicationComponents> issueContentManager,
      Provider<IssuePagerFragment> storytellingEngineFactory) {
    return new StorytellingPresenterFactory(module, application, storytellingEngine, engineFactory, resources, issueContentManager, storytellingEngineFactory);
  }

  public static EngineConfig provideStorytellingEngine(StorytellingArgs module,
      Application application, FileStore storage, PageScriptEngine engineFactory, Resources resources,
      ApplicationComponents issueContentManager, IssuePagerFragment storytellingEngineFactory) {
    // A null config from the module makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.createStorytellingEngine(application, storage, engineFactory, resources, issueContentManager, storytellingEngineFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
