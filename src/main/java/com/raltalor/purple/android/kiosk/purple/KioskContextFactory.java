/*
 * Dagger factory that builds a PurpleKioskController from fifteen dependencies. The constructor
 * and create() only store one Provider per dependency; get() resolves every provider and forwards
 * the values, in constructor order, to provideInstance, which calls the controller constructor
 * directly. No @Provides module method is involved, so unlike the module-backed factories there is
 * no null check on the result, and each get() returns a new controller.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Application;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.ByteCache;
import com.raltalor.purple.android.app.content.PageStateRepository;
import com.raltalor.purple.android.app.lifecycle.ViewStateSource;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KioskContextFactory implements Factory<PurpleKioskController> {
  /**
   * Each field below holds the provider for one constructor argument of PurpleKioskController;
   * pair a field with its argument by its Provider type rather than by its name.
   */
  private final Provider<GraphQLCatalogRepository> catalogRepositoryProvider;

  private final Provider<ViewStateSource> appConfigProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<IssueStore> applicationDatabaseProvider;

  private final Provider<ByteCache> appManagerProvider;

  private final Provider<PageStateRepository> purchaseManagerProvider;

  private final Provider<IssueApi> issueProvider;

  private final Provider<IssueListener> issueManagerProvider;

  private final Provider<ApplicationComponents> bundleProvider;

  private final Provider<ActionUrlManager> actionUrlProvider;

  private final Provider<EntitlementManager> authenticationManagerProvider;

  private final Provider<BillingClient> licenseStoreProvider;

  private final Provider<KioskConfiguration> kioskConfigurationManagerProvider;

  private final Provider<KioskFragmentFactory> issueFragmentFactoryProvider;

  private final Provider<AppMenuController> appMenuControllerProvider;

  /**
   * Stores the providers without calling them, so building this factory creates none of the
   * dependencies; a null provider is not caught here and only fails when get() calls it.
   */
  public KioskContextFactory(
      Provider<GraphQLCatalogRepository> catalogRepositoryProvider,
      Provider<ViewStateSource> appConfigProvider,
      Provider<Application> applicationProvider,
      Provider<IssueStore> applicationDatabaseProvider,
      Provider<ByteCache> appManagerProvider,
      Provider<PageStateRepository> purchaseManagerProvider,
      Provider<IssueApi> issueProvider,
      Provider<IssueListener> issueManagerProvider,
      Provider<ApplicationComponents> bundleProvider,
      Provider<ActionUrlManager> actionUrlProvider,
      Provider<EntitlementManager> authenticationManagerProvider,
      Provider<BillingClient> licenseStoreProvider,
      Provider<KioskConfiguration> kioskConfigurationManagerProvider,
      Provider<KioskFragmentFactory> issueFragmentFactoryProvider,
      Provider<AppMenuController> appMenuControllerProvider) {
    this.catalogRepositoryProvider = catalogRepositoryProvider;
    this.appConfigProvider = appConfigProvider;
    this.applicationProvider = applicationProvider;
    this.applicationDatabaseProvider = applicationDatabaseProvider;
    this.appManagerProvider = appManagerProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.issueProvider = issueProvider;
    this.issueManagerProvider = issueManagerProvider;
    this.bundleProvider = bundleProvider;
    this.actionUrlProvider = actionUrlProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.licenseStoreProvider = licenseStoreProvider;
    this.kioskConfigurationManagerProvider = kioskConfigurationManagerProvider;
    this.issueFragmentFactoryProvider = issueFragmentFactoryProvider;
    this.appMenuControllerProvider = appMenuControllerProvider;
  }

  @Override
  public PurpleKioskController get() {
    // Java evaluates these arguments left to right, so the providers are called in this order,
    // from the catalog repository to the app menu controller. If one throws, the ones before it
    // have already run and the ones after it have not. Each call resolves all fifteen again, so
    // whether dependencies are shared between controllers depends only on how those providers are
    // scoped.
    return provideInstance(catalogRepositoryProvider.get(), appConfigProvider.get(), applicationProvider.get(), applicationDatabaseProvider.get(), appManagerProvider.get(), purchaseManagerProvider.get(), issueProvider.get(), issueManagerProvider.get(), bundleProvider.get(), actionUrlProvider.get(), authenticationManagerProvider.get(), licenseStoreProvider.get(), kioskConfigurationManagerProvider.get(), issueFragmentFactoryProvider.get(), appMenuControllerProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same fifteen providers in the same order.
   */
  public static KioskContextFactory create(
      Provider<GraphQLCatalogRepository> catalogRepositoryProvider,
      Provider<ViewStateSource> appConfigProvider,
      Provider<Application> applicationProvider,
      Provider<IssueStore> applicationDatabaseProvider,
      Provider<ByteCache> appManagerProvider,
      Provider<PageStateRepository> purchaseManagerProvider,
      Provider<IssueApi> issueProvider,
      Provider<IssueListener> issueManagerProvider,
      Provider<ApplicationComponents> bundleProvider,
      Provider<ActionUrlManager> actionUrlProvider,
      Provider<EntitlementManager> authenticationManagerProvider,
      Provider<BillingClient> licenseStoreProvider,
      Provider<KioskConfiguration> kioskConfigurationManagerProvider,
      Provider<KioskFragmentFactory> issueFragmentFactoryProvider,
      Provider<AppMenuController> appMenuControllerProvider) {
    return new KioskContextFactory(catalogRepositoryProvider, appConfigProvider, applicationProvider, applicationDatabaseProvider, appManagerProvider, purchaseManagerProvider, issueProvider, issueManagerProvider, bundleProvider, actionUrlProvider, authenticationManagerProvider, licenseStoreProvider, kioskConfigurationManagerProvider, issueFragmentFactoryProvider, appMenuControllerProvider);
  }

  /**
   * Public and static so a controller can be built from already-resolved instances without any
   * providers; the parameter list mirrors the order used in get().
   */
  public static PurpleKioskController provideInstance(
      GraphQLCatalogRepository catalogRepository,
      ViewStateSource appConfig,
      Application application,
      IssueStore applicationDatabase,
      ByteCache appManager,
      PageStateRepository purchaseManager,
      IssueApi issue,
      IssueListener issueManager,
      ApplicationComponents bundle,
      ActionUrlManager actionUrl,
      EntitlementManager authenticationManager,
      BillingClient licenseStore,
      KioskConfiguration kioskConfigurationManager,
      KioskFragmentFactory issueFragmentFactory,
      AppMenuController appMenuController) {
    // Arguments are passed positionally in the order of PurpleKioskController's constructor
    // parameters. Adding or reordering a dependency therefore means updating the fields, the
    // factory constructor, create(), get() and this call together.
    return new PurpleKioskController(catalogRepository, appConfig, application, applicationDatabase, appManager, purchaseManager, issue, issueManager, bundle, actionUrl, authenticationManager, licenseStore, kioskConfigurationManager, issueFragmentFactory, appMenuController);
  }
}
