/*
 * Exposes the MetadataManager as the MetadataProvider for injection, after passing it through
 * AppModule.provideMetadataProvider.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.app.purple.metadata.MetadataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceProvider implements Factory<MetadataProvider> {
    private final Provider<MetadataManager> source;

    public DataSourceProvider(Provider<MetadataManager> sourceProvider) {
        this.source = sourceProvider;
    }

    public static DataSourceProvider create(Provider<MetadataManager> sourceProvider) {
        return new DataSourceProvider(sourceProvider);
    }

    /**
     * The return value is the argument itself, which requires MetadataManager to be a
     * MetadataProvider. A null manager fails the checkNotNull call with NullPointerException.
     */
    public static MetadataProvider provideDataSource(MetadataManager metadataManager) {
        AppModule.provideMetadataProvider(metadataManager);
        Preconditions.checkNotNull(metadataManager, "Cannot return null from a non-@Nullable @Provides method");
        return metadataManager;
    }

    @Override
    public MetadataProvider get() {
        // The manager is looked up from its provider on every call.
        return provideDataSource(this.source.get());
    }
}
