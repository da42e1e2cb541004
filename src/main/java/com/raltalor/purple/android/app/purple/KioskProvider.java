/*
 * Provides the kiosk module provider for injection, built by AppModule.provideKioskModuleProvider
 * from the Application and the app config.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Application;

import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.purple.kiosk.KioskModuleProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KioskProvider implements Factory<KioskModuleProvider> {
    private final Provider<Application> application;
    /**
     * The config is taken from its provider at each get(), so the kiosk module is built from
     * whatever AppConfig that provider returns at that moment.
     */
    private final Provider<AppConfig> config;

    public KioskProvider(Provider<Application> applicationProvider, Provider<AppConfig> configProvider) {
        this.application = applicationProvider;
        this.config = configProvider;
    }

    public static KioskProvider create(Provider<Application> applicationProvider, Provider<AppConfig> configProvider) {
        return new KioskProvider(applicationProvider, configProvider);
    }

    /**
     * A null from AppModule is turned into a NullPointerException with the message shown rather
     * than returned.
     */
    public static KioskModuleProvider provideKiosk(Application application, AppConfig appConfig) {
        KioskModuleProvider provideKiosk = AppModule.provideKioskModuleProvider(application, appConfig);
        Preconditions.checkNotNull(provideKiosk, "Cannot return null from a non-@Nullable @Provides method");
        return provideKiosk;
    }

    @Override
    public KioskModuleProvider get() {
        return provideKiosk(this.application.get(), this.config.get());
    }
}
