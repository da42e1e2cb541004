/*
 * Builds PurpleDynamicConfigManager instances for dependency injection. Each get call reads an
 * application and a ResourceManager from two providers and hands them to the static provide
 * method, which calls the constructor.
 */
package com.raltalor.purple.android.app.purple.config;

import android.app.Application;

import com.raltalor.purple.android.app.purple.status.ResourceManager;

import dagger.internal.Factory;

public final class PurpleDynamicConfigManagerFactory implements Factory<PurpleDynamicConfigManager> {

    private final javax.inject.Provider<Application> applicationProvider;

    private final javax.inject.Provider<ResourceManager> statusProvider;

    public PurpleDynamicConfigManagerFactory(javax.inject.Provider<Application> applicationProvider,
            javax.inject.Provider<ResourceManager> statusProvider) {
        this.applicationProvider = applicationProvider;
        this.statusProvider = statusProvider;
    }

    public static PurpleDynamicConfigManagerFactory create(javax.inject.Provider<Application> applicationProvider,
            javax.inject.Provider<ResourceManager> statusProvider) {
        return new PurpleDynamicConfigManagerFactory(applicationProvider, statusProvider);
    }

    public static PurpleDynamicConfigManager provide(Application application, ResourceManager status) {
        return new PurpleDynamicConfigManager(application, status);
    }

    /**
     * Both providers are resolved afresh on every call, and a new manager is returned each time;
     * no instance is kept here.
     */
    @Override
    public PurpleDynamicConfigManager get() {
        return provide(applicationProvider.get(), statusProvider.get());
    }
}
