/*
 * Dagger factory that supplies an AppInitializer by passing the ApplicationComponents from its
 * provider to KioskModule.provideNetworkState on every get call, caching nothing.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.AppInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppProvider implements Factory<AppInitializer> {
    private final Provider<ApplicationComponents> sourceProvider;

    public AppProvider(Provider<ApplicationComponents> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static AppProvider create(Provider<ApplicationComponents> sourceProvider) {
        return new AppProvider(sourceProvider);
    }

    /**
     * Callable without a factory instance. Preconditions.checkNotNull throws a
     * NullPointerException with the given message if the module method returns null.
     */
    public static AppInitializer provideInstance(ApplicationComponents applicationComponents) {
        AppInitializer provideNetworkState = KioskModule.provideNetworkState(applicationComponents);
        Preconditions.checkNotNull(provideNetworkState, "Cannot return null from a non-@Nullable @Provides method");
        return provideNetworkState;
    }

    @Override // javax.inject.Provider
    public AppInitializer get() {
        return provideInstance(this.sourceProvider.get());
    }
}
