/*
 * Dagger factory for PurpleAppMenuManager. The constructor stores five providers. Each get()
 * resolves all five and passes the Application, ResourceManager, AppConfig, Serializer and
 * FileWatcher, in that order, to newInstance, which builds a new manager. create() is a static
 * equivalent of the constructor. newInstance lets callers supply resolved instances directly.
 * Nothing is cached between calls.
 */
package com.raltalor.purple.android.app.purple.menu;

import android.app.Application;

import com.raltalor.purple.android.app.filewatch.FileWatcher;
import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.purple.status.ResourceManager;

import org.simpleframework.xml.Serializer;

public final class PurpleAppMenuManager_Factory
        implements dagger.internal.Factory<PurpleAppMenuManager> {
    private final javax.inject.Provider<Application> applicationProvider;

    /**
     * Provides the ResourceManager passed as the manager's second argument.
     */
    private final javax.inject.Provider<ResourceManager> statusProvider;

    private final javax.inject.Provider<AppConfig> configProvider;

    private final javax.inject.Provider<Serializer> serializerProvider;

    /**
     * Provides the FileWatcher passed as the manager's last argument.
     */
    private final javax.inject.Provider<FileWatcher> storageProvider;

    public PurpleAppMenuManager_Factory(javax.inject.Provider<Application> applicationProvider,
                                        javax.inject.Provider<ResourceManager> statusProvider,
                                        javax.inject.Provider<AppConfig> configProvider,
                                        javax.inject.Provider<Serializer> serializerProvider,
                                        javax.inject.Provider<FileWatcher> storageProvider) {

        this.applicationProvider = applicationProvider;
        this.statusProvider = statusProvider;
        this.configProvider = configProvider;
        this.serializerProvider = serializerProvider;
        this.storageProvider = storageProvider;

    }

    @Override
    public PurpleAppMenuManager get() {

        // Providers are resolved in argument order on every call; whether two calls receive the
        // same dependency objects depends on each provider's scope.
        return newInstance(applicationProvider.get(),
                statusProvider.get(), configProvider.get(),
                serializerProvider.get(), storageProvider.get());

    }

    public static PurpleAppMenuManager_Factory create(
            javax.inject.Provider<Application> applicationProvider,
            javax.inject.Provider<ResourceManager> statusProvider,
            javax.inject.Provider<AppConfig> configProvider,
            javax.inject.Provider<Serializer> serializerProvider,
            javax.inject.Provider<FileWatcher> storageProvider) {
        return new PurpleAppMenuManager_Factory(applicationProvider, statusProvider,
                configProvider, serializerProvider, storageProvider);
    }

    /**
     * Direct construction path that does no null checks of its own.
     */
    public static PurpleAppMenuManager newInstance(Application application,
                                                   ResourceManager status,
                                                   AppConfig appConfig,
                                                   Serializer serializer,
                                                   FileWatcher fileWatcher) {
        return new PurpleAppMenuManager(application, status, appConfig, serializer, fileWatcher);
    }
}
