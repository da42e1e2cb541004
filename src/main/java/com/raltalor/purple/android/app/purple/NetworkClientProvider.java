/*
 * Supplies the request parameters used for networking, created by AppModule.provideNetworkManager
 * from the Application, the app config and the app initializer. The three are fetched from their
 * providers each time get() is called.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Application;

import com.raltalor.purple.android.app.AppInitializer;
import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.commons.network.RequestParameters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkClientProvider implements Factory<RequestParameters> {
    private final Provider<Application> application;
    private final Provider<AppInitializer> appInfo;
    private final Provider<AppConfig> config;

    /**
     * The constructor takes the config provider second and the initializer provider third. This is
     * also the argument order of the static create and provide methods, so keep that order when
     * wiring.
     */
    public NetworkClientProvider(Provider<Application> applicationProvider, Provider<AppConfig> configProvider, Provider<AppInitializer> appInfoProvider) {
        this.application = applicationProvider;
        this.config = configProvider;
        this.appInfo = appInfoProvider;
    }

    public static NetworkClientProvider create(Provider<Application> applicationProvider, Provider<AppConfig> configProvider, Provider<AppInitializer> appInfoProvider) {
        return new NetworkClientProvider(applicationProvider, configProvider, appInfoProvider);
    }

    /**
     * Rejects a null result from AppModule with NullPointerException.
     */
    public static RequestParameters provideNetworkClient(Application application, AppConfig appConfig, AppInitializer appInitializer) {
        RequestParameters provideNetworkManager = AppModule.provideNetworkManager(application, appConfig, appInitializer);
        Preconditions.checkNotNull(provideNetworkManager, "Cannot return null from a non-@Nullable @Provides method");
        return provideNetworkManager;
    }

    @Override
    public RequestParameters get() {
        return provideNetworkClient(this.application.get(), this.config.get(), this.appInfo.get());
    }
}
