/*
 * Supplies an IssueActionsHost to Dagger through KioskModule.selectKioskRepository. The
 * configuration is resolved on each get call, while the KioskPresenter and PurpleKioskController
 * providers are passed through unresolved, so neither is created unless selectKioskRepository
 * calls get on it.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.IssueActionsHost;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreProvidesFactory implements Factory<IssueActionsHost> {
    private final Provider<KioskPresenter> purpleKioskManagerProvider;
    private final Provider<PurpleKioskController> sessionProvider;
    private final Provider<KioskConfiguration> kioskConfigProvider;

    /**
     * The parameter order is configuration, presenter, controller, which differs from the field
     * declaration order; create and the constructor use the same order.
     */
    public StoreProvidesFactory(Provider<KioskConfiguration> kioskConfigProvider, Provider<KioskPresenter> purpleKioskManagerProvider,Provider<PurpleKioskController> sessionProvider) {
        this.kioskConfigProvider = kioskConfigProvider;
        this.purpleKioskManagerProvider = purpleKioskManagerProvider;
        this.sessionProvider = sessionProvider;
    }

    public static StoreProvidesFactory create(Provider<KioskConfiguration> kioskConfigProvider,Provider<KioskPresenter> purpleKioskManagerProvider,Provider<PurpleKioskController> sessionProvider) {
        return new StoreProvidesFactory(kioskConfigProvider,purpleKioskManagerProvider,sessionProvider);
    }

    public static IssueActionsHost provideStore(KioskConfiguration kioskConfiguration, Provider<KioskPresenter> purpleKioskManagerProvider, Provider<PurpleKioskController> sessionProvider) {
        IssueActionsHost issueActionsHost = KioskModule.selectKioskRepository(kioskConfiguration,purpleKioskManagerProvider,sessionProvider);
        // A null host from the module fails here with this message.
        Preconditions.checkNotNull(issueActionsHost, "Cannot return null from a non-@Nullable @Provides method");
        return issueActionsHost;
    }

    @Override // javax.inject.Provider
    public IssueActionsHost get() {
        return provideStore(this.kioskConfigProvider.get(),this.purpleKioskManagerProvider, this.sessionProvider);
    }
}
