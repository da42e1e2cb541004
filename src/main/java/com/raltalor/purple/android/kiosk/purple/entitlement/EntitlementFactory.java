/*
 * Builds an EntitlementLoginViewModel from five providers in the shape of a Dagger factory. get
 * resolves each provider at call time and passes the values to provideInstance, which only calls
 * the view model constructor. Each get call therefore yields a new view model made from whatever
 * the providers return at that moment.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.entitlement.LoginMode;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntitlementFactory implements Factory<EntitlementLoginViewModel> {
    private final Provider<KioskConfiguration> kioskProvider;

    private final Provider<MetadataProvider> appProvider;

    private final Provider<IssueActionsHost> settingsProvider;

    private final Provider<EntitlementManager> entitlementManagerProvider;

    private final Provider<LoginMode> loginModeProvider;

    /**
     * Stores the providers without calling them; nothing is resolved until get runs.
     */
    public EntitlementFactory(Provider<KioskConfiguration> kioskProvider, Provider<MetadataProvider> appProvider, Provider<IssueActionsHost> settingsProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<LoginMode> loginModeProvider) {
        this.kioskProvider = kioskProvider;
        this.appProvider = appProvider;
        this.settingsProvider = settingsProvider;
        this.entitlementManagerProvider = entitlementManagerProvider;
        this.loginModeProvider = loginModeProvider;
    }

    @Override
    public EntitlementLoginViewModel get() {
        // The argument order must match the view model constructor: kiosk configuration, metadata
        // provider, issue actions host, entitlement manager, login mode.
        return provideInstance(kioskProvider.get(), appProvider.get(), settingsProvider.get(), entitlementManagerProvider.get(), loginModeProvider.get());
    }

    public static EntitlementFactory create(Provider<KioskConfiguration> kioskProvider, Provider<MetadataProvider> appProvider, Provider<IssueActionsHost> settingsProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<LoginMode> loginModeProvider) {
        // Gives the same result as calling the constructor with the same providers.
        return new EntitlementFactory(kioskProvider, appProvider, settingsProvider, entitlementManagerProvider, loginModeProvider);
    }

    /**
     * Can be called directly with values that are already resolved, bypassing the providers
     * entirely.
     */
    public static EntitlementLoginViewModel provideInstance(KioskConfiguration kiosk, MetadataProvider app, IssueActionsHost settings, EntitlementManager entitlementManager, LoginMode loginMode) {
        return new EntitlementLoginViewModel(kiosk, app, settings, entitlementManager, loginMode);
    }
}
