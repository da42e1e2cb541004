package com.raltalor.purple.android.presenter.storytelling;

import android.app.Application;
import android.content.res.Resources;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.storytellingengine.android.EngineConfig;
import com.raltalor.purple.storytellingengine.android.resource.FileStore;

import g.e.a.a.a.b;

import h.b.d;
import h.b.h_2;

import k.a.a;

/**
 * Provides the EngineConfig built by StorytellingArgs.createStorytellingEngine, pulling each
 * dependency from its own provider on every get call.
 */
public final class StorytellingPresenterFactory implements d<EngineConfig> {
  private final StorytellingArgs module;

  private final a<Application> application;

  private final a<FileStore> storytellingEngine;

  private final a<b> engineFactory;

  private final a<Resources> resources;

  private final a<ApplicationComponents> issueContentManager;

  private final a<IssuePagerFragment> storytellingEngineFactory;

  public StorytellingPresenterFactory(StorytellingArgs module, a<Application> application,
      a<FileStore> storytellingEngine, a<b> engineFactory, a<Resources> resources,
      a<ApplicationComponents> issueContentManager,
      a<IssuePagerFragment> storytellingEngineFactory) {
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
    // Every get resolves all six providers anew, so scoping of the result depends on how each
    // provider is bound, not on this factory.
    return provideStorytellingEngine(module, application.get(), storytellingEngine.get(), engineFactory.get(), resources.get(), issueContentManager.get(), storytellingEngineFactory.get());
  }

  public static StorytellingPresenterFactory create(StorytellingArgs module,
      a<Application> application, a<FileStore> storytellingEngine, a<b> engineFactory,
      a<Resources> resources, a<ApplicationComponents> issueContentManager,
      a<IssuePagerFragment> storytellingEngineFactory) {
    return new StorytellingPresenterFactory(module, application, storytellingEngine, engineFactory, resources, issueContentManager, storytellingEngineFactory);
  }

  /**
   * Parameter names differ from the field names, but argument order must match
   * createStorytellingEngine exactly, since several types would otherwise be swapped.
   */
  public static EngineConfig provideStorytellingEngine(StorytellingArgs module,
      Application application, FileStore storage, b engineFactory, Resources resources,
      ApplicationComponents issueContentManager, IssuePagerFragment storytellingEngineFactory) {
    // A null result from the module method fails here with this message instead of reaching
    // consumers.
    return h_2.c(module.createStorytellingEngine(application, storage, engineFactory, resources, issueContentManager, storytellingEngineFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
