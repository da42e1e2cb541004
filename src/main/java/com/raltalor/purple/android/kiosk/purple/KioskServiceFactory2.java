/*
 * Dagger factory that produces an IssueApi by letting KioskModule.selectRepository choose, based
 * on the configuration, between a catalog service for downloadable issues and a kiosk repository.
 * Only the configuration is resolved on get. Both candidate providers are passed unresolved, so
 * the module can obtain only the one it picks.
 */
package com.raltalor.purple.android.kiosk.purple;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KioskServiceFactory2 implements Factory<IssueApi> {
    private final Provider<KioskConfiguration> configProvider;

    private final Provider<CatalogDownloadableIssueService> repositoryProvider;

    private final Provider<KioskRepository> cacheProvider;

    public KioskServiceFactory2(Provider<KioskConfiguration> configProvider, Provider<CatalogDownloadableIssueService> repositoryProvider, Provider<KioskRepository> cacheProvider) {
        this.configProvider = configProvider;
        this.repositoryProvider = repositoryProvider;
        this.cacheProvider = cacheProvider;
    }

    public static KioskServiceFactory2 create(Provider<KioskConfiguration> configProvider, Provider<CatalogDownloadableIssueService> repositoryProvider, Provider<KioskRepository> cacheProvider) {
        return new KioskServiceFactory2(configProvider, repositoryProvider, cacheProvider);
    }

    /**
     * If selectRepository returns null, Preconditions.checkNotNull throws a NullPointerException
     * with the message shown.
     */
    public static IssueApi provideInstance(KioskConfiguration kioskConfiguration, Provider<CatalogDownloadableIssueService> repositoryProvider, Provider<KioskRepository> cacheProvider) {
        IssueApi selectRepository = KioskModule.selectRepository(kioskConfiguration, repositoryProvider, cacheProvider);
        Preconditions.checkNotNull(selectRepository, "Cannot return null from a non-@Nullable @Provides method");
        return selectRepository;
    }

    @Override  // javax.inject.Provider
    public IssueApi get() {
        // configProvider.get runs here, before either repository provider is touched.
        return KioskServiceFactory2.provideInstance(this.configProvider.get(), this.repositoryProvider, this.cacheProvider);
    }
}
