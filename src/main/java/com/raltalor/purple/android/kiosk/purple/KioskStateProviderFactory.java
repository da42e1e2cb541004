/*
 * Supplies IssueListener to Dagger: get() resolves ApplicationComponents from the stored provider,
 * and the static provideKioskState delegates to KioskModule.provideSessionManager and returns its
 * result unchanged.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KioskStateProviderFactory implements Factory<IssueListener> {
    private final Provider<ApplicationComponents> preferencesProvider;

    public KioskStateProviderFactory(Provider<ApplicationComponents> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static KioskStateProviderFactory create(Provider<ApplicationComponents> preferencesProvider) {
        return new KioskStateProviderFactory(preferencesProvider);
    }

    public static IssueListener provideKioskState(ApplicationComponents applicationComponents) {
        IssueListener provideSessionManager = KioskModule.provideSessionManager(applicationComponents);
        // A null from the module is turned into a NullPointerException with this message, because
        // the provides method is not declared nullable.
        Preconditions.checkNotNull(provideSessionManager, "Cannot return null from a non-@Nullable @Provides method");
        return provideSessionManager;
    }

    public IssueListener get() {
        // The provider is resolved again on every call and nothing is cached here.
        return provideKioskState(this.preferencesProvider.get());
    }
}
