/*
 * Dagger factory that builds a new KioskPresenter from sixteen providers. The constructor and
 * create only store the providers. get() resolves all sixteen in the order the KioskPresenter
 * constructor takes them and passes them to the static provideInstance, which just calls that
 * constructor. Nothing is cached here, so each get() call produces a separate presenter with
 * freshly resolved dependencies.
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
import com.raltalor.purple.android.catalog.db.KioskCatalog;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.migration.PersistentDataService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KioskPresenterFactory2 implements Factory<KioskPresenter> {
    /**
     * Field names do not match what they supply, so go by each generic type: syncProvider yields
     * the PersistentDataService, appLifecycleProvider the PageStateRepository and stateProvider
     * the IssueListener.
     */
    private final Provider<Application> application;
    private final Provider<IssueStore> catalogProvider;
    private final Provider<EntitlementManager> entitlementManagerProvider;
    /**
     * Supplies the ViewStateSource whose Content states make KioskPresenter schedule another
     * catalog sync.
     */
    private final Provider<ViewStateSource> lifecycleEventProvider;
    /**
     * Supplies the PersistentDataService from which KioskPresenter reads the last sync time.
     */
    private final Provider<PersistentDataService> syncProvider;
    private final Provider<KioskConfiguration> dataProvider;
    private final Provider<AppMenuController> menuProvider;
    /**
     * Supplies the KioskCatalog that KioskPresenter queries for the kiosk stream, the visible
     * issues and single issues.
     */
    private final Provider<KioskCatalog> databaseProvider;
    private final Provider<IssueApi> navigationProvider;
    private final Provider<ByteCache> viewProvider;
    private final Provider<BillingClient> settingsProvider;
    private final Provider<KioskFragmentFactory> resourceProvider;
    private final Provider<ActionUrlManager> actionUrlManagerProvider;
    private final Provider<IssueListener> stateProvider;
    private final Provider<ApplicationComponents> preferencesProvider;
    private final Provider<PageStateRepository> appLifecycleProvider;

    /**
     * Parameters follow KioskPresenter's constructor order, not the field declaration order, and
     * each is stored in the field of the same name, so the name-to-type mapping seen in the fields
     * is fixed here.
     */
    public KioskPresenterFactory2(Provider<Application> application, Provider<ApplicationComponents> preferencesProvider, Provider<AppMenuController> menuProvider, Provider<IssueStore> catalogProvider, Provider<ByteCache> viewProvider, Provider<BillingClient> settingsProvider, Provider<PersistentDataService> syncProvider, Provider<KioskConfiguration> dataProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<PageStateRepository> appLifecycleProvider, Provider<KioskFragmentFactory> resourceProvider, Provider<ViewStateSource> lifecycleEventProvider, Provider<KioskCatalog> databaseProvider, Provider<IssueApi> navigationProvider, Provider<IssueListener> stateProvider) {
        this.application = application;
        this.preferencesProvider = preferencesProvider;
        this.menuProvider = menuProvider;
        this.catalogProvider = catalogProvider;
        this.viewProvider = viewProvider;
        this.settingsProvider = settingsProvider;
        this.syncProvider = syncProvider;
        this.dataProvider = dataProvider;
        this.entitlementManagerProvider = entitlementManagerProvider;
        this.actionUrlManagerProvider = actionUrlManagerProvider;
        this.appLifecycleProvider = appLifecycleProvider;
        this.resourceProvider = resourceProvider;
        this.lifecycleEventProvider = lifecycleEventProvider;
        this.databaseProvider = databaseProvider;
        this.navigationProvider = navigationProvider;
        this.stateProvider = stateProvider;
    }

    /**
     * Static alternative to the constructor with the identical parameter list and order.
     */
    public static KioskPresenterFactory2 create(Provider<Application> application, Provider<ApplicationComponents> preferencesProvider, Provider<AppMenuController> menuProvider, Provider<IssueStore> catalogProvider, Provider<ByteCache> viewProvider, Provider<BillingClient> settingsProvider, Provider<PersistentDataService> syncProvider, Provider<KioskConfiguration> dataProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<PageStateRepository> appLifecycleProvider, Provider<KioskFragmentFactory> resourceProvider, Provider<ViewStateSource> lifecycleEventProvider, Provider<KioskCatalog> databaseProvider, Provider<IssueApi> navigationProvider, Provider<IssueListener> stateProvider) {
        return new KioskPresenterFactory2(application, preferencesProvider, menuProvider, catalogProvider, viewProvider, settingsProvider, syncProvider, dataProvider, entitlementManagerProvider, actionUrlManagerProvider, appLifecycleProvider, resourceProvider, lifecycleEventProvider, databaseProvider, navigationProvider, stateProvider);
    }

    /**
     * Inside KioskPresenter, persistentDataService, viewStateSource and kioskCatalog are kept as
     * its own fields, while the other thirteen arguments go on to BaseKioskManager in a different
     * order. Adding a dependency therefore means updating this signature, the constructor call and
     * get() together.
     */
    public static KioskPresenter provideInstance(Application application, ApplicationComponents applicationComponents, AppMenuController appMenuController, IssueStore issueStore, ByteCache byteCache, BillingClient billingClient, PersistentDataService persistentDataService, KioskConfiguration kioskConfiguration, EntitlementManager entitlementManager, ActionUrlManager actionUrlManager, PageStateRepository pageStateRepository, KioskFragmentFactory kioskFragmentFactory, ViewStateSource viewStateSource, KioskCatalog kioskCatalog, IssueApi issueApi, IssueListener issueListener) {
        return new KioskPresenter(application, applicationComponents, appMenuController, issueStore, byteCache, billingClient, persistentDataService, kioskConfiguration, entitlementManager, actionUrlManager, pageStateRepository, kioskFragmentFactory, viewStateSource, kioskCatalog, issueApi, issueListener);
    }

    public KioskPresenter get() {
        // Every provider's get() runs on each call, in parameter order, so the presenter receives
        // whatever each provider hands out at that moment; whether those are shared or new
        // instances depends on the bindings behind the providers.
        return provideInstance(this.application.get(), this.preferencesProvider.get(), this.menuProvider.get(), this.catalogProvider.get(), this.viewProvider.get(), this.settingsProvider.get(), this.syncProvider.get(), this.dataProvider.get(), this.entitlementManagerProvider.get(), this.actionUrlManagerProvider.get(), this.appLifecycleProvider.get(), this.resourceProvider.get(), this.lifecycleEventProvider.get(), this.databaseProvider.get(), this.navigationProvider.get(), this.stateProvider.get());
    }
}
