/*
 * A Dagger Factory that builds the ActivityActionUrlHandler from four injected providers. get
 * pulls one value from each provider and hands them to the static provideActionUrlHandler, which
 * calls the handler's constructor directly, and create is a static shortcut for the constructor.
 * The handler registers itself with the application and the ActionUrlManager inside its
 * constructor, so every get or provideActionUrlHandler call produces and wires in a separate
 * handler.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Application;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.purple.feedback.FeedbackEmailProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActionUrlHandlerFactory implements Factory<ActivityActionUrlHandler> {
  private final Provider<Application> applicationProvider;

  private final Provider<ActionUrlManager> actionUrlManagerProvider;

  private final Provider<AppConfig> configProvider;

  private final Provider<FeedbackEmailProvider> feedbackSourceProvider;

  public ActionUrlHandlerFactory(Provider<Application> applicationProvider,
      Provider<ActionUrlManager> actionUrlManagerProvider, Provider<AppConfig> configProvider,
      Provider<FeedbackEmailProvider> feedbackSourceProvider) {
    this.applicationProvider = applicationProvider;
    this.actionUrlManagerProvider = actionUrlManagerProvider;
    this.configProvider = configProvider;
    this.feedbackSourceProvider = feedbackSourceProvider;
  }

  @Override
  public ActivityActionUrlHandler get() {
    // Each provider is read once per call, in parameter order; nothing is cached here.
    return provideActionUrlHandler(applicationProvider.get(), actionUrlManagerProvider.get(), configProvider.get(), feedbackSourceProvider.get());
  }

  public static ActionUrlHandlerFactory create(Provider<Application> applicationProvider,
      Provider<ActionUrlManager> actionUrlManagerProvider, Provider<AppConfig> configProvider,
      Provider<FeedbackEmailProvider> feedbackSourceProvider) {
    return new ActionUrlHandlerFactory(applicationProvider, actionUrlManagerProvider, configProvider, feedbackSourceProvider);
  }

  public static ActivityActionUrlHandler provideActionUrlHandler(Application application,
      ActionUrlManager actionUrlManager, AppConfig config, FeedbackEmailProvider feedbackSource) {
    return new ActivityActionUrlHandler(application, actionUrlManager, config, feedbackSource);
  }
}
