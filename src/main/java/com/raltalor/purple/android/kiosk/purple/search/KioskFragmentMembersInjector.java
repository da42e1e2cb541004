/*
 * Assigns each dependency of a KioskSearchFragment by writing it straight into that fragment's
 * field, with one static setter per field. Each setter writes only the field it names, returns
 * nothing, and stores a null argument as given. The setters share no state with each other or with
 * an instance of this class, so they can run in any order. All of them must have run before the
 * fragment first reads those fields.
 */
package com.raltalor.purple.android.kiosk.purple.search;

import androidx.lifecycle.ViewModelProvider;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.kiosk.purple.IssueApi;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;
import com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;

import javax.inject.Provider;

public final class KioskFragmentMembersInjector {
  public KioskFragmentMembersInjector(Provider<com.squareup.otto.Bus> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<KioskPresenter> dependenciesProvider,
      Provider<IssueStore> issueContentManagerProvider,
      Provider<ApplicationComponents> kioskContextProvider,
      Provider<BillingClient> kioskPurchasesManagerProvider,
      Provider<KioskFragmentFactory> kioskFragmentFactoryProvider,
      Provider<AppMenuController> appMenuManagerProvider,
      Provider<KioskConfiguration> kioskConfigurationManagerProvider,
      Provider<IssueApi> downloadableIssueServiceProvider) {
  }

  /**
   * Writes the fragment field directly, so the field must stay visible from this package for this
   * to compile.
   */
  public static void injectAppMenuManager(KioskSearchFragment instance,
      AppMenuController appMenuManager) {
    instance.appMenuManager = appMenuManager;
  }

  public static void injectDownloadableIssueService(KioskSearchFragment instance,
      IssueApi downloadableIssueService) {
    instance.downloadableIssueService = downloadableIssueService;
  }

  public static void injectIssueContentManager(KioskSearchFragment instance,
      IssueStore issueContentManager) {
    instance.issueContentManager = issueContentManager;
  }

  public static void injectKioskConfigurationManager(KioskSearchFragment instance,
      KioskConfiguration kioskConfigurationManager) {
    instance.kioskConfigurationManager = kioskConfigurationManager;
  }

  public static void injectKioskContext(KioskSearchFragment instance,
      ApplicationComponents kioskContext) {
    instance.kioskContext = kioskContext;
  }

  public static void injectKioskFragmentFactory(KioskSearchFragment instance,
      KioskFragmentFactory kioskFragmentFactory) {
    instance.kioskFragmentFactory = kioskFragmentFactory;
  }

  /**
   * The KioskPresenter value is stored in the field named dependencies, so search by field name,
   * not by type, when tracing where it is used.
   */
  public static void injectDependencies(KioskSearchFragment instance,
      KioskPresenter dependencies) {
    instance.dependencies = dependencies;
  }

  /**
   * A BillingClient is stored under kioskPurchasesManager, so here too the field name differs from
   * the type.
   */
  public static void injectKioskPurchasesManager(KioskSearchFragment instance,
      BillingClient kioskPurchasesManager) {
    instance.kioskPurchasesManager = kioskPurchasesManager;
  }
}
