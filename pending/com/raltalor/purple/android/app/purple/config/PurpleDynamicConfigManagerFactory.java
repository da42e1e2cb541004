package com.raltalor.purple.android.app.purple.config;

import android.app.Application;

import com.raltalor.purple.android.app.purple.status.ResourceManager;

import h.b.d;

/**
 * Builds a new PurpleDynamicConfigManager on each get() from the application and resource manager
 * providers.
 */
public final class PurpleDynamicConfigManagerFactory implements d<PurpleDynamicConfigManager> {

    private final k.a.a<Application> applicationProvider;

    private final k.a.a<ResourceManager> statusProvider;

    public PurpleDynamicConfigManagerFactory(k.a.a<Application> applicationProvider,
            k.a.a<ResourceManager> statusProvider) {
        this.applicationProvider = applicationProvider;
        this.statusProvider = statusProvider;
    }

    public static PurpleDynamicConfigManagerFactory create(k.a.a<Application> applicationProvider,
            k.a.a<ResourceManager> statusProvider) {
        return new PurpleDynamicConfigManagerFactory(applicationProvider, statusProvider);
    }

    /**
     * Static entry point so a caller can build an instance directly, without provider wrappers.
     */
    public static PurpleDynamicConfigManager provide(Application application, ResourceManager status) {
        return new PurpleDynamicConfigManager(application, status);
    }

    @Override
    public PurpleDynamicConfigManager get() {
        // Both providers are read on every call; nothing is cached here.
        return provide(applicationProvider.get(), statusProvider.get());
    }
}
