/*
 * Builds an EntitlementLoginPresenter in the shape of a Dagger factory, leaving the construction
 * to a LoginPresenterProvider module. get resolves all nine providers at call time and passes
 * them, together with the module, to provideInstance. provideInstance calls the module's
 * createPresenter and rejects a null result. The field names do not match their types (for
 * example, resourcesProvider supplies the BillingClient), so the constructor's parameter order
 * decides what reaches each presenter argument.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;
import com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<EntitlementLoginPresenter> {

    /**
     * The module holds one EntitlementLoginFragment, so this factory reads the login mode from
     * that fragment's arguments.
     */
    private final LoginPresenterProvider module;

    private final Provider<KioskConfiguration> kioskProvider;

    private final Provider<EntitlementManager> entitlementManagerProvider;

    private final Provider<BillingClient> resourcesProvider;

    private final Provider<KioskPresenter> settingsProvider;

    private final Provider<ConnectivityMonitor> connectivityProvider;

    private final Provider<IssueStore> deviceProvider;

    private final Provider<ApplicationComponents> actionUrlManagerProvider;

    private final Provider<KioskFragmentFactory> navigationProvider;

    private final Provider<IssueListener> appProvider;

    public LoginPresenterFactory(LoginPresenterProvider module, Provider<KioskConfiguration> kioskProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<BillingClient> resourcesProvider, Provider<KioskPresenter> settingsProvider, Provider<ConnectivityMonitor> connectivityProvider, Provider<IssueStore> deviceProvider, Provider<ApplicationComponents> actionUrlManagerProvider, Provider<KioskFragmentFactory> navigationProvider, Provider<IssueListener> appProvider) {
        // Stores the providers only; none is resolved until get runs.
        this.module = module;
        this.kioskProvider = kioskProvider;
        this.entitlementManagerProvider = entitlementManagerProvider;
        this.resourcesProvider = resourcesProvider;
        this.settingsProvider = settingsProvider;
        this.connectivityProvider = connectivityProvider;
        this.deviceProvider = deviceProvider;
        this.actionUrlManagerProvider = actionUrlManagerProvider;
        this.navigationProvider = navigationProvider;
        this.appProvider = appProvider;
    }

    @Override
    public EntitlementLoginPresenter get() {
        // Every get resolves all providers again and builds a new presenter through the module.
        return provideInstance(module, kioskProvider.get(), entitlementManagerProvider.get(), resourcesProvider.get(), settingsProvider.get(), connectivityProvider.get(), deviceProvider.get(), actionUrlManagerProvider.get(), navigationProvider.get(), appProvider.get());
    }

    public static LoginPresenterFactory create(LoginPresenterProvider module, Provider<KioskConfiguration> kioskProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<BillingClient> resourcesProvider, Provider<KioskPresenter> settingsProvider, Provider<ConnectivityMonitor> connectivityProvider, Provider<IssueStore> deviceProvider, Provider<ApplicationComponents> actionUrlManagerProvider, Provider<KioskFragmentFactory> navigationProvider, Provider<IssueListener> appProvider) {
        // Gives the same result as calling the constructor with identical arguments.
        return new LoginPresenterFactory(module, kioskProvider, entitlementManagerProvider, resourcesProvider, settingsProvider, connectivityProvider, deviceProvider, actionUrlManagerProvider, navigationProvider, appProvider);
    }

    public static EntitlementLoginPresenter provideInstance(LoginPresenterProvider instance, KioskConfiguration kiosk, EntitlementManager entitlementManager, BillingClient resources, KioskPresenter settings, ConnectivityMonitor connectivity, IssueStore device, ApplicationComponents actionUrlManager, KioskFragmentFactory navigation, IssueListener app) {
        // The argument order follows createPresenter: configuration, entitlement manager, billing
        // client, kiosk presenter, connectivity monitor, issue store, application components,
        // fragment factory, issue listener.
        EntitlementLoginPresenter presenter = instance.createPresenter(kiosk, entitlementManager, resources, settings, connectivity, device, actionUrlManager, navigation, app);
        // Throws NullPointerException with this message if createPresenter returns null; the
        // createPresenter shown here always returns a new instance or throws.
        return Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    }

}
