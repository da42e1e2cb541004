/*
 * Static helpers that assign dependencies directly into the package-visible fields of a
 * NewVersionDialogFragment, one field per method. The fragment's fields stay unset until the
 * matching inject method is called, so every method must run before the fragment reads those
 * fields. Method names do not match field names, so pair them by parameter type.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.billing.BillingClient;

import javax.inject.Provider;

public final class PurpleMembersInjector {

    public static void injectConnectivity(NewVersionDialogFragment instance, ConnectivityMonitor connectivityService) {
        instance.connectivityService = connectivityService;
    }

    /**
     * Assigns the IssueStore to the issueContentManager field.
     */
    public static void injectSettings(NewVersionDialogFragment instance, IssueStore issueContentManager) {
        instance.issueContentManager = issueContentManager;
    }

    /**
     * Assigns the KioskConfiguration to the kioskConfigurationManager field.
     */
    public static void injectStore(NewVersionDialogFragment instance, KioskConfiguration kioskConfigurationManager) {
        instance.kioskConfigurationManager = kioskConfigurationManager;
    }

    /**
     * Assigns the ApplicationComponents to the kioskContext field.
     */
    public static void injectNetwork(NewVersionDialogFragment instance, ApplicationComponents kioskContext) {
        instance.kioskContext = kioskContext;
    }

    public static void injectNavigator(NewVersionDialogFragment instance, KioskFragmentFactory kioskFragmentFactory) {
        instance.kioskFragmentFactory = kioskFragmentFactory;
    }

    /**
     * Assigns the KioskPresenter to the field named issueRepository.
     */
    public static void injectTracker(NewVersionDialogFragment instance, KioskPresenter issueRepository) {
        instance.issueRepository = issueRepository;
    }

    /**
     * Assigns the BillingClient to the purchasesManager field.
     */
    public static void injectSession(NewVersionDialogFragment instance, BillingClient purchasesManager) {
        instance.purchasesManager = purchasesManager;
    }


    public PurpleMembersInjector(Provider<IssueStore> issueContentManagerProvider,
                                 Provider<BillingClient> billingClientProvider,
                                 Provider<KioskFragmentFactory> kioskFragmentFactoryProvider,
                                 Provider<KioskPresenter> kioskPresenterProvider,
                                 Provider<ApplicationComponents> applicationComponentsProvider,
                                 Provider<ConnectivityMonitor> connectivityMonitorProvider, Provider<KioskConfiguration> kioskConfigurationProvider) {
    }
}
