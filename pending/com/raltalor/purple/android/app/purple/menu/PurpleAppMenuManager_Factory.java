package com.raltalor.purple.android.app.purple.menu;

import android.app.Application;

import com.raltalor.purple.android.app.filewatch.FileWatcher;
import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.purple.status.ResourceManager;

import org.simpleframework.xml.Serializer;

/**
 * Creates a PurpleAppMenuManager from five providers, resolving all of them on every get() call.
 */
public final class PurpleAppMenuManager_Factory
        implements h.b.d<PurpleAppMenuManager> {
    private final k.a.a<Application> applicationProvider;

    private final k.a.a<ResourceManager> statusProvider;

    private final k.a.a<AppConfig> configProvider;

    private final k.a.a<Serializer> serializerProvider;

    /**
     * Although the field is named storageProvider, it supplies the FileWatcher.
     */
    private final k.a.a<FileWatcher> storageProvider;

    public PurpleAppMenuManager_Factory(k.a.a<Application> applicationProvider,
                                        k.a.a<ResourceManager> statusProvider,
                                        k.a.a<AppConfig> configProvider,
                                        k.a.a<Serializer> serializerProvider,
                                        k.a.a<FileWatcher> storageProvider) {

        this.applicationProvider = applicationProvider;
        this.statusProvider = statusProvider;
        this.configProvider = configProvider;
        this.serializerProvider = serializerProvider;
        this.storageProvider = storageProvider;

    }

    @Override
    public PurpleAppMenuManager get() {

        return newInstance(applicationProvider.get(),
                statusProvider.get(), configProvider.get(),
                serializerProvider.get(), storageProvider.get());

    }

    public static PurpleAppMenuManager_Factory create(
            k.a.a<Application> applicationProvider,
            k.a.a<ResourceManager> statusProvider,
            k.a.a<AppConfig> configProvider,
            k.a.a<Serializer> serializerProvider,
            k.a.a<FileWatcher> storageProvider) {
        return new PurpleAppMenuManager_Factory(applicationProvider, statusProvider,
                configProvider, serializerProvider, storageProvider);
    }

    /**
     * Arguments follow the PurpleAppMenuManager constructor order; reordering either side breaks
     * the wiring.
     */
    public static PurpleAppMenuManager newInstance(Application application,
                                                   ResourceManager status,
                                                   AppConfig appConfig,
                                                   Serializer serializer,
                                                   FileWatcher fileWatcher) {
        return new PurpleAppMenuManager(application, status, appConfig, serializer, fileWatcher);
    }
}
