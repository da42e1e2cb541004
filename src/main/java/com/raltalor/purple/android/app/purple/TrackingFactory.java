/*
 * Assembles the TrackingManager through AppModule.provideTrackingManager from seven collaborators:
 * the Application, a FontManager, the AppConfig, the ActionUrlManager, a PushManager, a
 * FileWatcher and the consent platform. The constructor only stores their providers. get()
 * resolves all seven and hands them to the static provide(), which adds a null check on the
 * result. Nothing is cached here, so every get() goes through the module again.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Application;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.app.FontManager;
import com.raltalor.purple.android.app.filewatch.FileWatcher;
import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.push.PushManager;
import com.raltalor.purple.android.app.tracking.TrackingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingFactory implements Factory<TrackingManager> {
  private final Provider<Application> applicationProvider;

  /**
   * Supplies the FontManager that is passed on as the second module argument.
   */
  private final Provider<FontManager> issueStateListenerProvider;

  private final Provider<AppConfig> configProvider;

  private final Provider<ActionUrlManager> actionUrlManagerProvider;

  private final Provider<PushManager> pushManagerProvider;

  private final Provider<FileWatcher> fileWatcherProvider;

  private final Provider<ConsentManagementPlatform> consentPlatformProvider;

  public TrackingFactory(Provider<Application> applicationProvider,
      Provider<FontManager> issueStateListenerProvider, Provider<AppConfig> configProvider,
      Provider<ActionUrlManager> actionUrlManagerProvider,
      Provider<PushManager> pushManagerProvider, Provider<FileWatcher> fileWatcherProvider,
      Provider<ConsentManagementPlatform> consentPlatformProvider) {
    this.applicationProvider = applicationProvider;
    this.issueStateListenerProvider = issueStateListenerProvider;
    this.configProvider = configProvider;
    this.actionUrlManagerProvider = actionUrlManagerProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.fileWatcherProvider = fileWatcherProvider;
    this.consentPlatformProvider = consentPlatformProvider;
  }

  @Override
  public TrackingManager get() {
    // Arguments are resolved left to right, in constructor order, so a provider that throws means
    // the later ones are never queried.
    return provide(applicationProvider.get(), issueStateListenerProvider.get(), configProvider.get(), actionUrlManagerProvider.get(), pushManagerProvider.get(), fileWatcherProvider.get(), consentPlatformProvider.get());
  }

  public static TrackingFactory create(Provider<Application> applicationProvider,
      Provider<FontManager> issueStateListenerProvider, Provider<AppConfig> configProvider,
      Provider<ActionUrlManager> actionUrlManagerProvider,
      Provider<PushManager> pushManagerProvider, Provider<FileWatcher> fileWatcherProvider,
      Provider<ConsentManagementPlatform> consentPlatformProvider) {
    return new TrackingFactory(applicationProvider, issueStateListenerProvider, configProvider, actionUrlManagerProvider, pushManagerProvider, fileWatcherProvider, consentPlatformProvider);
  }

  /**
   * Can be called directly with ready instances, bypassing the providers.
   */
  public static TrackingManager provide(Application application,
      FontManager issueStateListener, AppConfig config, ActionUrlManager actionUrlManager,
      PushManager pushManager, FileWatcher fileWatcher, ConsentManagementPlatform consentPlatform) {
    // Only the module's result is null-checked; the seven inputs are passed through as given,
    // nulls included.
    return Preconditions.checkNotNull(AppModule.provideTrackingManager(application, issueStateListener, config, actionUrlManager, pushManager, fileWatcher, consentPlatform), "Cannot return null from a non-@Nullable @Provides method");
  }
}
