package com.raltalor.purple.android.kiosk.purple.promo;

import android.app.Application;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.storytellingengine.android.resource.FileStore;
import com.raltalor.purple.storytellingengine.android.EngineConfig;

import g.e.a.a.a.b;

import h.b.d;
import h.b.h_2;

import k.a.a;

/**
 * Builds the engine config for one promo from the module that carries its content id and version.
 */
public final class StorytellingEngineFactory implements d<EngineConfig> {
  private final IssueStorytellingFactory module;
  private final a<Application> applicationProvider;
  private final a<FileStore> storytellingConfigProvider;
  private final a<b> connectivityProvider;
  private final a<ApplicationComponents> kioskHostProvider;

  public StorytellingEngineFactory(IssueStorytellingFactory module, a<Application> applicationProvider, a<FileStore> storytellingConfigProvider, a<b> connectivityProvider, a<ApplicationComponents> kioskHostProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.storytellingConfigProvider = storytellingConfigProvider;
    this.connectivityProvider = connectivityProvider;
    this.kioskHostProvider = kioskHostProvider;
  }

  /**
   * All four dependencies are passed straight to the module, and a null config is rejected.
   */
  public static EngineConfig provideStorytellingEngine(IssueStorytellingFactory module, Application application, FileStore storytellingConfig, b connectivity, ApplicationComponents kioskHost) {
    EngineConfig engineConfig = module.buildEngine(application, storytellingConfig, connectivity, kioskHost);
    h_2.c(engineConfig, "Cannot return null from a non-@Nullable @Provides method");
    return engineConfig;
  }

  @Override
  public EngineConfig get() {
    // Every call asks each provider again, so a config from one call is not reused by the next.
    return provideStorytellingEngine(this.module, this.applicationProvider.get(), this.storytellingConfigProvider.get(), this.connectivityProvider.get(), this.kioskHostProvider.get());
  }
}
