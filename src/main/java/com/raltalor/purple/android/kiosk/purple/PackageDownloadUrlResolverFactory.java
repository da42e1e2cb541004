/*
 * Dagger factory that creates a new PackageDownloadUrlResolver on every get call from the
 * PurchaseStore, kiosk configuration and KioskUriBuilder supplied by its providers. It holds no
 * state beyond the providers and performs no lookups itself; all the URL work happens later, when
 * the resolver's createRequest runs.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.database.PurchaseStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PackageDownloadUrlResolverFactory implements Factory<PackageDownloadUrlResolver> {
    private final Provider<PurchaseStore> kioskRepositoryProvider;

    private final Provider<KioskConfiguration> configProvider;

    private final Provider<KioskUriBuilder> urlBuilderProvider;

    public PackageDownloadUrlResolverFactory(Provider<PurchaseStore> kioskRepositoryProvider, Provider<KioskConfiguration> configProvider, Provider<KioskUriBuilder> urlBuilderProvider) {
        this.kioskRepositoryProvider = kioskRepositoryProvider;
        this.configProvider = configProvider;
        this.urlBuilderProvider = urlBuilderProvider;
    }

    public static PackageDownloadUrlResolverFactory create(Provider<PurchaseStore> kioskRepositoryProvider, Provider<KioskConfiguration> configProvider, Provider<KioskUriBuilder> urlBuilderProvider) {
        return new PackageDownloadUrlResolverFactory(kioskRepositoryProvider, configProvider, urlBuilderProvider);
    }

    /**
     * Passes the store in as the resolver's repository. This is a direct constructor call, so no
     * null check is needed.
     */
    public static PackageDownloadUrlResolver provideInstance(PurchaseStore purchaseStore, KioskConfiguration kioskConfiguration, KioskUriBuilder kioskUriBuilder) {
        return new PackageDownloadUrlResolver(purchaseStore, kioskConfiguration, kioskUriBuilder);
    }

    @Override  // javax.inject.Provider
    public PackageDownloadUrlResolver get() {
        return PackageDownloadUrlResolverFactory.provideInstance(this.kioskRepositoryProvider.get(), this.configProvider.get(), this.urlBuilderProvider.get());
    }
}
