/*
 * Dagger factory for the settings store: get pulls ApplicationComponents from its provider, passes
 * them to KioskModule.provideAppSettings and rejects a null result.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.SettingsStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsManagerFactory implements Factory<SettingsStore> {
    private final Provider<ApplicationComponents> dependencyProvider;

    public SettingsManagerFactory(Provider<ApplicationComponents> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }

    public static SettingsManagerFactory create(Provider<ApplicationComponents> dependencyProvider) {
        return new SettingsManagerFactory(dependencyProvider);
    }

    public static SettingsStore provideSettingsManager(ApplicationComponents components) {
        SettingsStore provideAppSettings = KioskModule.provideAppSettings(components);
        Preconditions.checkNotNull(provideAppSettings, "Cannot return null from a non-@Nullable @Provides method");
        return provideAppSettings;
    }

    @Override
    public SettingsStore get() {
        // Each call asks the provider again and calls the module again; no store is cached in this
        // factory.
        return provideSettingsManager(this.dependencyProvider.get());
    }
}
