/*
 * Supplies AppSettings to Dagger: get() resolves ApplicationComponents from the stored provider
 * and passes it to the static provideAppConfig, which delegates to
 * KioskModule.provideConfigManager and returns its result unchanged.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.config.AppSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppConfigFactory2 implements Factory<AppSettings> {
    private final Provider<ApplicationComponents> preferencesProvider;

    public AppConfigFactory2(Provider<ApplicationComponents> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static AppConfigFactory2 create(Provider<ApplicationComponents> preferencesProvider) {
        return new AppConfigFactory2(preferencesProvider);
    }

    public static AppSettings provideAppConfig(ApplicationComponents applicationComponents) {
        AppSettings provideConfigManager = KioskModule.provideConfigManager(applicationComponents);
        // The provides method is not marked nullable, so a null from KioskModule is turned into a
        // NullPointerException carrying this message instead of being injected.
        Preconditions.checkNotNull(provideConfigManager, "Cannot return null from a non-@Nullable @Provides method");
        return provideConfigManager;
    }

    @Override // javax.inject.Provider
    public AppSettings get() {
        return provideAppConfig(this.preferencesProvider.get());
    }
}
