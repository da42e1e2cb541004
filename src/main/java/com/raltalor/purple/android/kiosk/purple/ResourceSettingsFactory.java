/*
 * Dagger factory that builds a PersistentDataService from Resources and SharedPreferences through
 * KioskModule.createPreferenceStore. create and the constructor take resources first and
 * preferences second, matching provideSettings.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.raltalor.purple.android.migration.PersistentDataService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResourceSettingsFactory implements Factory<PersistentDataService> {
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<Resources> resourcesProvider;

    public static ResourceSettingsFactory create(Provider<Resources> resourcesProvider, Provider<SharedPreferences> preferencesProvider) {
        return new ResourceSettingsFactory(resourcesProvider, preferencesProvider);
    }

    public static PersistentDataService provideSettings(Resources resources, SharedPreferences preferences) {
        // A null from the module is turned into a NullPointerException with this message.
        return Preconditions.checkNotNull(KioskModule.createPreferenceStore(resources, preferences),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PersistentDataService get() {
        // get() asks both providers and calls the module anew each time; nothing is cached here.
        return provideSettings(this.resourcesProvider.get(), this.preferencesProvider.get());
    }

    public ResourceSettingsFactory(Provider<Resources> resourcesProvider, Provider<SharedPreferences> preferencesProvider) {
        this.resourcesProvider = resourcesProvider;
        this.preferencesProvider = preferencesProvider;
    }
}
