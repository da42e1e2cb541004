/*
 * Static setters that write injected dependencies straight into fields of a
 * BasePurpleKioskFragment, so those fields must be reachable from this package. Each setter
 * assigns one resolved instance with no null check, and calling a setter again replaces the
 * earlier value. The field that receives a dependency is fixed by the setter body rather than its
 * name, so check the body before relying on a field.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.ByteCache;
import com.raltalor.purple.android.app.SettingsStore;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.migration.PersistentDataService;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;

import javax.inject.Provider;

public final class BasePurpleKioskFragmentMembersInjector {

    /**
     * Takes one Provider per injected dependency, while the static setters below receive resolved
     * instances instead.
     */
    public BasePurpleKioskFragmentMembersInjector(Provider<IssueActionsHost> issueActionsHostProvider,
            Provider<IssueStore> issueStoreProvider, Provider<SettingsStore> settingsStoreProvider,
            Provider<ConnectivityMonitor> connectivityMonitorProvider,
            Provider<PersistentDataService> persistentDataServiceProvider, Provider<ByteCache> byteCacheProvider,
            Provider<AppMenuController> menuControllerProvider, Provider<ActionUrlManager> actionUrlManagerProvider,
            Provider<BillingClient> billingClientProvider, Provider<KioskConfiguration> settingsProvider,
            Provider<EntitlementManager> entitlementManagerProvider, Provider<MetadataProvider> metadataProvider) {
    }

    public static void setActionUrlManager(BasePurpleKioskFragment basePurpleKioskFragment, ActionUrlManager actionUrlManager) {
        basePurpleKioskFragment.actionUrlManager = actionUrlManager;
    }

    /**
     * The AppMenuController is kept as menuFactory.
     */
    public static void setMenuManager(BasePurpleKioskFragment basePurpleKioskFragment, AppMenuController appMenuController) {
        basePurpleKioskFragment.menuFactory = appMenuController;
    }

    /**
     * The ConnectivityMonitor is kept as connectivityObserver.
     */
    public static void setConnectivityHelper(BasePurpleKioskFragment basePurpleKioskFragment, ConnectivityMonitor connectivityMonitor) {
        basePurpleKioskFragment.connectivityObserver = connectivityMonitor;
    }

    public static void setEntitlementManager(BasePurpleKioskFragment basePurpleKioskFragment, EntitlementManager entitlementManager) {
        basePurpleKioskFragment.entitlementManager = entitlementManager;
    }

    /**
     * The IssueStore is kept as catalogManager.
     */
    public static void setSessionHost(BasePurpleKioskFragment basePurpleKioskFragment, IssueStore issueStore) {
        basePurpleKioskFragment.catalogManager = issueStore;
    }

    /**
     * A KioskConfiguration is kept as settingsStore; KioskFragmentFactory2 reads the same type to
     * choose its login and subscription fragments.
     */
    public static void setSettings(BasePurpleKioskFragment basePurpleKioskFragment, KioskConfiguration kioskConfiguration) {
        basePurpleKioskFragment.settingsStore = kioskConfiguration;
    }

    /**
     * The IssueActionsHost is kept as kioskProvider.
     */
    public static void setTimeProvider(BasePurpleKioskFragment basePurpleKioskFragment, IssueActionsHost issueActionsHost) {
        basePurpleKioskFragment.kioskProvider = issueActionsHost;
    }

    /**
     * The BillingClient is kept as storeProvider.
     */
    public static void setIssueStore(BasePurpleKioskFragment basePurpleKioskFragment, BillingClient billingClient) {
        basePurpleKioskFragment.storeProvider = billingClient;
    }

    /**
     * The MetadataProvider is kept as pushManager.
     */
    public static void setAccountManager(BasePurpleKioskFragment basePurpleKioskFragment, MetadataProvider metadataProvider) {
        basePurpleKioskFragment.pushManager = metadataProvider;
    }

    /**
     * The PersistentDataService is kept as analyticsTracker.
     */
    public static void setNetworkState(BasePurpleKioskFragment basePurpleKioskFragment, PersistentDataService persistentDataService) {
        basePurpleKioskFragment.analyticsTracker = persistentDataService;
    }

    /**
     * The SettingsStore is kept as actionHandler.
     */
    public static void setAppNavigator(BasePurpleKioskFragment basePurpleKioskFragment, SettingsStore settingsStore) {
        basePurpleKioskFragment.actionHandler = settingsStore;
    }

    /**
     * The ByteCache is kept as navigator.
     */
    public static void setAppLauncher(BasePurpleKioskFragment basePurpleKioskFragment, ByteCache byteCache) {
        basePurpleKioskFragment.navigator = byteCache;
    }
}
