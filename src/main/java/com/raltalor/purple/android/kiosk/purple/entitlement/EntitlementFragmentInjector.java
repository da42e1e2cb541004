/*
 * Member injector for EntitlementFragment. The constructor accepts three providers but stores none
 * of them. The static injectPresenterProvider writes the package-private presenterProvider field
 * directly.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import javax.inject.Provider;

public final class EntitlementFragmentInjector {
    public EntitlementFragmentInjector(Provider<com.squareup.otto.Bus> injectorProvider,
            Provider<androidx.lifecycle.ViewModelProvider.Factory> factoryProvider,
            Provider<EntitlementPresenter> presenterProvider) {
    }

    public static void injectPresenterProvider(EntitlementFragment instance, Provider<EntitlementPresenter> presenterProvider) {
        instance.presenterProvider = presenterProvider;
    }
}
