/*
 * Assigns PromoFragment's package-private dependency fields, one static method per field, as
 * Dagger's member injection does. Each method simply sets a field on the given fragment, so it
 * only works from within this package and does no null or order checks. Ten fields are covered;
 * the private component field is not, since inject sets it itself. The constructor accepts
 * providers for these dependencies and more, but its body is empty and it keeps none of them.
 */
package com.raltalor.purple.android.kiosk.purple.promo;

import androidx.lifecycle.ViewModelProvider;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.catalogcategories.KioskRepository;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentFactory;
import com.raltalor.purple.storytellingengine.android.resource.FileStore;

import javax.inject.Provider;

public final class PromoFragment_MembersInjector {
  public PromoFragment_MembersInjector(Provider<com.squareup.otto.Bus> injectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<KioskPresenter> kioskRouterProvider, Provider<KioskConfiguration> trackerProvider, Provider<IssueStore> issueManagerProvider, Provider<ConnectivityMonitor> connectivityMonitorProvider, Provider<ApplicationComponents> kioskHostProvider, Provider<StorytellingFragmentFactory> storytellingFactoryProvider, Provider<ContentManager> contentRepositoryProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<FileStore> storytellingConfigProvider, Provider<KioskRepository> promoSourceProvider) {  }

  /**
   * Sets the manager used by the ActionUrl branch of showAction, not the host manager used for
   * OpenUrlAction.
   */
  public static void injectActionUrlManager(PromoFragment fragment, ActionUrlManager actionUrlManager) {
    fragment.actionUrlManager = actionUrlManager;
  }

  public static void injectPromoSource(PromoFragment fragment, KioskRepository promoSource) {
    fragment.promoSource = promoSource;
  }

  public static void injectConnectivityMonitor(PromoFragment fragment, ConnectivityMonitor connectivityMonitor) {
    fragment.connectivityMonitor = connectivityMonitor;
  }

  public static void injectContentRepository(PromoFragment fragment, ContentManager contentRepository) {
    fragment.contentRepository = contentRepository;
  }

  public static void injectIssueManager(PromoFragment fragment, IssueStore issueManager) {
    fragment.issueManager = issueManager;
  }

  public static void injectTracker(PromoFragment fragment, KioskConfiguration tracker) {
    fragment.tracker = tracker;
  }

  public static void injectKioskHost(PromoFragment fragment, ApplicationComponents kioskHost) {
    fragment.kioskHost = kioskHost;
  }

  public static void injectKioskRouter(PromoFragment fragment, KioskPresenter kioskRouter) {
    fragment.kioskRouter = kioskRouter;
  }

  /**
   * Sets the file store that resolveUri uses to resolve schemeless URLs.
   */
  public static void injectStorytellingConfig(PromoFragment fragment, FileStore storytellingConfig) {
    fragment.storytellingConfig = storytellingConfig;
  }

  /**
   * Sets the factory that onBundleLoaded uses to create the child storytelling fragment.
   */
  public static void injectStorytellingFactory(PromoFragment fragment, StorytellingFragmentFactory storytellingFactory) {
    fragment.storytellingFactory = storytellingFactory;
  }
}
