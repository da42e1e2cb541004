/*
 * Assigns dependencies into the fields of KioskIssueInfoView, one static method per field, and
 * offers refreshView, which only calls the view's disableAutomaticOpen. The constructor takes ten
 * providers and keeps none of them. Several method names differ from the field they set, so to
 * trace a dependency, follow the assignment rather than the method name.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.commons.network.RequestParameters;
import com.raltalor.purple.android.analytics.IssueController;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.billing.BillingClient;

import javax.inject.Provider;

public final class KioskIssueInfoMembersInjector {

    public KioskIssueInfoMembersInjector(Provider<ApplicationComponents> appContextProvider,
                Provider<KioskPresenter> kioskPresenterProvider,
                Provider<ConnectivityMonitor> connectivity2Provider,
                Provider<IssueStore> issueStoreProvider,
                Provider<RequestParameters> purpleManagerRequestUrlBuilderProvider,
                Provider<KioskConfiguration> issueManuallyCacheManagerProvider,
                Provider<BillingClient> billingClientProvider,
                Provider<KioskFragmentFactory> kioskFragmentFactoryProvider,
                Provider<IssueController> issueCleanupManagerProvider,
                Provider<KioskIssueOpener> automaticIssueOpenerProvider) {
    }

    /**
     * The automatic opener is stored like the other fields; refreshView below is the method that
     * turns automatic opening off.
     */
    public static void injectAutomaticIssueOpener(KioskIssueInfoView kioskIssueInfoView, KioskIssueOpener automaticIssueOpener) {
        kioskIssueInfoView.automaticIssueOpener = automaticIssueOpener;
    }

    /**
     * The ConnectivityMonitor is stored as connectivityService.
     */
    public static void injectConnectivityMonitor(KioskIssueInfoView kioskIssueInfoView, ConnectivityMonitor connectivityMonitor) {
        kioskIssueInfoView.connectivityService = connectivityMonitor;
    }

    public static void injectIssueCleanupManager(KioskIssueInfoView kioskIssueInfoView, IssueController issueCleanupManager) {
        kioskIssueInfoView.issueCleanupManager = issueCleanupManager;
    }

    /**
     * The IssueStore lands in issueContentManager.
     */
    public static void injectDataStore(KioskIssueInfoView kioskIssueInfoView, IssueStore dataStore) {
        kioskIssueInfoView.issueContentManager = dataStore;
    }

    public static void injectKioskConfigurationManager(KioskIssueInfoView kioskIssueInfoView, KioskConfiguration kioskConfigurationManager) {
        kioskIssueInfoView.kioskConfigurationManager = kioskConfigurationManager;
    }

    /**
     * The ApplicationComponents value is stored as kioskContext.
     */
    public static void injectKioskRepository(KioskIssueInfoView kioskIssueInfoView, ApplicationComponents kioskRepository) {
        kioskIssueInfoView.kioskContext = kioskRepository;
    }

    public static void injectIssueSource(KioskIssueInfoView kioskIssueInfoView, KioskFragmentFactory issueSource) {
        kioskIssueInfoView.kioskFragmentFactory = issueSource;
    }

    /**
     * The KioskPresenter is stored as kioskManager.
     */
    public static void injectCatalogManager(KioskIssueInfoView kioskIssueInfoView, KioskPresenter catalogManager) {
        kioskIssueInfoView.kioskManager = catalogManager;
    }

    /**
     * The BillingClient is stored as kioskPurchasesManager.
     */
    public static void injectDownloadManager(KioskIssueInfoView kioskIssueInfoView, BillingClient downloadManager) {
        kioskIssueInfoView.kioskPurchasesManager = downloadManager;
    }

    /**
     * The RequestParameters value is stored as purpleManagerRequestUrlBuilder.
     */
    public static void injectNetworkClient(KioskIssueInfoView kioskIssueInfoView, RequestParameters networkClient) {
        kioskIssueInfoView.purpleManagerRequestUrlBuilder = networkClient;
    }

    /**
     * refreshView assigns no field; it only calls disableAutomaticOpen on the view.
     */
    public static void refreshView(KioskIssueInfoView kioskIssueInfoView) {
        kioskIssueInfoView.disableAutomaticOpen();
    }
}
