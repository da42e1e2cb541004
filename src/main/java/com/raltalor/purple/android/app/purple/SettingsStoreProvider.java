/*
 * Supplies the ContentCatalog for injection, created by AppModule.providePresenter from the
 * Application and the app config.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Application;

import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.presenter2.ContentCatalog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsStoreProvider implements Factory<ContentCatalog> {
    /**
     * Both dependencies are held as providers and resolved on each get(), so every call passes the
     * config that the provider currently returns.
     */
    private final Provider<Application> application;
    private final Provider<AppConfig> config;

    public SettingsStoreProvider(Provider<Application> applicationProvider, Provider<AppConfig> configProvider) {
        this.application = applicationProvider;
        this.config = configProvider;
    }

    public static SettingsStoreProvider create(Provider<Application> applicationProvider, Provider<AppConfig> configProvider) {
        return new SettingsStoreProvider(applicationProvider, configProvider);
    }

    /**
     * A null from AppModule is rejected with NullPointerException, so the returned catalog is
     * never null.
     */
    public static ContentCatalog provideSettingsStore(Application application, AppConfig appConfig) {
        ContentCatalog providePresenter = AppModule.providePresenter(application, appConfig);
        Preconditions.checkNotNull(providePresenter, "Cannot return null from a non-@Nullable @Provides method");
        return providePresenter;
    }

    @Override
    public ContentCatalog get() {
        // The Application is resolved before the config, matching the parameter order of
        // provideSettingsStore.
        return provideSettingsStore(this.application.get(), this.config.get());
    }
}
