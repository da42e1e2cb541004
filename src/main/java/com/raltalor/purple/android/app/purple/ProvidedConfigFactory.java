/*
 * Dagger factory that turns the AppConfig from its provider into a FileWatcher through
 * AppModule.provideTrackingStrategy. Each get resolves the provider again. If the module returns
 * null, the static provideConfig stops with a NullPointerException instead of handing that null to
 * callers.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.filewatch.FileWatcher;
import com.raltalor.purple.android.app.purple.config.AppConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidedConfigFactory implements Factory<FileWatcher> {
    private final Provider<AppConfig> provider;

    public ProvidedConfigFactory(Provider<AppConfig> provider) {
        this.provider = provider;
    }

    public static ProvidedConfigFactory create(Provider<AppConfig> provider) {
        return new ProvidedConfigFactory(provider);
    }

    public static FileWatcher provideConfig(AppConfig config) {
        FileWatcher result = AppModule.provideTrackingStrategy(config);
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    @Override
    public FileWatcher get() {
        return provideConfig(this.provider.get());
    }
}
