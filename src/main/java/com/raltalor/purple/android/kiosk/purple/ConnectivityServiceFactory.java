package com.raltalor.purple.android.kiosk.purple;

import android.content.Context;
import android.net.ConnectivityManager;

import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A factory for creating ConnectivityMonitor objects.
 */
public final class ConnectivityServiceFactory implements Factory<ConnectivityMonitor> {
    /** The connectivity manager provider. */
    private final Provider<ConnectivityManager> connectivityManagerProvider;

    /** The context provider. */
    private final Provider<Context> contextProvider;

    /**
     * Instantiates a new connectivity service factory.
     *
     * @param connectivityManagerProviderProvider the connectivity manager provider
     * @param contextProviderProvider the context provider
     */
    public ConnectivityServiceFactory(Provider<ConnectivityManager> connectivityManagerProviderProvider, Provider<Context> contextProviderProvider) {
        this.connectivityManagerProvider = connectivityManagerProviderProvider;
        this.contextProvider = contextProviderProvider;
    }

    /**
     * Creates a new ConnectivityServiceFactory object.
     *
     * @param connectivityManagerProvider the connectivity manager provider
     * @param contextProvider the context provider
     *
     * @return the factory
     */
    public static ConnectivityServiceFactory create(Provider<ConnectivityManager> connectivityManagerProvider, Provider<Context> contextProvider) {
        return new ConnectivityServiceFactory(connectivityManagerProvider, contextProvider);
    }

    /**
     * Proxy method to invoke {@link KioskModule#provideConnectivityService(ConnectivityManager, Context)}.
     *
     * @param connectivityManager the connectivity manager
     * @param context the context
     *
     * @return the connectivity service
     */
    public static ConnectivityMonitor provideConnectivityService(ConnectivityManager connectivityManager, Context context) {
        // Dagger requires a non-null result from this provider, so a null from the module fails
        // here with a NullPointerException.
        return Preconditions.checkNotNull(KioskModule.provideConnectivityService(connectivityManager, context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ConnectivityMonitor get() {
        // Each call asks both providers again, so scoping depends on those providers.
        return provideConnectivityService(connectivityManagerProvider.get(), contextProvider.get());
    }
}
