/*
 * Dagger factory for EntitlementPresenter. It holds one Provider per constructor argument, and
 * each get() asks every provider for a value and passes them in constructor order to newInstance.
 * Each call therefore yields a new presenter; any caching belongs to the providers. The static
 * create and newInstance let callers build the factory or the presenter without going through
 * get().
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;
import com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntitlementPresenterFactory implements Factory<EntitlementPresenter> {

    /**
     * Supplies the KioskConfiguration that becomes the presenter's first argument, config, which
     * updateUiForLoginState reads for offline mode.
     */
    private final Provider<KioskConfiguration> appProvider;

    /**
     * Supplies the EntitlementManager for the second argument. The same provider may hand out a
     * shared instance, depending on its scope.
     */
    private final Provider<EntitlementManager> managerProvider;

    private final Provider<BillingClient> billingClientProvider;

    private final Provider<IssueActionsHost> issueActionsHostProvider;

    private final Provider<ConnectivityMonitor> connectivityProvider;

    private final Provider<IssueStore> issueContentManagerProvider;

    private final Provider<ApplicationComponents> applicationComponentsProvider;

    private final Provider<KioskFragmentFactory> fragmentFactoryProvider;

    private final Provider<IssueListener> issueListenerProvider;

    /**
     * Only stores the providers. None is called until get(), so building the factory creates no
     * dependency.
     */
    public EntitlementPresenterFactory(Provider<KioskConfiguration> appProvider,
        Provider<EntitlementManager> managerProvider,
        Provider<BillingClient> billingClientProvider,
        Provider<IssueActionsHost> issueActionsHostProvider,
        Provider<ConnectivityMonitor> connectivityProvider,
        Provider<IssueStore> issueContentManagerProvider,
        Provider<ApplicationComponents> applicationComponentsProvider,
        Provider<KioskFragmentFactory> fragmentFactoryProvider,
        Provider<IssueListener> issueListenerProvider) {
        this.appProvider = appProvider;
        this.managerProvider = managerProvider;
        this.billingClientProvider = billingClientProvider;
        this.issueActionsHostProvider = issueActionsHostProvider;
        this.connectivityProvider = connectivityProvider;
        this.issueContentManagerProvider = issueContentManagerProvider;
        this.applicationComponentsProvider = applicationComponentsProvider;
        this.fragmentFactoryProvider = fragmentFactoryProvider;
        this.issueListenerProvider = issueListenerProvider;
    }

    /**
     * Same as the constructor, and the parameter order must match it.
     */
    public static EntitlementPresenterFactory create(Provider<KioskConfiguration> appProvider,
        Provider<EntitlementManager> managerProvider,
        Provider<BillingClient> billingClientProvider,
        Provider<IssueActionsHost> issueActionsHostProvider,
        Provider<ConnectivityMonitor> connectivityProvider,
        Provider<IssueStore> issueContentManagerProvider,
        Provider<ApplicationComponents> applicationComponentsProvider,
        Provider<KioskFragmentFactory> fragmentFactoryProvider,
        Provider<IssueListener> issueListenerProvider) {
        return new EntitlementPresenterFactory(appProvider, managerProvider, billingClientProvider, issueActionsHostProvider, connectivityProvider, issueContentManagerProvider, applicationComponentsProvider, fragmentFactoryProvider, issueListenerProvider);
    }

    /**
     * Builds the presenter directly from ready values. Each argument goes to the
     * EntitlementPresenter constructor in the same position, and nothing here checks for null.
     */
    public static EntitlementPresenter newInstance(KioskConfiguration app,
        EntitlementManager manager,
        BillingClient billingClient, IssueActionsHost issueActionsHost, ConnectivityMonitor connectivity, IssueStore issueContentManager, ApplicationComponents applicationComponents, KioskFragmentFactory fragmentFactory, IssueListener issueListener) {
        return new EntitlementPresenter(app, manager, billingClient, issueActionsHost, connectivity, issueContentManager, applicationComponents, fragmentFactory, issueListener);
    }

    @Override
    public EntitlementPresenter get() {
        return newInstance(appProvider.get(), managerProvider.get(), billingClientProvider.get(), issueActionsHostProvider.get(), connectivityProvider.get(), issueContentManagerProvider.get(), applicationComponentsProvider.get(), fragmentFactoryProvider.get(), issueListenerProvider.get());
    }
}
