/*
 * Dagger factory whose get() obtains ApplicationComponents from its provider and returns the
 * FileWatcher from KioskModule.provideAnalytics, rejecting null. It has no static create method,
 * so it is built with its constructor.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.filewatch.FileWatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsProviderFactory implements Factory<FileWatcher> {
    private final Provider<ApplicationComponents> applicationComponentsProvider;

    public static FileWatcher provideSettingsProvider(ApplicationComponents applicationComponents) {
        // A null from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(KioskModule.provideAnalytics(applicationComponents),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FileWatcher get() {
        return provideSettingsProvider(this.applicationComponentsProvider.get());
    }

    public SettingsProviderFactory(Provider<ApplicationComponents> applicationComponentsProvider) {
        this.applicationComponentsProvider = applicationComponentsProvider;
    }
}
