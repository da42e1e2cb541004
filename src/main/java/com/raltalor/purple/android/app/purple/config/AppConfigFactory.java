/*
 * Builds AppConfig instances for dependency injection. The factory holds three providers, and each
 * get call pulls an application, a settings manager and a metadata provider from them and passes
 * them to the static provide method, which calls the AppConfig constructor.
 */
package com.raltalor.purple.android.app.purple.config;

import android.app.Application;

import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager;

import dagger.internal.Factory;

public final class AppConfigFactory implements Factory<AppConfig> {

    private final javax.inject.Provider<Application> applicationProvider;

    private final javax.inject.Provider<PurpleSettingsManager> settingsProvider;

    /**
     * Supplies the MetadataProvider that the new AppConfig registers itself with as a listener;
     * the constructor skips registration when this yields null.
     */
    private final javax.inject.Provider<MetadataProvider> listenersProvider;

    public AppConfigFactory(javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<PurpleSettingsManager> settingsProvider,
            javax.inject.Provider<MetadataProvider> listenersProvider) {
        this.applicationProvider = applicationProvider;
        this.settingsProvider = settingsProvider;
        this.listenersProvider = listenersProvider;
    }

    public static AppConfigFactory create(javax.inject.Provider<Application> applicationProvider,
            javax.inject.Provider<PurpleSettingsManager> settingsProvider, javax.inject.Provider<MetadataProvider> listenersProvider) {
        return new AppConfigFactory(applicationProvider, settingsProvider, listenersProvider);
    }

    public static AppConfig provide(Application application, PurpleSettingsManager settings, MetadataProvider listeners) {
        return new AppConfig(application, settings, listeners);
    }

    /**
     * Each call builds a new AppConfig, and nothing here caches the result.
     */
    @Override
    public AppConfig get() {
        return provide(applicationProvider.get(), settingsProvider.get(), listenersProvider.get());
    }
}
