/*
 * Assigns dependencies into fields of a PurpleAppMenuBaseActivity instance through three static
 * methods, each writing one public field and nothing else. The method names differ from the fields
 * they set: injectAppMenu sets menuController, injectFeatureComponent sets settingsManager with a
 * RatingPolicy, and injectAppComponent sets shareIntentFactory with an IntentProvider. No method
 * checks for null or for a previous value, so calling one again overwrites the field, and the
 * order of the calls does not matter.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.IntentProvider;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.purple.rating.RatingPolicy;
import com.raltalor.purple.android.app.purple.status.AppStatusManager;
import com.raltalor.purple.android.app.purple.status.ResourceManager;
import com.raltalor.purple.android.app.tracking.TrackingManager;

import javax.inject.Provider;

public final class AppMenuMembersInjector {
  public AppMenuMembersInjector(Provider<AppStatusManager> appStatusManagerProvider,
      Provider<ActionUrlManager> actionUrlManagerProvider, Provider<AppConfig> configProvider,
      Provider<TrackingManager> trackingManagerProvider, Provider<ResourceManager> resourceManagerProvider,
      Provider<ApplicationComponents> applicationComponentsProvider,
      Provider<AppMenuController> menuControllerProvider, Provider<RatingPolicy> settingsManagerProvider,
      Provider<IntentProvider> shareIntentFactoryProvider) {
  }

  public static void injectAppMenu(PurpleAppMenuBaseActivity instance,
      AppMenuController appMenu) {
    instance.menuController = appMenu;
  }

  public static void injectFeatureComponent(PurpleAppMenuBaseActivity instance,
      RatingPolicy settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectAppComponent(PurpleAppMenuBaseActivity instance,
      IntentProvider shareIntentFactory) {
    instance.shareIntentFactory = shareIntentFactory;
  }
}
