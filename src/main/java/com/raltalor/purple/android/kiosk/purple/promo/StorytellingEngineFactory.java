/*
 * Dagger factory for the storytelling EngineConfig. get fetches the application, the FileStore,
 * the PageScriptEngine and the ApplicationComponents from their providers at call time, in that
 * order, and hands all four to the module's buildEngine. The static provideStorytellingEngine does
 * the same for callers that already hold the values. Nothing is cached, and a null engine config
 * throws from checkNotNull.
 */
package com.raltalor.purple.android.kiosk.purple.promo;

import android.app.Application;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.storytellingengine.android.resource.FileStore;
import com.raltalor.purple.storytellingengine.android.EngineConfig;

import com.raltalor.purple.storytellingengine.android.script.PageScriptEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorytellingEngineFactory implements Factory<EngineConfig> {
  private final IssueStorytellingFactory module;
  private final Provider<Application> applicationProvider;
  private final Provider<FileStore> storytellingConfigProvider;
  /**
   * Despite its name, this provider supplies the PageScriptEngine passed to buildEngine.
   */
  private final Provider<PageScriptEngine> connectivityProvider;
  private final Provider<ApplicationComponents> kioskHostProvider;

  public StorytellingEngineFactory(IssueStorytellingFactory module, Provider<Application> applicationProvider, Provider<FileStore> storytellingConfigProvider, Provider<PageScriptEngine> connectivityProvider, Provider<ApplicationComponents> kioskHostProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.storytellingConfigProvider = storytellingConfigProvider;
    this.connectivityProvider = connectivityProvider;
    this.kioskHostProvider = kioskHostProvider;
  }

  public static EngineConfig provideStorytellingEngine(IssueStorytellingFactory module, Application application, FileStore storytellingConfig, PageScriptEngine connectivity, ApplicationComponents kioskHost) {
    EngineConfig engineConfig = module.buildEngine(application, storytellingConfig, connectivity, kioskHost);
    Preconditions.checkNotNull(engineConfig, "Cannot return null from a non-@Nullable @Provides method");
    return engineConfig;
  }

  @Override
  public EngineConfig get() {
    return provideStorytellingEngine(this.module, this.applicationProvider.get(), this.storytellingConfigProvider.get(), this.connectivityProvider.get(), this.kioskHostProvider.get());
  }
}
