/*
 * Static setters that each write one dependency into a field of a KioskPublicationIssuesFragment,
 * so those fields must be reachable from this package. The setters are independent and can be
 * called in any order. None of them checks for null, so a null argument leaves the field null.
 * Several setter names differ from the field they write or the type they take, so the body, not
 * the name, shows which field changes.
 */
package com.raltalor.purple.android.kiosk.purple;

import androidx.lifecycle.ViewModelProvider;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.migration.PersistentDataService;

import javax.inject.Provider;

public final class DialogInjector {

    public DialogInjector(Provider<com.squareup.otto.Bus> eventBusProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<ConnectivityMonitor> connectivityMonitorProvider, Provider<KioskPresenter> refreshManagerProvider, Provider<IssueStore> displayConfigProvider, Provider<KioskConfiguration> appSettingsProvider, Provider<ApplicationComponents> navigationControllerProvider, Provider<BillingClient> eventRegistryProvider, Provider<KioskFragmentFactory> fragmentFactoryProvider, Provider<PersistentDataService> toolbarStyleProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<IssueListener> issueListenerProvider, Provider<KioskIssueOpener> purchaseSessionProvider) {
    }

    public static void setActionUrlManager(
            KioskPublicationIssuesFragment kioskPublicationIssuesFragment,
            ActionUrlManager actionUrlManager) {
        kioskPublicationIssuesFragment.actionUrlManager = actionUrlManager;
    }

    /**
     * Stores the KioskIssueOpener in the purchaseSession field.
     */
    public static void setPurchaseSession(KioskPublicationIssuesFragment kioskPublicationIssuesFragment, KioskIssueOpener purchaseSession) {
        kioskPublicationIssuesFragment.purchaseSession = purchaseSession;
    }

    public static void setConnectivity(KioskPublicationIssuesFragment kioskPublicationIssuesFragment, ConnectivityMonitor connectivityMonitor) {
        kioskPublicationIssuesFragment.connectivityMonitor = connectivityMonitor;
    }

    /**
     * Despite its name, stores the IssueStore in the fragment's displayConfig field.
     */
    public static void setIssueContentManager(KioskPublicationIssuesFragment kioskPublicationIssuesFragment, IssueStore displayConfiguration) {
        kioskPublicationIssuesFragment.displayConfig = displayConfiguration;
    }

    /**
     * Stores the KioskConfiguration in appSettings.
     */
    public static void setAppSettings(KioskPublicationIssuesFragment kioskPublicationIssuesFragment, KioskConfiguration downloadConfiguration) {
        kioskPublicationIssuesFragment.appSettings = downloadConfiguration;
    }

    /**
     * Stores ApplicationComponents in navigationController.
     */
    public static void setNavigationController(KioskPublicationIssuesFragment kioskPublicationIssuesFragment, ApplicationComponents navigationController) {
        kioskPublicationIssuesFragment.navigationController = navigationController;
    }

    public static void setFragmentFactory(KioskPublicationIssuesFragment kioskPublicationIssuesFragment, KioskFragmentFactory fragmentFactory) {
        kioskPublicationIssuesFragment.fragmentFactory = fragmentFactory;
    }

    /**
     * Stores the KioskPresenter in refreshManager.
     */
    public static void setRefreshManager(KioskPublicationIssuesFragment kioskPublicationIssuesFragment, KioskPresenter refreshManager) {
        kioskPublicationIssuesFragment.refreshManager = refreshManager;
    }

    /**
     * Stores the BillingClient in subscriptionManager, not in a field named after its method name.
     */
    public static void setReaderRepository(KioskPublicationIssuesFragment kioskPublicationIssuesFragment, BillingClient eventRegistry) {
        kioskPublicationIssuesFragment.subscriptionManager = eventRegistry;
    }

    /**
     * Takes an IssueListener, not an otto Bus, and stores it in eventBus.
     */
    public static void setEventBus(KioskPublicationIssuesFragment kioskPublicationIssuesFragment, IssueListener eventBus) {
        kioskPublicationIssuesFragment.eventBus = eventBus;
    }

    /**
     * Stores the PersistentDataService in toolbarStyle.
     */
    public static void setSettings(KioskPublicationIssuesFragment kioskPublicationIssuesFragment, PersistentDataService toolbarStyle) {
        kioskPublicationIssuesFragment.toolbarStyle = toolbarStyle;
    }

}
