package com.raltalor.purple.android.app.purple.config;

import android.app.Application;

import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager;

import h.b.d;

/**
 * Builds a new AppConfig on each get(), taking every dependency from its provider at that moment.
 */
public final class AppConfigFactory implements d<AppConfig> {

    private final k.a.a<Application> applicationProvider;

    private final k.a.a<PurpleSettingsManager> settingsProvider;

    private final k.a.a<MetadataProvider> listenersProvider;

    public AppConfigFactory(k.a.a<Application> applicationProvider, k.a.a<PurpleSettingsManager> settingsProvider,
            k.a.a<MetadataProvider> listenersProvider) {
        this.applicationProvider = applicationProvider;
        this.settingsProvider = settingsProvider;
        this.listenersProvider = listenersProvider;
    }

    public static AppConfigFactory create(k.a.a<Application> applicationProvider,
            k.a.a<PurpleSettingsManager> settingsProvider, k.a.a<MetadataProvider> listenersProvider) {
        return new AppConfigFactory(applicationProvider, settingsProvider, listenersProvider);
    }

    /**
     * The metadata provider may be null; AppConfig then skips listener registration.
     */
    public static AppConfig provide(Application application, PurpleSettingsManager settings, MetadataProvider listeners) {
        return new AppConfig(application, settings, listeners);
    }

    @Override
    public AppConfig get() {
        // Providers are read on each call, so each call gives a separate instance with separate
        // listeners.
        return provide(applicationProvider.get(), settingsProvider.get(), listenersProvider.get());
    }
}
