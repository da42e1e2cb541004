/*
 * Dagger factory that builds a new KioskConfiguration from the application and AppSettings on each
 * get call. It keeps no instance, so each call rereads every resource.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Application;

import com.raltalor.purple.android.app.config.AppSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KioskConfigurationFactory implements Factory<KioskConfiguration> {
    private final Provider<Application> applicationProvider;

    private final Provider<AppSettings> appConfigProvider;

    public KioskConfigurationFactory(Provider<Application> applicationProvider, Provider<AppSettings> appConfigProvider) {
        this.applicationProvider = applicationProvider;
        this.appConfigProvider = appConfigProvider;
    }

    public static KioskConfigurationFactory create(Provider<Application> applicationProvider, Provider<AppSettings> appConfigProvider) {
        return new KioskConfigurationFactory(applicationProvider, appConfigProvider);
    }

    /**
     * Constructs the object directly instead of going through a module method, so no null check is
     * needed. Exceptions from the constructor's resource lookups pass straight through.
     */
    public static KioskConfiguration provideInstance(Application application, AppSettings appSettings) {
        return new KioskConfiguration(application, appSettings);
    }

    @Override  // javax.inject.Provider
    public KioskConfiguration get() {
        return KioskConfigurationFactory.provideInstance(this.applicationProvider.get(), this.appConfigProvider.get());
    }
}
