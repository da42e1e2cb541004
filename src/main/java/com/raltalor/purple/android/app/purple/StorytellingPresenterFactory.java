/*
 * Builds a SharingManager from an AppSettings and an IssueActionsHost, each taken from its own
 * provider on every get() call and passed to AppModule.provideSharingManager. The static create
 * and provideStorytellingPresenter let callers build the factory or pass the two values directly.
 * Both paths end in the same null check.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.presenter.storytelling.url.SharingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorytellingPresenterFactory implements Factory<SharingManager> {
  private final Provider<AppSettings> configProvider;

  private final Provider<IssueActionsHost> presenterProvider;

  public StorytellingPresenterFactory(Provider<AppSettings> configProvider, Provider<IssueActionsHost> presenterProvider) {
    this.configProvider = configProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SharingManager get() {
    // Java evaluates arguments left to right, so configProvider is read before presenterProvider;
    // if either get() throws, AppModule is never called.
    return provideStorytellingPresenter(configProvider.get(), presenterProvider.get());
  }

  public static StorytellingPresenterFactory create(Provider<AppSettings> configProvider,
      Provider<IssueActionsHost> presenterProvider) {
    return new StorytellingPresenterFactory(configProvider, presenterProvider);
  }

  public static SharingManager provideStorytellingPresenter(AppSettings appSettings,
      IssueActionsHost issueActionsHost) {
    return Preconditions.checkNotNull(AppModule.provideSharingManager(appSettings, issueActionsHost), "Cannot return null from a non-@Nullable @Provides method");
  }
}
