/*
 * Dagger factory whose get() passes the ApplicationComponents from its provider to
 * KioskModule.provideAppSettingsStore and returns the resulting ByteCache. Provider and module are
 * called again on every get().
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.ByteCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerFactory implements Factory<ByteCache> {
    private final Provider<ApplicationComponents> applicationComponentsProvider;

    public static ManagerFactory create(Provider<ApplicationComponents> applicationComponentsProvider) {
        return new ManagerFactory(applicationComponentsProvider);
    }

    public static ByteCache provideAppSettingsStore(ApplicationComponents applicationComponents) {
        // A null from the module throws NullPointerException with this message instead of being
        // returned.
        return Preconditions.checkNotNull(KioskModule.provideAppSettingsStore(applicationComponents),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ByteCache get() {
        // No caching: every call reads the provider and invokes the module afresh.
        return provideAppSettingsStore(this.applicationComponentsProvider.get());
    }

    public ManagerFactory(Provider<ApplicationComponents> applicationComponentsProvider) {
        this.applicationComponentsProvider = applicationComponentsProvider;
    }
}
